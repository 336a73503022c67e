/*
 * Drives the app with one loop that polls every 100 ms. Each pass turns the last started intent
 * into a screen, runs any queued download service and advances the main looper. It then drops
 * finished screens, prints the top screen's texts and any new toast when they change, and tries
 * the next tap. Screens form a stack in a list whose last entry is the top; the loop ends when
 * that list empties or the time runs out.
 */
package portal.mod.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import portal.mod.app.service.DownloadService;

/**
 * Starts the app in Robolectric, which is the phone here, for 30 seconds: `mvn -q test -Dtest=Launch`.
 * It does the part of the phone that Robolectric leaves to its caller (the Picasso provider, the
 * launcher, started activities and services, the main looper) and prints each screen and dialog
 * with its visible texts, and each toast. -Dtaps="Accept,Install,Allow" taps, in turn, the views
 * that show those texts, as a user would; "Allow" answers the permission request. Not part of the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Queue of tap texts from the taps property, split on commas with blanks dropped; an
        // absent property gives an empty queue.
        LinkedList<String> taps = new LinkedList<>();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) taps.add(tap.trim());
        }

        List<Activity> screens = new ArrayList<>();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Last printed screen dump, so a dump is printed only when it differs.
        String shown = "";
        int toasts = 0;
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            if (next != null) {
                // Only intents that name a class in this app are built as screens; the class is
                // loaded by name and must be an Activity.
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screens.add(Robolectric.buildActivity(screen, next).setup().get());
                } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) && "Allow".equals(taps.peek())) {
                    // A permission request intent is answered only when the head tap is Allow.
                    // Otherwise it falls through and is just printed as an intent.
                    Activity top = screens.get(screens.size() - 1);
                    ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                            new int[]{PackageManager.PERMISSION_GRANTED});
                    System.out.println("[tap] " + taps.poll() + " " + Arrays.toString(request.requestedPermissions));
                } else {
                    System.out.println("[intent] " + next.getAction() + " " + next.getData());
                }
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                // Every started service is treated as DownloadService and runs to completion on
                // this thread.
                Robolectric.buildIntentService(DownloadService.class, service).create().handleIntent();
            }
            // Advances the main looper by 100 ms of its own clock, then sleeps 100 ms of real time
            // so background threads can post results before the next pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            // Finished screens leave the stack, so a finish uncovers the screen below.
            screens.removeIf(Activity::isFinishing);
            if (screens.isEmpty()) {
                System.out.println("[closed]");
                return;
            }

            Activity top = screens.get(screens.size() - 1);
            List<View> roots = new ArrayList<>();
            StringBuilder texts = new StringBuilder("== " + top.getClass().getSimpleName() + " ==\n");
            // Text views are gathered into roots during the dump, so taps can only hit views shown
            // in this pass.
            texts.append(texts(top.getWindow().getDecorView(), roots));
            // Dialogs have their own windows, so each showing DialogFragment dialog is dumped on
            // its own after the screen.
            for (Fragment fragment : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    texts.append("-- ").append(fragment.getClass().getSimpleName()).append(" --\n");
                    texts.append(texts(dialog.getWindow().getDecorView(), roots));
                }
            }
            if (!texts.toString().equals(shown)) {
                shown = texts.toString();
                System.out.print(shown);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
            // The head tap stays queued until a view with exactly that text is clicked with a
            // listener, so a tap waits for its screen to appear.
            if (!taps.isEmpty() && tap(roots, taps.peek())) {
                System.out.println("[tap] " + taps.poll());
            }
            // Read after the tap, so an activity the tap starts is built on the next pass.
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    /** The visible texts under view, a line each; each text view is added to views. */
    private static String texts(View view, List<View> views) {
        // A hidden view hides its whole subtree, so it returns before looking at any children.
        if (!view.isShown()) return "";
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            views.add(view);
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i), views));
            }
        }
        return texts.toString();
    }

    /**
     * Clicks the first gathered view whose text equals text exactly; returns false when none
     * matches or the click has no listener.
     */
    private static boolean tap(List<View> views, String text) {
        for (View view : views) {
            if (((TextView) view).getText().toString().equals(text)) {
                return view.performClick();
            }
        }
        return false;
    }
}
