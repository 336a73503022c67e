/*
 * Robolectric tests of the main screen built from the served data: the extension and recommended
 * apps, the install download with its unpacking, progress and failure, the storage permission
 * flow, store links, help and the exit dialog. Each test starts the app through Phone, editing the
 * data JSON first where it needs other content, and runs downloads with runService.
 */
package portal.mod.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import portal.mod.app.Phone;
import portal.mod.app.R;
import portal.mod.app.dialog.ExitDialog;
import portal.mod.app.view.ViewPager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Permission the install needs; tests grant it on the shadow app before starting, except the
     * permission test.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Rule
    public Phone phone = new Phone();

    /**
     * Reads a TextView's text by id as a String, so assertEquals compares plain text rather than
     * spans.
     */
    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMainExtensionAndRecommendedApps() {
        MainActivity activity = phone.start(MainActivity.class).get();
        assertEquals("Stone Tools Pack", text(activity, R.id.tvTitle));
        Spanned description = (Spanned) ((TextView) activity.findViewById(R.id.tvDescription)).getText();
        // The description is expected to render with a link span carrying its URL.
        assertEquals("https://example.com/stone-tools",
                description.getSpans(0, description.length(), URLSpan.class)[0].getURL());
        // Two pager pages and three list items are expected from the served data.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp)).getAdapter().getCount());
        // The first recommended app's title also fills the btnGp button.
        assertEquals("Castle Maps", text(activity, R.id.btnGp));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvRecommended).getVisibility());
    }

    @Test
    public void recommendedViewsHideWithFewApps() {
        // Drops index 2, then index 1, the higher first so the indices stay valid, leaving one
        // app.
        JsonArray apps = phone.data.getAsJsonArray("recommended_apps");
        apps.remove(2);
        apps.remove(1);
        MainActivity activity = phone.start(MainActivity.class).get();
        // With one app btnGp stays, but the list and its heading hide.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnGp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvRecommended).getVisibility());

        // With none left btnGp hides too; start runs again, so a new load reads the edited data.
        apps.remove(0);
        activity = phone.start(MainActivity.class).get();
        assertEquals(View.GONE, activity.findViewById(R.id.btnGp).getVisibility());
    }

    @Test
    public void installDownloadsAndUnpacksTheMod() {
        shadowOf(phone.app).grantPermissions(STORAGE);
        MainActivity activity = phone.start(MainActivity.class).get();
        phone.tap(activity, R.id.btnInstall);
        // While downloading, the button shows the loading text.
        assertEquals(phone.app.getString(R.string.loading), text(activity, R.id.btnInstall));
        // Back during a download is expected to show no exit dialog.
        activity.onBackPressed();
        phone.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ExitDialog"));

        phone.runService();
        assertEquals(phone.app.getString(R.string.activity_main_run), text(activity, R.id.btnInstall));
        File folder = new File(Environment.getExternalStorageDirectory(), "games/com.mojang");
        // The zip is unpacked into the storage folder and then deleted.
        assertTrue(new File(folder, "stone_tools/items/stone_axe.json").isFile());
        assertFalse(new File(folder, "stone_tools.zip").exists());
        // Success opens FinishActivity, and a later install tap opens it again instead of
        // downloading.
        assertEquals(FinishActivity.class.getName(), phone.nextActivity().getComponent().getClassName());

        phone.tap(activity, R.id.btnInstall);
        assertEquals(FinishActivity.class.getName(), phone.nextActivity().getComponent().getClassName());
    }

    @Test
    public void installWithoutAContentLengthKeepsTheProgressBarInRange() throws Exception {
        shadowOf(phone.app).grantPermissions(STORAGE);
        MainActivity activity = phone.start(MainActivity.class).get();
        // The zip is read whole and served in 1024-byte chunks, so the response has no
        // Content-Length.
        Buffer zip = new Buffer().write(Files.readAllBytes(Path.of("stubs/server/files/stone_tools.zip")));
        phone.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setChunkedBody(zip, 1024);
            }
        });
        phone.tap(activity, R.id.btnInstall);
        phone.runService();
        assertEquals(phone.app.getString(R.string.activity_main_run), text(activity, R.id.btnInstall));
        // An unknown total must not make the progress view's width negative.
        assertTrue(activity.findViewById(R.id.vLoad).getLayoutParams().width >= 0);
    }

    @Test
    public void failedInstallShowsTheErrorAndRetries() {
        shadowOf(phone.app).grantPermissions(STORAGE);
        // Pointing the file at a path with no file behind it makes the server answer 404.
        phone.data.getAsJsonObject("main_extension").addProperty("file", phone.url + "files/missing.zip");
        MainActivity activity = phone.start(MainActivity.class).get();
        phone.tap(activity, R.id.btnInstall);
        phone.runService();
        assertEquals(phone.app.getString(R.string.load_error_connection), ShadowToast.getTextOfLatestToast());
        // After the error the button returns to the install text, and a new tap starts another
        // service.
        assertEquals(phone.app.getString(R.string.activity_main_install), text(activity, R.id.btnInstall));

        phone.tap(activity, R.id.btnInstall);
        assertNotNull(shadowOf(phone.app).getNextStartedService());
    }

    @Test
    public void storagePermissionIsAskedThenOpensSettingsAfterADenial() {
        MainActivity activity = phone.start(MainActivity.class).get();
        phone.tap(activity, R.id.btnInstall);
        // The first tap asks for the storage permission.
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by hand, since Robolectric shows no permission dialog.
        activity.onRequestPermissionsResult(123, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(phone.app.getString(R.string.permission_no), ShadowToast.getTextOfLatestToast());

        // Once the rationale flag is set, the next tap shows a snackbar whose action opens the
        // app's details settings, along with a help toast.
        shadowOf(phone.app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        phone.tap(activity, R.id.btnInstall);
        View action = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        phone.tap(action);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(phone.app.getString(R.string.permission_help), ShadowToast.getTextOfLatestToast());

        shadowOf(phone.app).grantPermissions(STORAGE);
        // Coming back from settings with the permission granted starts the download without
        // another tap.
        shadowOf(activity).receiveResult(settings, 0, null);
        assertNotNull(shadowOf(phone.app).getNextStartedService());
    }

    @Test
    public void recommendedAppsOpenTheirStorePages() {
        MainActivity activity = phone.start(MainActivity.class).get();
        phone.tap(activity, R.id.btnGp);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.castles",
                shadowOf(activity).getNextStartedActivity().getDataString());

        RecyclerView rv = activity.findViewById(R.id.rv);
        // Child 1 of the list is expected to open its own app's store page.
        phone.tap(rv.getChildAt(1));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.skins",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void helpFillsInTheAppsPlaces() {
        MainActivity activity = phone.start(MainActivity.class).get();
        phone.tap(activity, R.id.btnHelp);
        TextView text = phone.open(HelpActivity.class).get().findViewById(R.id.tvText);
        // The help text is expected to fill in the storage path and a store link for this package
        // with a referrer.
        assertTrue(text.getText().toString().startsWith("Mod Portal saves the mod in /sdcard/games/com.mojang/."));
        Spanned spanned = (Spanned) text.getText();
        assertEquals("https://play.google.com/store/apps/details?id=portal.mod.app"
                        + "&referrer=utm_campaign%3Dsea%26utm_source%3Dportal.mod.app",
                spanned.getSpans(0, spanned.length(), URLSpan.class)[0].getURL());
        // A movement method is needed for the link span to react to taps.
        assertNotNull(text.getMovementMethod());
    }

    @Test
    public void backAsksBeforeClosing() {
        ActivityController<MainActivity> controller = phone.start(MainActivity.class);
        MainActivity activity = controller.get();
        activity.onBackPressed();
        phone.idle();
        ExitDialog dialog = (ExitDialog) activity.getSupportFragmentManager().findFragmentByTag("ExitDialog");
        // No dismisses the dialog and keeps the screen; a second back shows a fresh dialog whose
        // yes button finishes the activity.
        phone.tap(dialog.getDialog().findViewById(R.id.btnNo));
        assertFalse(dialog.isAdded());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        phone.idle();
        dialog = (ExitDialog) activity.getSupportFragmentManager().findFragmentByTag("ExitDialog");
        phone.tap(dialog.getDialog().findViewById(R.id.btnYes));
        assertTrue(activity.isFinishing());
    }
}
