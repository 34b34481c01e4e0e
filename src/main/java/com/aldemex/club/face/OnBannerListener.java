/*
 * Lets a caller start or stop a banner through two callbacks.
 */
package com.aldemex.club.face;

public interface OnBannerListener {
    public void startBanner();
    public void stopBanner();
}
