/*
 * Holds one user who praised a post: id, member rank id, nickname and avatar. All are strings with
 * plain getters and setters and no checks, so any getter can return null.
 */
package com.aldemex.club.mvp.model.entity;

public class PostPraise {
    private String id;//用户id
    private String rank_id;//用户会员等级
    private String user_nicename;//用户昵称
    private String avatar;//用户头像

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
