// Stand-in for MVPArms (com.jess.arms, not served): the app's hook around every OkHttp call;
// RequestInterceptor calls it before a request goes out and after its response comes back.
package com.jess.arms.http;

import android.support.annotation.NonNull;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {
    @NonNull
    Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request);

    @NonNull
    Response onHttpResultResponse(@NonNull String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response);
}
