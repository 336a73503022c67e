/*
 * Base for dialogs that may show an ad before an action. showBtnAds shows the placement for the
 * screen and event if its ad types are loaded; otherwise it runs afterAds at once.
 */
package portal.mod.app.dialog;

import androidx.fragment.app.DialogFragment;

import com.appodeal.ads.Appodeal;

import portal.mod.app.helper.AdsHelper;
import portal.mod.app.model.Placement;

public abstract class BaseDialog extends DialogFragment {

    protected abstract void afterAds();

    protected void showBtnAds(String screen, String event) {
        Placement placement = AdsHelper.getPlacement(getActivity(), screen, event);
        if (placement != null && Appodeal.isLoaded(placement.getTypes())) {
            AdsHelper.show(getActivity(), placement);
        } else {
            afterAds();
        }
    }
}
