/*
 * Holds one static lookup of the app's storage folder; each call rebuilds the File from the
 * external storage root and the path resource, then repeats the create attempt.
 */
package portal.mod.app.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import portal.mod.app.R;

public class ExternalStorageHelper {

    /**
     * The game's folder on external storage, named by the path string; created when missing.
     */
    public static File getPhoneSdCardMcpePath(Context context) {
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.path));
        folder.mkdirs();
        return folder;
    }
}
