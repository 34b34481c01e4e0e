package com.aldemex.club.app.interceptor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds the common parameters (fixed values and values read at request time, such as the token) to
 * every request: as form fields of a form POST (an empty POST body becomes a form holding just
 * them), as parts of a multipart POST, and in the query string otherwise (GET, other bodies). A
 * dynamic value that is null (no token while offline) is left out, and a form field or query
 * parameter the request already carries is not added again.
 */
public class BasicParamsInterceptor implements Interceptor {
    private final Map<String, String> params;
    private final Map<String, ParamValue> dynamicParams;

    private BasicParamsInterceptor(Builder builder) {
        this.params = new LinkedHashMap<>(builder.params);
        this.dynamicParams = new LinkedHashMap<>(builder.dynamicParams);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> values = new LinkedHashMap<>(params);
        for (Map.Entry<String, ParamValue> entry : dynamicParams.entrySet()) {
            String value = entry.getValue().getValue();
            if (value != null) {
                values.put(entry.getKey(), value);
            }
        }
        if (values.isEmpty()) {
            return chain.proceed(request);
        }

        RequestBody body = request.body();
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
                values.remove(form.name(i));
            }
            for (Map.Entry<String, String> entry : values.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            return chain.proceed(request.newBuilder().method(request.method(), builder.build()).build());
        }
        if (body instanceof MultipartBody) {
            MultipartBody multipart = (MultipartBody) body;
            MultipartBody.Builder builder = new MultipartBody.Builder(multipart.boundary())
                    .setType(multipart.type());
            for (MultipartBody.Part part : multipart.parts()) {
                builder.addPart(part);
            }
            for (Map.Entry<String, String> entry : values.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            return chain.proceed(request.newBuilder().method(request.method(), builder.build()).build());
        }
        if (body != null && body.contentLength() == 0 && body.contentType() == null) {
            // A POST without parameters: its empty body becomes a form of the common parameters.
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            return chain.proceed(request.newBuilder().method(request.method(), builder.build()).build());
        }

        HttpUrl url = request.url();
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (url.queryParameter(entry.getKey()) == null) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(request.newBuilder().url(urlBuilder.build()).build());
    }

    public static class Builder {
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, ParamValue> dynamicParams = new LinkedHashMap<>();

        /**
         * A parameter with a fixed value.
         */
        public Builder addParam(String name, String value) {
            params.put(name, value);
            return this;
        }

        /**
         * A parameter whose value is read from paramValue for each request.
         */
        public Builder addDynamicParam(String name, ParamValue paramValue) {
            dynamicParams.put(name, paramValue);
            return this;
        }

        public BasicParamsInterceptor build() {
            return new BasicParamsInterceptor(this);
        }
    }
}
