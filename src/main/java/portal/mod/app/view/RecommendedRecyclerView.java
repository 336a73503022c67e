/*
 * Horizontal strip of recommended apps taken from the app's stored Data. The constructors set up
 * neither a layout manager nor an adapter, so init must be called with the hosting activity and
 * the strip's header.
 */
package portal.mod.app.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import portal.mod.app.Application;
import portal.mod.app.adapter.RecommendedAdapter;
import portal.mod.app.model.Data;

public class RecommendedRecyclerView extends RecyclerView {

    private Activity mActivity;

    public RecommendedRecyclerView(Context context) {
        super(context);
    }

    public RecommendedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Activity activity, TextView header) {
        mActivity = activity;

        Data data = Application.getData(mActivity);
        // The strip appears only with two or more apps; with one or none, both the strip and its
        // header are hidden.
        if (data.getRecommendedApps().size() > 1) {
            setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            setAdapter(new RecommendedAdapter(mActivity, this, data.getRecommendedApps()));
        } else {
            setVisibility(View.GONE);
            header.setVisibility(View.GONE);
        }
    }
}
