/*
 * A JUnit rule held by each test. before starts a MockWebServer on the url string's port and loads
 * the data JSON with its url placeholder filled in; after shuts the server down. The helpers then
 * drive the app by hand. start builds LoadActivity from the launcher intent and opens the screen
 * it starts; open and nextActivity poll for started activities; runService runs a queued download;
 * tap, idle and waitFor advance the main looper between steps.
 */
package portal.mod.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import portal.mod.app.activity.LoadActivity;
import portal.mod.app.helper.PreferencesHelper;
import portal.mod.app.service.DownloadService;

/**
 * Does the phone's part that Robolectric leaves to its caller, and serves the app on the url's port
 * as the server's stand-in does: data is stubs/server/data/portal.mod.app.json, which a test may
 * change before the app loads it, and other paths are files of stubs/server.
 */
public class Phone extends ExternalResource {

    private static final Path STUBS = Path.of("stubs", "server");

    public final android.app.Application app = RuntimeEnvironment.getApplication();
    public final MockWebServer server = new MockWebServer();
    public final String url = app.getString(R.string.url);
    /**
     * Parsed once per test in before and serialised again on every initial request, so an edit a
     * test makes first shows up in the answer.
     */
    public JsonObject data;

    @Override
    protected void before() throws Throwable {
        // The ${url} placeholder is replaced before parsing, so links in the data point at this
        // server's port.
        data = new JsonParser().parse(Files.readString(STUBS.resolve("data/portal.mod.app.json"))
                .replace("${url}", url)).getAsJsonObject();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    if (request.getPath().equals("/api/v2/initial-request")) {
                        return new MockResponse().setBody(data.toString());
                    }
                    // Other paths map to files under STUBS with the leading slash dropped; a
                    // missing file throws and becomes a 404.
                    Path file = STUBS.resolve(request.getPath().substring(1));
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file)));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        // The server takes the url's port, so the app's own base url reaches it unchanged.
        server.start(Uri.parse(url).getPort());
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the app from the launcher with consent given, and opens MainActivity once it loads. */
    public <T extends Activity> ActivityController<T> start(Class<T> screen) {
        // Consent is stored first, so the load goes ahead without the consent dialog.
        PreferencesHelper.setGdpr(app);
        Robolectric.buildActivity(LoadActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        return open(screen);
    }

    /** Opens the next activity that the app starts, which must be screen. */
    public <T extends Activity> ActivityController<T> open(Class<T> screen) {
        Intent intent = nextActivity();
        // Fails the test when the app started a different screen from the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Runs the main looper until the app starts an activity, for at most five seconds. */
    public Intent nextActivity() {
        // 250 passes with a 20 ms sleep each make the five-second bound; the looper is idled
        // before each check so that posted work can start the activity.
        for (int i = 0; i < 250; i++) {
            idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) return intent;
            sleep();
        }
        throw new AssertionError("no activity started");
    }

    /** Runs the download that the app started, as Android would, and delivers its results. */
    public void runService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", intent);
        // The intent is handled synchronously on the test thread; idle then delivers what the
        // service posted to the main looper.
        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();
        idle();
    }

    /** Taps the view, then runs the main looper as the phone does after a tap. */
    public void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public void tap(View view) {
        view.performClick();
        idle();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper while other threads work, for at most five seconds. */
    public void waitFor(BooleanSupplier done) {
        // Returns silently when time runs out, so the caller's next asserts report the failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
