/*
 * Robolectric tests of the finishing screen: starting the game or help, opening a recommended app,
 * and the bonus dialog's download, rerun, recreate and failure paths. Each test loads the data
 * through Phone and opens MainActivity, then builds FinishActivity directly. Storage permission is
 * granted up front so downloads can write.
 */
package portal.mod.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import portal.mod.app.Phone;
import portal.mod.app.R;
import portal.mod.app.dialog.BonusDialog;
import portal.mod.app.view.ViewPager;

@RunWith(RobolectricTestRunner.class)
public class FinishActivityTest {

    /**
     * Package the game check looks up; one test makes it resolvable by adding a launcher entry.
     */
    private static final String GAME = "com.mojang.minecraftpe";

    @Rule
    public Phone phone = new Phone();

    @Before
    public void grantStorage() {
        shadowOf(phone.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Loading first puts the served data in place, so the new FinishActivity shows it.
     */
    private FinishActivity finish() {
        phone.start(MainActivity.class);
        return Robolectric.buildActivity(FinishActivity.class).setup().get();
    }

    @Test
    public void startRunsTheGameOrOpensHelpWithoutIt() {
        FinishActivity activity = finish();
        phone.tap(activity, R.id.btnStart);
        // With no launcher entry for the game, the tap opens help carrying the main extension's
        // file name.
        Intent help = phone.nextActivity();
        assertEquals("stone_tools.zip", help.getStringExtra(HelpActivity.FILE_NAME));
        Robolectric.buildActivity(HelpActivity.class, help).setup();
        // HelpActivity is expected to log an ad show for the help_error placement under the
        // Appodeal tag.
        assertTrue(ShadowLog.getLogsForTag("Appodeal").stream().anyMatch(log -> log.msg.equals("show help_error")));

        // A resolve info for the game package's launcher intent makes the launch intent lookup
        // succeed, so the second tap starts the game.
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = GAME;
        game.activityInfo.name = GAME + ".MainActivity";
        shadowOf(phone.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(GAME), game);
        phone.tap(activity, R.id.btnStart);
        assertEquals(GAME, phone.nextActivity().getComponent().getPackageName());
    }

    @Test
    public void recommendedAppOpensItsStorePage() {
        FinishActivity activity = finish();
        // Taps child 2 of the list and expects that entry's store URL as the data of the started
        // intent.
        phone.tap(((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(2));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.seeds",
                phone.nextActivity().getDataString());
    }

    @Test
    public void bonusDownloadsThenRuns() {
        FinishActivity activity = finish();
        phone.tap(activity, R.id.btnBonus);
        BonusDialog dialog = (BonusDialog) activity.getSupportFragmentManager().findFragmentByTag("BonusDialog");
        View view = dialog.getView();
        assertEquals("Bonus: Glass Blocks", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Clear and coloured glass blocks.", ((TextView) view.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals(1, ((ViewPager) view.findViewById(R.id.vp)).getAdapter().getCount());

        phone.tap(view.findViewById(R.id.btnBonusStart));
        // While the download runs the dialog cannot be cancelled; it becomes cancelable again once
        // the service finishes.
        assertFalse(dialog.isCancelable());
        phone.runService();
        assertTrue(dialog.isCancelable());
        assertEquals(phone.app.getString(R.string.dialog_bonus_run),
                ((TextView) view.findViewById(R.id.btnBonusStart)).getText().toString());
        // The bonus file is kept as downloaded, unlike the main zip, which is unpacked and
        // removed.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "games/com.mojang/glass_blocks.mcpack").isFile());

        phone.tap(view.findViewById(R.id.btnBonusStart));
        // The second tap runs the game, which is absent here, so help opens with the bonus file
        // name.
        assertEquals("glass_blocks.mcpack", phone.nextActivity().getStringExtra(HelpActivity.FILE_NAME));
    }

    @Test
    public void bonusDownloadReachesTheDialogAfterARecreate() {
        phone.start(MainActivity.class);
        ActivityController<FinishActivity> controller = Robolectric.buildActivity(FinishActivity.class).setup();
        phone.tap(controller.get(), R.id.btnBonus);
        phone.tap(controller.get().getSupportFragmentManager().findFragmentByTag("BonusDialog").getView()
                .findViewById(R.id.btnBonusStart));
        // Recreating between the start tap and the service run checks that the result reaches the
        // new dialog instance found by tag.
        controller.recreate();
        phone.runService();
        View view = controller.get().getSupportFragmentManager().findFragmentByTag("BonusDialog").getView();
        assertEquals(phone.app.getString(R.string.dialog_bonus_run),
                ((TextView) view.findViewById(R.id.btnBonusStart)).getText().toString());
    }

    @Test
    public void failedBonusDownloadShowsTheErrorAndRetries() {
        // Points the bonus file at a path with no file under stubs/server, so the server answers
        // 404.
        phone.data.getAsJsonObject("bonus_extensions").addProperty("file", phone.url + "files/missing.mcpack");
        FinishActivity activity = finish();
        phone.tap(activity, R.id.btnBonus);
        View view = activity.getSupportFragmentManager().findFragmentByTag("BonusDialog").getView();
        phone.tap(view.findViewById(R.id.btnBonusStart));
        phone.runService();
        assertEquals(phone.app.getString(R.string.load_error_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(phone.app.getString(R.string.dialog_bonus_install),
                ((TextView) view.findViewById(R.id.btnBonusStart)).getText().toString());

        // A retry tap starts the service again.
        phone.tap(view.findViewById(R.id.btnBonusStart));
        assertNotNull(shadowOf(phone.app).getNextStartedService());
    }

    @Test
    public void bonusIsHiddenWithoutBonusExtensions() {
        // Without the key the parsed bonus is null, so the button is gone.
        phone.data.remove("bonus_extensions");
        assertEquals(View.GONE, finish().findViewById(R.id.btnBonus).getVisibility());
    }
}
