/*
 * Holds profile data shown on another user's home page: name, avatar, rank, counts as strings, and
 * two int flags. It is a plain holder without Parcelable support, and each setter or getter stores
 * or returns one field.
 */
package com.aldemex.club.domain;

/**
 * 他人主页 对象
 */

public class UserHomeInfo {
    private String avatar;
    private String user_nicename;
    private String rank_id;
    private String rank_name;
    /**
     * Kept as a string, so a caller that needs a number must parse it.
     */
    private String attention_number;
    private String apply_activities;
    private String house_owner_id;
    /**
     * An int rather than a boolean; it reads 0 when unset, and the code here gives no meaning to
     * other values.
     */
    private int is_prevent;
    /**
     * Follows the same int convention as is_prevent and stays 0 until setIs_attention is called.
     */
    private int is_attention;

    public void setAttention_number(String attention_number) {
        this.attention_number = attention_number;
    }

    public void setRank_id(String rank_id) {
        this.rank_id = rank_id;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public void setHouse_owner_id(String house_owner_id) {
        this.house_owner_id = house_owner_id;
    }

    public void setIs_prevent(int is_prevent) {
        this.is_prevent = is_prevent;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setApply_activities(String apply_activities) {
        this.apply_activities = apply_activities;
    }

    public String getAttention_number() {
        return attention_number;
    }

    public String getRank_id() {
        return rank_id;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getHouse_owner_id() {
        return house_owner_id;
    }

    public int getIs_prevent() {
        return is_prevent;
    }

    public String getRank_name() {
        return rank_name;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getApply_activities() {
        return apply_activities;
    }
}
