/*
 * Downloads a URL into a file off the main thread and reports the saved path, or the error, on the
 * main thread. One static client, main-thread handler and delegate are shared, and
 * getDownloadDelegate hands out that delegate. Its downloadAsyn enqueues the request, and the
 * response handler checks the status, makes the folder, copies the body to disk and then posts
 * onResponse. Network and local failures alike go through deliverError, which posts onError.
 */
package com.aldemex.club.net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The older screens' file downloads on OkHttp.
 */
public class OkHttpClientManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Both outcomes are posted through this main-looper handler, so ResultCallback methods run on
     * the UI thread and not on OkHttp's worker.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final DownloadDelegate DOWNLOAD_DELEGATE = new DownloadDelegate();

    private OkHttpClientManager() {
    }

    public static DownloadDelegate getDownloadDelegate() {
        return DOWNLOAD_DELEGATE;
    }

    public static class DownloadDelegate {

        /**
         * Saves the file at url as destDir/fileName (making the folder) and hands its path to
         * the callback.
         */
        public void downloadAsyn(String url, final String destDir, final String fileName, final ResultCallback<String> callback) {
            // enqueue returns at once; the handlers below run later on OkHttp's dispatcher thread.
            CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverError(callback, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A status outside 200–299, say 404, becomes IOException("HTTP 404"), so
                        // it reaches onError through the same catch as disk errors.
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new IOException("HTTP " + response.code());
                        }
                        File dir = new File(destDir);
                        if (!dir.exists() && !dir.mkdirs()) {
                            throw new IOException("cannot make " + destDir);
                        }
                        // FileOutputStream replaces an existing file of this name.
                        final File file = new File(dir, fileName);
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            // Closing in finally frees the file handle even when a write throws;
                            // the exception still reaches the catch below.
                            out.close();
                        }
                        // Posted only after the copy has finished and the file is closed, so the
                        // path refers to the whole file.
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(file.getAbsolutePath());
                            }
                        });
                    } catch (IOException e) {
                        deliverError(callback, e);
                    } finally {
                        // Closing the response also closes the body stream in, on success and on
                        // every failure path.
                        response.close();
                    }
                }
            });
        }

        private void deliverError(final ResultCallback<String> callback, final Exception e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            });
        }
    }
}
