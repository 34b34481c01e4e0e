package com.aldemex.club.net;

import com.aldemex.club.utils.L;

/**
 * What OkHttpClientManager calls back on the main thread: onResponse with the result, onError
 * when the call failed (logged unless overridden).
 */
public abstract class ResultCallback<T> {

    public abstract void onResponse(T response);

    public void onError(Exception e) {
        L.e("ResultCallback", String.valueOf(e));
    }
}
