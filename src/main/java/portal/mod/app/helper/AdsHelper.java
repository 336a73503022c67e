/*
 * Drives Appodeal ads from the app's stored config. init starts the SDK from the configured key,
 * disabled networks and init types. show and getPlacement pick the placements that match a screen
 * name and an event, and each match must pass a random draw against its probability.
 */
package portal.mod.app.helper;

import android.app.Activity;

import portal.mod.app.Application;
import portal.mod.app.R;
import portal.mod.app.model.Appodeal;
import portal.mod.app.model.Placement;

public class AdsHelper {

    public static final int ADS_NULL = 0;
    public static final int ADS_GP = 1;
    public static final int ADS_INSTALL = 2;
    public static final int ADS_GP_LIST = 3;
    public static final int ADS_RUN = 4;
    public static final int ADS_BONUS = 5;

    public static void init(Activity activity) {
        Appodeal appodeal = Application.getData(activity).getConfig().getAppodeal();
        String key = appodeal.getKey();

        // A missing or empty key skips all setup, including disabling networks.
        if (key == null || key.equals(""))
            return;

        for (String network : appodeal.getDisabledNetworks())
            com.appodeal.ads.Appodeal.disableNetwork(activity, network);

        com.appodeal.ads.Appodeal.setMrecViewId(R.id.appodealMrecView);
        com.appodeal.ads.Appodeal.initialize(activity, key, appodeal.getInitTypes().intValue(), true);
    }

    public static void show(Activity activity, Placement placement) {
        com.appodeal.ads.Appodeal.show(activity, placement.getTypes().intValue(), placement.getName());
    }

    /**
     * Every matching placement that wins its draw is shown, so one event can show several ads.
     */
    public static void show(Activity activity, String viewName, String event) {
        for (Placement placement : Application.getData(activity).getConfig().getAppodeal().getPlacements()) {
            if (placement.getActivity().equals(viewName) && placement.getEvent().equals(event)) {
                // Math.random() lies in [0, 1), so a probability of 0.3 lets about 30% of matches
                // through, and 1 lets every match through.
                if (Math.random() > placement.getProbability())
                    continue;
                show(activity, placement);
            }
        }
    }

    /**
     * Returns the first matching placement that wins its draw, or null when none does. A match
     * that loses its draw is skipped, and the search goes on to later placements.
     */
    public static Placement getPlacement(Activity activity, String viewName, String event) {
        for (Placement placement : Application.getData(activity).getConfig().getAppodeal().getPlacements()) {
            if (placement.getActivity().equals(viewName) && placement.getEvent().equals(event)) {
                if (Math.random() > placement.getProbability())
                    continue;
                return placement;
            }
        }
        return null;
    }
}
