/*
 * Subclasses the AndroidX pager under the same simple name and changes only measuring; both
 * constructors just pass through.
 */
package portal.mod.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pager of 16:9 slides: as high as 9/16 of its width, so its slides show inside a scrolling
 * layout too.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 0.5625 is 9/16; a 1080 px width gives 607 px, because the int cast truncates 607.5.
        // EXACTLY makes the parent's height spec count for nothing.
        int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.5625F);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
