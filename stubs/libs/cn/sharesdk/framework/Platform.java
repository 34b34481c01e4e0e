// Stand-in for ShareSDK (cn.sharesdk.framework, not served): a third-party sign-in platform. There is no SDK,
// so no account is ever valid and showUser answers the listener with an error saying so.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return false;
    }

    public void removeAccount() {
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR,
                    new UnsupportedOperationException(name + " sign-in is not available in this build"));
        }
    }
}
