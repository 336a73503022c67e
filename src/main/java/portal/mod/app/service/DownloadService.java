/*
 * Downloads one file in the background for each IntentService request. The URL and a
 * ResultReceiver arrive as intent extras. The body is streamed into the phone storage folder from
 * ExternalStorageHelper, and percent progress is sent back through the receiver. A .zip download
 * is expanded into a folder named after the archive, and the receiver finally gets STATUS_OK, or
 * STATUS_ERROR_CONNECTION on any failure.
 */
package portal.mod.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import portal.mod.app.helper.ExternalStorageHelper;
import portal.mod.app.helper.FileHelper;

public class DownloadService extends IntentService {

    public static String URL = "url";
    public static String RECEIVER = "receiver";
    public static String PROGRESS = "progress";

    /**
     * Never assigned, so progress updates go out with result code 0.
     */
    public static int STATUS_PROCESS;

    public static int STATUS_OK = 1;
    public static int STATUS_NULL = 2;
    public static int STATUS_ERROR = -1;
    public static int STATUS_ERROR_CONNECTION = -11;
    public static int STATUS_ERROR_STORAGE = -12;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both extras are required; without a receiver, the send in the catch block throws as
        // well.
        String urlString = intent.getStringExtra(URL);
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);

        try {
            // A missing or malformed URL string fails here and is reported like a connection
            // error.
            java.net.URL url = new URL(urlString);

            URLConnection connection = url.openConnection();
            connection.connect();

            // The content length in bytes serves as the 100% mark for progress. It is -1 when the
            // server sends none, and progress then stays at 0.
            int fileLength = connection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(connection.getInputStream());


            File externalDirectory = ExternalStorageHelper.getPhoneSdCardMcpePath(this);
            // For a URL ending in packs/map.zip, this gives map.zip, the extension zip and the
            // base name map.
            String fileName = FileHelper.getNameByUri(urlString);
            String extension = FileHelper.getFileExtension(urlString);
            String nameWithoutExtension = FileHelper.getNameWithoutExtension(fileName);

            // The file is written under its own name and replaces any earlier file of that name.
            File output = new File(externalDirectory, fileName);
            OutputStream outputStream = new FileOutputStream(output);

            byte data[] = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;

                Bundle resultData = new Bundle();
                // Progress is computed in long, so 30,000,000 bytes times 100 does not overflow
                // int; 512,000 of 2,048,000 bytes gives 25.
                int progress = fileLength > 0 ? (int) (total * 100 / fileLength) : 0;
                resultData.putInt(PROGRESS, progress);
                // One progress message goes out for each read of up to 1024 bytes, before that
                // chunk is written.
                receiver.send(STATUS_PROCESS, resultData);
                outputStream.write(data, 0, count);
            }

            // The output is flushed and closed before unzipping, so the archive is complete on
            // disk.
            outputStream.flush();
            outputStream.close();
            input.close();

            // A zip is expanded into a sibling folder, for example map.zip into map, and
            // FileHelper.unzip then deletes the archive.
            if (extension.equals("zip")) {
                File folder = new File(externalDirectory, nameWithoutExtension);
                FileHelper.unzip(output.getPath(), folder.getPath());
            }
            // Success carries an empty Bundle, so the receiver learns of it only from the result
            // code.
            receiver.send(STATUS_OK, new Bundle());
        } catch (Exception e) {
            // Every exception, storage and unzip failures included, is reported with this one
            // code; STATUS_ERROR and STATUS_ERROR_STORAGE are not sent here.
            receiver.send(STATUS_ERROR_CONNECTION, new Bundle());
        }
    }

    private void unzip(String zipFilePath, String destDirectory) throws Exception {
        File zipFile = new File(zipFilePath);
        ZipFile zf = new ZipFile(zipFile);
        try {
            File destDir = new File(destDirectory);
            destDir.mkdir();
            String destDirCanonical = destDir.getCanonicalPath() + File.separator;
            Enumeration entries = zf.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String currentEntry = entry.getName();
                File destFile = new File(destDirectory, currentEntry);
                File destinationParent = destFile.getParentFile();

                if (!destFile.getCanonicalPath().startsWith(destDirCanonical))
                    throw new SecurityException("!CanonicalPath");

                destinationParent.mkdirs();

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
            zipFile.delete();
        } catch (Exception e) {
        }
    }
}
