/*
 * Downloads a guide PDF for a device type and locale over HTTP and saves it in the Downloads
 * folder under external storage as locale_deviceType.pdf. getQuidePath builds the address from a
 * fixed prefix plus the locale and device type as path segments. getLocale reduces a system locale
 * to one listed in AppConstants.supportedLocales. The download blocks the calling thread, and
 * IOExceptions are only logged, so the caller gets no result or error back.
 */
package com.weldetro.smartset.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadHelper {

    private static final String TAG = "FileDownloadHelper";

    public static void downloadQuigeGuideFile(String deviceType, String supportedLocale) {

        try {
            String url = getQuidePath(deviceType, supportedLocale);
            Log.e(TAG, "url " + url);
            // With locale de and device type X the saved file is de_X.pdf, so each pair gets its
            // own file.
            String fileName = supportedLocale + "_" + deviceType + ".pdf";
            String PATH = Environment.getExternalStorageDirectory().toString();
            URL u = new URL(url);


            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            // The nested try/finally blocks close the file stream, then the input stream, then
            // disconnect, and they do so even when reading or writing throws.
            try {
                connection.connect();

                // download the file
                InputStream input = connection.getInputStream();
                try {
                    File createFolder = new File(PATH, Environment.DIRECTORY_DOWNLOADS);

                    // mkdir creates only the last folder level, so this step depends on the
                    // external storage root already existing.
                    if (!createFolder.exists())
                        createFolder.mkdir();

                    File myFile = new File(createFolder, fileName);

                    try {
                        // An existing file is kept here, and then the FileOutputStream below,
                        // opened without append, overwrites it from the start.
                        if (!myFile.exists()) {
                            myFile.createNewFile();
                            Log.e("Created", "File Created");
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    FileOutputStream fileOutput = new FileOutputStream(myFile);
                    try {
                        connection.getContentLength();
                        byte[] buffer = new byte[1024];
                        int bufferLength = 0;
                        // Copies in 1024-byte chunks and stops when read returns -1 at the end of
                        // the stream.
                        while ((bufferLength = input.read(buffer)) > 0) {
                            fileOutput.write(buffer, 0, bufferLength);
                        }
                    } finally {
                        fileOutput.close();
                    }
                } finally {
                    input.close();
                }
            } finally {
                connection.disconnect();
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "IOException " + e.getMessage());
        }

    }

    public static String getQuidePath(String deviceType, String supportedLocale) {
        return "https://www.vendor.example/wp-content/uploads/guides/pocket/" + supportedLocale + "/" + deviceType;

    }

    public static String getLocale(String systemLocal) {
        String supportedLocale;

        // Needs an exact string match in the list. A locale that is not listed falls back to en,
        // so "fr" returns "fr" only if "fr" is listed.
        if (AppConstants.supportedLocales.contains(systemLocal))
            supportedLocale = systemLocal;
        else
            supportedLocale = "en";

        return supportedLocale;
    }
}
