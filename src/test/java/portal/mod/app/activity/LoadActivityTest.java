/*
 * Robolectric tests of start-up: the launcher entry and the API object, the one-time consent
 * dialog, the initial request's path and headers, a server error, the offline screen, and reading
 * the stored data once memory is cleared. Most tests use Phone's server; the error test swaps in a
 * queue dispatcher.
 */
package portal.mod.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import portal.mod.app.Application;
import portal.mod.app.Phone;
import portal.mod.app.R;
import portal.mod.app.helper.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    @Rule
    public Phone phone = new Phone();

    @Test
    public void launcherStartsLoadActivityWithTheApi() {
        Intent launch = phone.app.getPackageManager().getLaunchIntentForPackage(phone.app.getPackageName());
        assertEquals(LoadActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(phone.app instanceof Application);
        // The Application subclass is expected to have built its API client by the time the test
        // runs.
        assertNotNull(Application.getApi());
    }

    @Test
    public void consentIsAskedOnceThenTheDataLoads() throws Exception {
        // With no consent stored, the activity is expected to show a dialog before any request.
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        phone.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GdprDialog");
        assertFalse(dialog.isCancelable());
        TextView text = dialog.getDialog().findViewById(R.id.tvText);
        assertTrue(text.getText().toString().startsWith("Mod Portal "));
        // The first URL span must cover exactly the link text.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals("Learn more.", text.getText().toString().substring(
                ((Spanned) text.getText()).getSpanStart(links[0]), ((Spanned) text.getText()).getSpanEnd(links[0])));
        // No request is made until consent is given.
        assertEquals(0, phone.server.getRequestCount());

        // Yes stores consent and starts the load, which ends by opening MainActivity.
        phone.tap(dialog.getDialog().findViewById(R.id.btnYes));
        assertTrue(PreferencesHelper.getGdpr(activity));
        assertEquals(MainActivity.class.getName(), phone.nextActivity().getComponent().getClassName());

        // A second launch with consent stored shows no dialog.
        LoadActivity again = Robolectric.buildActivity(LoadActivity.class).setup().get();
        phone.idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("GdprDialog"));
    }

    @Test
    public void loadAsksTheServerAndStoresTheData() throws Exception {
        phone.start(MainActivity.class);
        RecordedRequest request = phone.server.takeRequest();
        assertEquals("/api/v2/initial-request", request.getPath());
        // The bundle header carries the package name, and the locale header carries Robolectric's
        // default locale.
        assertEquals("portal.mod.app", request.getHeader("X-BUNDLE"));
        assertEquals("en_US", request.getHeader("X-LOCALE"));
        assertEquals("Stone Tools Pack",
                PreferencesHelper.getData(phone.app).getMainExtension().getTitle());
    }

    @Test
    public void failedLoadShowsTheErrorAndStays() {
        // A queue dispatcher replaces the file-serving one, so the single enqueued 500 answers the
        // initial request.
        phone.server.setDispatcher(new okhttp3.mockwebserver.QueueDispatcher());
        phone.server.enqueue(new MockResponse().setResponseCode(500));
        PreferencesHelper.setGdpr(phone.app);
        Robolectric.buildActivity(LoadActivity.class).setup();
        // The request runs on another thread, so the test idles until a toast appears.
        phone.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(phone.app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // After the error the user stays on LoadActivity and no screen is started.
        assertNull(shadowOf(phone.app).getNextStartedActivity());
    }

    @Test
    public void offlineOpensNetworkActivityUntilOnline() {
        ConnectivityManager cm = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be put back later to simulate reconnecting.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        PreferencesHelper.setGdpr(phone.app);
        Robolectric.buildActivity(LoadActivity.class).setup();
        NetworkActivity activity = phone.open(NetworkActivity.class).get();

        TextView subtitle = activity.findViewById(R.id.tvSubtitle);
        assertTrue((subtitle.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        phone.tap(subtitle);
        // Tapping the underlined subtitle opens the system settings.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Coming back from settings while still offline starts nothing.
        shadowOf(activity).receiveResult(new Intent(Settings.ACTION_SETTINGS), 0, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The connectivity broadcast, sent with a network active again, makes NetworkActivity
        // start LoadActivity.
        phone.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        phone.idle();
        assertEquals(LoadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkActivityOpensLoadActivityOnceWhenOnline() {
        // A sticky broadcast reaches a receiver as soon as it registers, so NetworkActivity sees
        // it at once while Robolectric's default network is connected.
        phone.app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        phone.idle();
        assertEquals(LoadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Exactly one LoadActivity start is expected, and NetworkActivity finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restartReloadsTheStoredData() throws Exception {
        phone.start(MainActivity.class);
        // Clears the static mData by reflection to mimic a process restart; MainActivity must then
        // read the data stored by the load.
        Field data = Application.class.getDeclaredField("mData");
        data.setAccessible(true);
        data.set(null, null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Stone Tools Pack", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    }
}
