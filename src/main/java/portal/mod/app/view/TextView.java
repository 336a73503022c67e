/*
 * Text view that uses the mcpe.ttf font from the app assets. Every constructor calls initTf after
 * the superclass is built, so Button and any layout using this class share the font.
 */
package portal.mod.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextView extends AppCompatTextView {
    public TextView(Context context) {
        super(context);
        initTf();
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTf();
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTf();
    }

    private void initTf() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "mcpe.ttf");
        setTypeface(typeface);
    }
}
