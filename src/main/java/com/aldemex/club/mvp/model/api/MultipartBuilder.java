/*
 * Turns local file paths into OkHttp multipart form bodies and leaves out any path whose file does
 * not exist. The first two overloads name every file part "file". The third adds each map entry as
 * a text part first, then names the file parts "file0", "file1" and onward.
 */
package com.aldemex.club.mvp.model.api;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBuilder {

    public static MultipartBody filesToMultipartBody(String... filePaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String filePath : filePaths) {
            File file = new File(filePath);
            // Missing files are skipped silently; if no path exists, no part is added and OkHttp's
            // build throws IllegalStateException.
            if (!file.exists()) {
                continue;
            }
            RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public static MultipartBody filesToMultipartBody(List<String> filePaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String filePath : filePaths) {
            File file = new File(filePath);
            if (!file.exists()) {
                continue;
            }
            RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public static MultipartBody filesToMultipartBody(final List<String> filePaths, final Map<String, ?> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String key : params.keySet()) {
            // String.valueOf turns a null map value into the text "null" rather than failing.
            builder.addFormDataPart(key, String.valueOf(params.get(key)));
        }
        int i = 0;
        for (String filePath : filePaths) {
            File file = new File(filePath);
            if (!file.exists()) {
                continue;
            }
            RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
            builder.addFormDataPart("file" + i, file.getName(), requestBody);
            // The counter only advances for files that exist, so the paths [a, missing, b] give
            // parts file0 and file1 with no gap.
            i++;
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
