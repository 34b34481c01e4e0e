/*
 * Adjusts every HTTP request before it is sent. Requests carrying the header ApiType: MallApi get
 * their scheme, host and port swapped for the mall host, while path and query stay the same. All
 * other requests pass through untouched, and responses are always returned unchanged.
 */
package com.aldemex.club.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jess.arms.http.GlobalHttpHandler;
import com.aldemex.club.constant.UrlConfig;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GlobalHttpHandlerImpl implements GlobalHttpHandler {
  private Context context;

  public GlobalHttpHandlerImpl(Context context) {
    this.context = context;
  }

  /**
   * 带有 ApiType: MallApi 请求头的请求改发到商城的主机
   */
  @NonNull
  @Override
  public Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request) {
    // Starts from the chain's own request. The rebuilt request keeps all its headers, including
    // ApiType.
    if (TextUtils.equals(chain.request().headers().get("ApiType"), "MallApi")) {
      HttpUrl httpUrl = chain.request().url();
      HttpUrl newUrl = HttpUrl.parse(UrlConfig.urlConfig.HOST.getMallHost());
      request = chain.request().newBuilder()
              .url(httpUrl.newBuilder().scheme(newUrl.scheme()).host(newUrl.host())
                      .port(newUrl.port()).build())
              .build();
    }
    return request;
  }

  @NonNull
  @Override
  public Response onHttpResultResponse(@NonNull String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response) {
    // Responses are returned as received, so success handling is left to the converters.
    return response;
  }
}
