/*
 * Small file utilities built on Android's Uri, MimeTypeMap and StatFs. They take a file name and
 * extension from a download address, expand a zip archive into a folder and then delete the
 * archive, and measure the free space for a path.
 */
package portal.mod.app.helper;

import android.net.Uri;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileHelper {

    public static String getNameByUri(String uri) {
        List<String> segments = Uri.parse(uri).getPathSegments();
        // The last path segment is the file name, so a URI with the path /mods/pack.zip gives
        // pack.zip. A URI with no path segments makes get(-1) throw.
        return segments.get(segments.size() - 1);
    }

    public static String getFileExtension(String uri) {
        // Gives the extension without its dot, for example zip for an address ending in pack.zip,
        // and an empty string when there is none.
        return MimeTypeMap.getFileExtensionFromUrl(uri);
    }

    /**
     * Drops the extension and its dot: "pack.zip" and "my pack.zip" give "pack" and "my pack". A
     * name without a dot stays whole.
     */
    public static String getNameWithoutExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    public static void unzip(String zipFilePath, String destDirectory) throws Exception {
        File zipFile = new File(zipFilePath);
        ZipFile zf = new ZipFile(zipFile);
        try {
            File destDir = new File(destDirectory);
            // mkdir creates only the last level, so the parent of destDirectory must already
            // exist.
            destDir.mkdir();
            // The trailing separator makes the prefix test exact, so a sibling folder such as
            // /data/packs2 does not pass as being inside /data/packs.
            String destDirCanonical = destDir.getCanonicalPath() + File.separator;
            Enumeration entries = zf.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String currentEntry = entry.getName();
                File destFile = new File(destDirectory, currentEntry);

                // reject entries that would escape the destination directory
                if (!destFile.getCanonicalPath().startsWith(destDirCanonical))
                    throw new SecurityException("!CanonicalPath");

                // An archive may list a file before any entry for its folder, so parent folders
                // are made on demand.
                if (!destFile.getParentFile().exists())
                    destFile.getParentFile().mkdirs();

                if (!entry.isDirectory()) {
                    byte[] buffer = new byte[2048];
                    // Both streams close when the entry is written or fails.
                    try (BufferedInputStream bis = new BufferedInputStream(zf.getInputStream(entry));
                         BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destFile), 2048)) {
                        int currentByte;
                        while ((currentByte = bis.read(buffer, 0, 2048)) != -1)
                            bos.write(buffer, 0, currentByte);
                        bos.flush();
                    }
                }
            }
        } finally {
            // The archive is closed whether every entry was written or one failed.
            zf.close();
        }

        try {
            // The archive is deleted only after a full unzip; an exception above skips this step
            // and leaves the archive in place.
            zipFile.delete();
        } catch (Exception e) {
        }
    }

    public static long getFreeStorage(String path) {
        StatFs sf = new StatFs(path);
        // The block count is cast to long before multiplying, so 1,000,000 blocks of 4096 bytes
        // give 4,096,000,000 without int overflow.
        return (long) sf.getAvailableBlocks() * sf.getBlockSize();
    }
}
