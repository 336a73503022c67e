/*
 * Fills a RecyclerView with recommended apps, one item_recommended row per app showing its title
 * and a thumbnail loaded by Picasso. The adapter is also the click listener of every row: a click
 * becomes the row's layout position in the given RecyclerView and is passed to the activity. The
 * list reference is kept and read on each bind and count.
 */
package portal.mod.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import portal.mod.app.R;
import portal.mod.app.model.RecommendedApp;

public class RecommendedAdapter extends RecyclerView.Adapter<RecommendedAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * This is cast to OnItemClickListener on each click, so an activity without that interface
     * fails only when a row is tapped.
     */
    private Activity mContext;
    private RecyclerView mRv;
    private List<RecommendedApp> mRecommended;

    public RecommendedAdapter(Activity context, RecyclerView rv, List<RecommendedApp> recommended) {
        this.mContext = context;
        this.mRecommended = recommended;
        this.mRv = rv;
    }

    public interface OnItemClickListener {
        void onRecommendedItemClick(int item);
    }

    @Override
    public RecommendedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommended, parent, false);
        // One listener object serves all rows; the tapped view itself tells which row it was.
        v.setOnClickListener(this);
        return new RecommendedAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only position 0 gets the item_margin left margin; a recycled holder at another position
        // gets none. The layout params are changed in place and then reapplied.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.llRoot.getLayoutParams();
        params.leftMargin = position == 0 ? mContext.getResources().getDimensionPixelSize(R.dimen.item_margin) : 0;
        holder.llRoot.setLayoutParams(params);
        RecommendedApp recommended = mRecommended.get(position);
        holder.tvTitle.setText(recommended.getTitle());
        // Picasso fetches the image in the background and fills ivImg when it is ready.
        Picasso.get().load(recommended.getThumbnailUrl()).into(holder.ivImg);
    }

    @Override
    public int getItemCount() {
        return mRecommended.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRoot;
        ImageView ivImg;
        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            llRoot = view.findViewById(R.id.llRoot);
            ivImg = view.findViewById(R.id.ivImg);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }

    @Override
    public void onClick(View view) {
        // The position comes from the RecyclerView passed in, so that must be the one showing this
        // adapter.
        int position = mRv.getChildLayoutPosition(view);
        ((OnItemClickListener) mContext).onRecommendedItemClick(position);
    }
}
