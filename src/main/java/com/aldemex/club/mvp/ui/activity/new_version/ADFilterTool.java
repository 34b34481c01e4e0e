/*
 * Checks whether a URL contains any entry of the adBlockUrl string-array resource as a substring,
 * returning true at the first match and false if none match.
 */
package com.aldemex.club.mvp.ui.activity.new_version;

import android.content.Context;

import com.aldemex.club.R;

public class ADFilterTool {
    // 判断url是否包含配置的广告关键词
    public static boolean hasAd(Context context, String url) {
        String[] adUrls = context.getResources().getStringArray(R.array.adBlockUrl);
        boolean isAd = false;
        for (String ad : adUrls) {
            if (url.contains(ad)) {
                isAd = true;
                break;
            }
        }
        return isAd;
    }
}
