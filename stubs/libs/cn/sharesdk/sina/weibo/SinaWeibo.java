// Stand-in for ShareSDK (cn.sharesdk.sina.weibo, not served): the SinaWeibo sign-in platform (not available).
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public SinaWeibo(Context context) {
        super(context, "SinaWeibo");
    }
}
