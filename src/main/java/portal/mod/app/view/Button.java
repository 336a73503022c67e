/*
 * Subclass of the app's TextView with only the standard view constructors, so it shows its text in
 * the same asset font.
 */
package portal.mod.app.view;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends TextView {

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
