/*
 * Single-method callback that hands back a completed request's string result.
 */
package com.aldemex.club.face;

public interface CallBack {
    public void onRequestComplete(String result);
}
