/*
 * One no-argument callback, run by whoever holds it, returning nothing.
 */
package com.aldemex.club.face;

public interface OnLoginCallBack {
    public void onCallBack();
}
