/*
 * Sends GET, form POST and multipart upload requests through one shared OkHttp client and turns
 * each answer into a JSONObject for a RequestCallBack. The three public senders only build a
 * Request and pass it to enqueue. enqueue reads and parses the body on OkHttp's worker thread,
 * then posts onResponse through a Runnable or onError through deliverError to the main thread. The
 * tag on each request is what cancelRequest matches when it scans the client's dispatcher.
 */
package com.aldemex.club.utils;

import android.os.Handler;
import android.os.Looper;

import com.aldemex.club.face.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP calls of the older screens. Every answer is read as a JSON object and handed to the
 * callback on the main thread; a failed call, an HTTP error or a body that is no JSON object
 * calls onError. Requests carry a tag so that a screen can cancel its own when it closes; a
 * cancelled request calls nothing back.
 */
public class HttpUtils {

    /**
     * Connecting may take up to 15 seconds, reading the answer 30, and writing a request body,
     * such as an upload, 60.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Every uploaded file is sent with this generic type, whatever its content.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private HttpUtils() {
    }

    public static void volleyGetJson(String url, RequestCallBack callBack, String tag) {
        // The tag is stored on the request so that cancelRequest can find the call again through
        // request().tag().
        Request request = new Request.Builder().url(url).tag(tag).get().build();
        enqueue(request, callBack);
    }

    /**
     * Posts the parameters as a form; null values are left out.
     */
    public static void volleyPostJson(String url, RequestCallBack callBack, Map<String, String> params, String tag) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // An entry with a null key or value is skipped, and the rest of the form is still
                // sent.
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        enqueue(request, callBack);
    }

    /**
     * Posts the parameters and files as multipart/form-data, each file under its map key.
     */
    public static void uploadFileAsyn(String url, Map<String, String> params, Map<String, File> files, RequestCallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // A null or missing file is skipped without notice; its key simply does not appear
                // in the body.
                if (file != null && file.exists()) {
                    body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(OCTET_STREAM, file));
                }
            }
        }
        // Uploads always carry RequestManager.DEFAULT_TAG, so cancelRequest with that tag also
        // stops them.
        Request request = new Request.Builder().url(url).tag(RequestManager.DEFAULT_TAG).post(body.build()).build();
        enqueue(request, callBack);
    }

    /**
     * Cancels every waiting or running request with this tag.
     */
    public static void cancelRequest(String tag) {
        if (tag == null) {
            return;
        }
        // Both lists are searched because a call is either still waiting for a dispatcher thread
        // or already running; a cancelled call in either one delivers nothing below.
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static void enqueue(Request request, final RequestCallBack callBack) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp reports a cancelled call here as a failure; this check keeps a closed
                // screen from getting onError.
                if (!call.isCanceled()) {
                    L.e("HttpUtils", call.request().url() + " failed: " + e);
                    deliverError(callBack);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // body stays null for a non-2xx status, a missing body or a failed read, and all
                // three lead to onError below.
                String body = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    L.e("HttpUtils", call.request().url() + " read failed: " + e);
                } finally {
                    // The response is closed before any parsing, so the connection is released
                    // whatever happens next.
                    response.close();
                }
                // Checked after reading, since a cancel can arrive while the body was still
                // downloading.
                if (call.isCanceled()) {
                    return;
                }
                if (body == null) {
                    deliverError(callBack);
                    return;
                }
                final JSONObject json;
                try {
                    // Only a JSON object parses; an array such as "[1,2]" or plain text throws and
                    // ends in onError.
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    L.e("HttpUtils", call.request().url() + " gave no JSON object");
                    deliverError(callBack);
                    return;
                }
                // Parsing is already done on the worker; only the finished JSONObject crosses to
                // the main thread.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onResponse(json);
                        }
                    }
                });
            }
        });
    }

    /**
     * No exception is passed on; the callback only learns that the call failed, and the details
     * are in the log.
     */
    private static void deliverError(final RequestCallBack callBack) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onError();
                }
            }
        });
    }
}
