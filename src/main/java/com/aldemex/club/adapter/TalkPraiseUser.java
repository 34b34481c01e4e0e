/*
 * Holds the id, rank_id, user_nicename and avatar strings of one praising user, set and read
 * through plain setters and getters with no checks; each field stays null until its setter is
 * called.
 */
package com.aldemex.club.adapter;

/**
 * 点赞用户实体类
 */

public class TalkPraiseUser {

    private String id;
    private String rank_id;
    private String user_nicename;
    private String avatar;

    public void setId(String id) {
        this.id = id;
    }

    public void setRank_id(String rank_id) {
        this.rank_id = rank_id;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public String getRank_id() {
        return rank_id;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }
}
