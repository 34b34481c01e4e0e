// Stand-in for ShareSDK (cn.sharesdk.framework, not served): the stored account of a Platform, always empty
// because sign-in is not available.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }

    public String getToken() {
        return "";
    }

    public long getExpiresTime() {
        return 0;
    }
}
