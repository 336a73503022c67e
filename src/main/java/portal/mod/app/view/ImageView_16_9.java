/*
 * Image view whose height always follows its measured width at a 16:9 ratio.
 */
package portal.mod.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageView_16_9 extends AppCompatImageView {
    public ImageView_16_9(Context context) {
        super(context);
    }

    public ImageView_16_9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView_16_9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // 0.5625 is 9/16, so a width of 1080 gives a height of 607.5, cut to 607; any height from
        // the layout is replaced.
        int height = (int) (width * 0.5625F);
        setMeasuredDimension(width, height);
    }
}
