package com.aldemex.club.mvp.ui.activity.new_version.newentity;

/**
 * One picture of the goods banner.
 */
public class BannerBean {
    private String url;

    public BannerBean(String url) {
        this.url = url;
    }

    public String getXBannerUrl() {
        return url;
    }
}
