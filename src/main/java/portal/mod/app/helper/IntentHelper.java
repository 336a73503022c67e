/*
 * Static helpers that start other screens from an activity. One opens a URL with whatever handles
 * a view intent; the other launches the game by its package, or falls back to the help screen.
 */
package portal.mod.app.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import portal.mod.app.activity.HelpActivity;

public class IntentHelper {

    /**
     * Package whose launcher intent decides between starting the game and opening help.
     */
    private static final String MCPE_PACKAGE = "com.mojang.minecraftpe";

    public static void startGp(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Launches the game. Where it is not installed, help opens with the file's name.
     */
    public static void startMcpeMod(Activity activity, String fileName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(MCPE_PACKAGE);
        if (intent == null) {
            intent = new Intent(activity, HelpActivity.class);
            intent.putExtra(HelpActivity.FILE_NAME, fileName);
        }
        activity.startActivity(intent);
    }
}
