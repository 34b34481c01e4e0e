// Stand-in for ShareSDK (cn.sharesdk.tencent.qq, not served): the QQ sign-in platform (not available).
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public QQ(Context context) {
        super(context, "QQ");
    }
}
