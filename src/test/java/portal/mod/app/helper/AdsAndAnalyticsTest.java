/*
 * Robolectric tests of the app's ad and analytics wiring, run on MainActivity started through the
 * Phone rule. Each test edits the config JSON in phone.data before phone.start. Ads are checked by
 * the lines Appodeal writes to the log under its tag, and analytics by the lines from
 * YandexMetrica. Placement choice is checked by calling AdsHelper.getPlacement directly on the
 * started activity.
 */
package portal.mod.app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import portal.mod.app.Phone;
import portal.mod.app.R;
import portal.mod.app.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsAndAnalyticsTest {

    @Rule
    public Phone phone = new Phone();

    /**
     * Keeps only the message text, dropping level and throwable, so assertions match whole lines
     * such as "show main_start".
     */
    private List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Gson hands back the member object itself, so addProperty or remove on the result changes
     * phone.data.
     */
    private JsonObject config(String name) {
        return phone.data.getAsJsonObject("config").getAsJsonObject(name);
    }

    /**
     * Builds one placement entry. A probability of 0 or 1 makes the draw certain either way, and
     * types is fixed at 3, the same number the first test expects in "initialize 3".
     */
    private static JsonObject placement(String name, String activity, String event, double probability) {
        JsonObject placement = new JsonObject();
        placement.addProperty("name", name);
        placement.addProperty("activity", activity);
        placement.addProperty("event", event);
        placement.addProperty("probability", probability);
        placement.addProperty("types", 3);
        return placement;
    }

    @Test
    public void adsStartWithAKeyAndShowTheScreensPlacements() {
        config("appodeal").addProperty("key", "ads-key");
        phone.start(MainActivity.class);
        List<String> logs = logs("Appodeal");
        // With a key, one start must disable admob, initialize with types 3 and show main_start.
        assertTrue(logs.contains("disableNetwork admob"));
        assertTrue(logs.contains("initialize 3"));
        assertTrue(logs.contains("show main_start"));
    }

    @Test
    public void adsStayOffWithoutAKey() {
        phone.start(MainActivity.class);
        // Only the absence of the initialize line is asserted; other Appodeal calls may still be
        // logged.
        assertFalse(logs("Appodeal").contains("initialize 3"));
    }

    @Test
    public void placementsMatchScreenEventAndProbability() {
        JsonArray placements = config("appodeal").getAsJsonArray("placements");
        // Two placements share a screen and event. Only the probability-1 one may come back,
        // whatever the order, and a different screen or event gives null.
        placements.add(placement("never", "MainActivity", "ADS_GP", 0));
        placements.add(placement("always", "MainActivity", "ADS_GP", 1));
        MainActivity activity = phone.start(MainActivity.class).get();

        assertEquals("always", AdsHelper.getPlacement(activity, "MainActivity", "ADS_GP").getName());
        assertNull(AdsHelper.getPlacement(activity, "FinishActivity", "ADS_GP"));
        assertNull(AdsHelper.getPlacement(activity, "MainActivity", "ADS_EXIT"));
    }

    @Test
    public void theAdGateRunsTheActionOnceWithoutAnAd() {
        ActivityController<MainActivity> controller = phone.start(MainActivity.class);
        // Appodeal.isLoaded always returns false, so the tap has no ad to wait for. The pause and
        // resume afterwards check that coming back to the screen does not start the store page a
        // second time.
        phone.tap(controller.get(), R.id.btnGp);
        controller.pause().resume();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.castles",
                shadowOf(phone.app).getNextStartedActivity().getDataString());
        // The queue must hold exactly one started activity, so a second launch on resume would
        // fail here.
        assertNull(shadowOf(phone.app).getNextStartedActivity());
    }

    @Test
    public void analyticsReportsScreensWithAKey() {
        config("appmetrica").addProperty("key", "metrica-key");
        phone.start(MainActivity.class);
        // YandexMetrica logs reportEvent only after activate, so this line also shows that the key
        // led to activation.
        assertTrue(logs("YandexMetrica").contains("reportEvent MainActivity"));
    }

    @Test
    public void analyticsWithoutItsConfigIsSwallowed() {
        // The whole appmetrica object is removed, not just its key. The start must still succeed,
        // and an empty log shows that nothing was reported.
        phone.data.getAsJsonObject("config").remove("appmetrica");
        phone.start(MainActivity.class);
        assertTrue(logs("YandexMetrica").isEmpty());
    }
}
