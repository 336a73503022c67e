/*
 * Progress bar that works by shrinking the view itself. The first measure records the full width,
 * and setProgress then sets the layout width to that share of it.
 */
package portal.mod.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LoadView extends View {

    private float mWidth = -1f;

    public LoadView(Context context) {
        super(context);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // -1 marks a width that is not yet recorded; later measures keep the first value even
        // after the view has been shrunk.
        if (mWidth == -1f) {
            mWidth = getMeasuredWidth();
            setProgress(0);
        }
    }

    public void setProgress(float progress) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Progress is a percent, so 40 on a recorded width of 500 gives 200 pixels.
        params.width = (int) (mWidth * (progress / 100d));
        setLayoutParams(params);
    }
}
