/*
 * Shared ad gate for button actions: a subclass calls showBtnAds with a screen and an event, and
 * afterAds runs the action at once when no placement matches or its ad has not loaded yet.
 */
package portal.mod.app.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;

import portal.mod.app.helper.AdsHelper;
import portal.mod.app.model.Placement;

public abstract class BaseActivity extends AppCompatActivity {

    protected void showBtnAds(final String screen, final String event) {
        Placement placement = AdsHelper.getPlacement(BaseActivity.this, screen, event);
        if (placement != null && Appodeal.isLoaded(placement.getTypes())) {
            AdsHelper.show(BaseActivity.this, placement);
        } else {
            afterAds();
        }
    }

    protected abstract void afterAds();

}
