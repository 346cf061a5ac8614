/*
 * Downloads one file over HTTP on a background thread. execute() takes the URL then the target
 * directory; doInBackground issues a GET with a five-second connect timeout and, only on HTTP 200,
 * copies the body to a file named after the last URL path segment. Every outcome, success or
 * failure, comes back as a human-readable message string rather than an exception, and the
 * connection is always disconnected.
 */
package com.evtebex.ota.utils;

import android.os.AsyncTask;

import com.evtebex.ota.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader extends AsyncTask<String, Void, String> {
    private static final String TAG = "FileDownloader";

    @Override
    protected String doInBackground(String... params) {
        // Both parameters are required; calling execute with fewer than two strings throws
        // ArrayIndexOutOfBoundsException, which the IOException catch does not cover.
        String fileUrl = params[0]; // 文件URL
        String saveDirectory = params[1]; // 保存目录

        try {
            URL url = new URL(fileUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(5000);

                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    try (InputStream inputStream = connection.getInputStream()) {

                        // 获取文件名
                        String fileName = getFileNameFromUrl(fileUrl);

                        // 保存文件的路径
                        String savePath = saveDirectory + File.separator + fileName;
                        // An existing file of the same name is overwritten, not appended to.
                        try (FileOutputStream outputStream = new FileOutputStream(savePath)) {

                            byte[] buffer = new byte[1024];
                            int bytesRead;

                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, bytesRead);
                            }
                        }

                        return "文件已成功下载到：" + savePath;
                    }
                } else {
                    Logger.e(TAG, "服务器返回错误码：" + responseCode);
                    return "文件下载失败，错误码：" + responseCode;
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Logger.e(TAG, "下载出错：" + e.getMessage());
            return "文件下载失败，异常：" + e.getMessage();
        }
    }

    /**
     * Takes everything after the last slash, query string included: ".../fw.bin" gives "fw.bin",
     * ".../fw.bin?v=1" gives "fw.bin?v=1"; a URL ending in a slash or with no slash falls back to
     * the fixed default name.
     */
    private String getFileNameFromUrl(String fileUrl) {
        // 从文件URL中提取文件名
        int lastSlashIndex = fileUrl.lastIndexOf('/');
        if (lastSlashIndex >= 0 && lastSlashIndex < fileUrl.length() - 1) {
            return fileUrl.substring(lastSlashIndex + 1);
        } else {
            // 如果找不到文件名，使用默认名称
            return "default_file_name.txt";
        }
    }
}
