// Stand-in for ShareSDK (cn.sharesdk.wechat.friends, not served): the Wechat sign-in platform (not available).
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public Wechat(Context context) {
        super(context, "Wechat");
    }
}
