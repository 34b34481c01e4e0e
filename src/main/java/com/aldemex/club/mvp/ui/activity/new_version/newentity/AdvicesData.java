package com.aldemex.club.mvp.ui.activity.new_version.newentity;

/**
 * One piece of advice the user sent, with the reply once there is one. Times are epoch seconds.
 */
public class AdvicesData {
    private String msg;
    private String addtime;
    private String is_reply;
    private String reply;
    private String re_addtime;

    public String getMsg() {
        return msg;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getIs_reply() {
        return is_reply;
    }

    public String getReply() {
        return reply;
    }

    public String getRe_addtime() {
        return re_addtime;
    }
}
