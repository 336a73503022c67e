/*
 * Text input that uses the mcpe.ttf font from the app assets. Each of the three constructors calls
 * initTf after the superclass has built the view, so the asset must exist or construction fails.
 */
package portal.mod.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditText extends AppCompatEditText {
    public EditText(Context context) {
        super(context);
        initTf();
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTf();
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTf();
    }

    private void initTf() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "mcpe.ttf");
        setTypeface(typeface);
    }
}
