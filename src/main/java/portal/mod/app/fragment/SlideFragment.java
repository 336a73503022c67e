/*
 * Shows one image slide: the view inflates the slide layout and has Picasso load the image whose
 * address came in the fragment arguments under the URI key. The image goes into a view whose
 * height follows its width at 16:9. The arguments must be set before the view is built.
 */
package portal.mod.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import portal.mod.app.R;
import portal.mod.app.view.ImageView_16_9;

public class SlideFragment extends Fragment {

    public static String URI = "URI";

    public SlideFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slide, container, false);
        String uri = getArguments().getString(URI);
        ImageView_16_9 iv = view.findViewById(R.id.iv);
        Picasso.get().load(uri).into(iv);
        return view;
    }
}
