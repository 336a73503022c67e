/*
 * Robolectric checks of this package's own views; TextView, Button and EditText are not
 * android.widget's, as none is imported. The tests check the mcpe.ttf font on the text views, a
 * height derived from width on ImageView_16_9, and a width derived from progress on LoadView.
 */
package portal.mod.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textViewsUseTheAppFont() {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "mcpe.ttf");
        // Without this, a font equal to Typeface.DEFAULT could let the three checks below pass for
        // views that set no font.
        assertNotEquals(Typeface.DEFAULT, font);
        assertEquals(font, new TextView(context).getTypeface());
        assertEquals(font, new Button(context).getTypeface());
        assertEquals(font, new EditText(context).getTypeface());
    }

    @Test
    public void imageIsNineSixteenthsAsHighAsWide() {
        ImageView_16_9 image = new ImageView_16_9(context);
        // Width exactly 320 and height unconstrained gives 320 × 9 / 16 = 180.
        image.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(180, image.getMeasuredHeight());
    }

    @Test
    public void loadViewIsTheProgressOfItsFirstWidth() {
        LoadView load = new LoadView(context);
        load.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        // The first measure at 400 wide comes while no progress is set, and the layout width must
        // then read 0.
        load.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY));
        assertEquals(0, load.getLayoutParams().width);
        // A later measure at width 0 must not replace the remembered 400. Progress 50 then gives
        // 400 × 50 / 100 = 200.
        load.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY));
        load.setProgress(50);
        assertEquals(200, load.getLayoutParams().width);
    }
}
