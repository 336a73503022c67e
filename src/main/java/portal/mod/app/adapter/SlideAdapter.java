/*
 * Pages through a list of image strings. For each position a fresh SlideFragment is built, with
 * that string under SlideFragment.URI in its arguments. The page count is the list size, and
 * getItem may be called again for any index below it.
 */
package portal.mod.app.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import portal.mod.app.fragment.SlideFragment;

public class SlideAdapter extends FragmentStatePagerAdapter {

    private List<String> mImages;

    public SlideAdapter(FragmentManager fm, List<String> images) {
        super(fm);
        mImages = images;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle b = new Bundle();
        b.putString(SlideFragment.URI, mImages.get(position));
        SlideFragment fragment = new SlideFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }
}
