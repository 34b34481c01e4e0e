/*
 * Receives each error that RxErrorHandler passes on, logs it under the tag Catch-Error, and shows
 * a toast. The message is picked by exception type. Server-side ResponseExceptions with code 401
 * or 3 also open a non-cancellable dialog on the top activity. Its button marks the account
 * offline and starts LoginActivity.
 */
package com.aldemex.club.app;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.jess.arms.integration.AppManager;
import com.aldemex.club.app.converter.ResponseException;
import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.utils.ToastUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

public class ResponseErrorListenerImpl implements ResponseErrorListener {

    @Override
    public void handleResponseError(Context context, Throwable t) {
        Timber.tag("Catch-Error").w(t);
        String str;
        // Checks run in order and the first match wins. For example, a SocketTimeoutException gets
        // the timeout message and an HttpException gets a text chosen by its status code.
        if (t instanceof UnknownHostException) {
            str = "无网络，请检查网络是否连接";
        } else if (t instanceof NetworkErrorException) {
            str = "网络错误";
        } else if (t instanceof SocketTimeoutException) {
            str = "请求网络超时";
        } else if (t instanceof HttpException) {
            str = convertStatusCode((HttpException) t);
        } else if (t instanceof JsonParseException || t instanceof ParseException || t instanceof JSONException || t instanceof JsonIOException) {
            str = "数据解析错误";
        } else if (t instanceof ResponseException) {
//            登录失效时提示重新登录
            ResponseException responseException = (ResponseException) t;
            // The toast below still shows the exception's message as well as the dialog.
            if (responseException.getCode() == 401 || responseException.getCode() == 3) {
                Activity currentActivity = AppManager.getAppManager().getTopActivity();
                new CommonDialog.Builder(currentActivity)
                        .setTitle("请先登录")
                        .setPositiveName("去登录")
                        .setOnPositiveClick((dialog, id) -> {
                            dialog.dismiss();
                            // Marks the account offline before starting LoginActivity.
                            App.getAccountInfo().offline();
                            currentActivity.startActivity(new Intent(currentActivity, LoginActivity.class));
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
            str = t.getMessage();
        } else {
            // Any other throwable falls through to a generic "server busy" message.
            str = "服务器忙请稍后再试";
        }
        ToastUtil.showToast(context, str);
    }

    private String convertStatusCode(HttpException httpException) {
        // Only 500, 404, 403 and 307 have texts of their own. For example, 403 maps to "request
        // refused by server", while 502 returns the exception's own message.
        return httpException.code() == 500 ? "服务器发生错误"
                : httpException.code() == 404 ? "请求地址不存在"
                : httpException.code() == 403 ? "请求被服务器拒绝"
                : httpException.code() == 307 ? "请求被重定向到其他页面" : httpException.message();
    }

}
