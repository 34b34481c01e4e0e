// Stand-in for MVPArms (com.jess.arms, not served): the OkHttp interceptor that hands each request
// and its response (body read as text) to the app's GlobalHttpHandler. Level NONE: it prints nothing.
package com.jess.arms.http.log;

import android.support.annotation.Nullable;

import com.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    /** How much of the traffic is printed; NONE prints nothing. */
    public enum Level {
        NONE
    }

    @Nullable
    private final GlobalHttpHandler mHandler;

    public RequestInterceptor(@Nullable GlobalHttpHandler handler) {
        mHandler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mHandler != null) {
            request = mHandler.onHttpRequestBefore(chain, request);
        }
        Response response = chain.proceed(request);
        if (mHandler == null) {
            return response;
        }
        String result = response.body() == null ? "" : response.peekBody(Long.MAX_VALUE).string();
        return mHandler.onHttpResultResponse(result, chain, response);
    }
}
