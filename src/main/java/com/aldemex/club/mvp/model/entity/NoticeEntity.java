package com.aldemex.club.mvp.model.entity;

/**
 * One system notice of the message centre (api/usermsg/UserMsgList).
 */
public class NoticeEntity {
    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
