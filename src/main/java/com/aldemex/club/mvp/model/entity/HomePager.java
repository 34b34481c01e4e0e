/*
 * Holds the home-page payload: the user's profile summary (nickname, avatar, member rank, owner
 * status, mileage, counts) plus a list of circle posts. Plain getters and setters read and write
 * each field. The only logic is in the two flag helpers, which turn int flags into booleans, and
 * in getCircle_data, which never returns null.
 */
package com.aldemex.club.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表数据
 */

public class HomePager {

    private String user_nicename;//用户名
    private String avatar;//头像
    private String rank_id;//会员等级id
    /**
     * Kept as a string; the values 1 and 2 follow the inline note, and no getter here turns them
     * into a boolean.
     */
    private String house_owner_id;//业主身份 1业主 2非业主
    private String rank_name;//会员等级
    private String apply_activities;  //申请的活动个数
    private String attention_number;//关注数量
    /**
     * is_attention and is_prevent are ints read through isAttention and isPrevent, which treat
     * only the value 1 as true; 0, 2 or any other number reads as false.
     */
    private int is_attention;//是否关注
    private int is_prevent;//是否被拉黑
    private int available_mileage;  //可用里程
    private String total_mileage;  //总里程
    private List<CirclePostEntity> circle_data;  //贴子列表

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRank_id() {
        return rank_id;
    }

    public String getHouse_owner_id() {
        return house_owner_id;
    }

    public String getRank_name() {
        return rank_name;
    }

    public String getApply_activities() {
        return apply_activities;
    }

    public String getAttention_number() {
        return attention_number;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public boolean isAttention() {
        return is_attention == 1;
    }

    public int getIs_prevent() {
        return is_prevent;
    }

    public boolean isPrevent() {
        return is_prevent == 1;
    }

    public int getAvailable_mileage() {
        return available_mileage;
    }

    public String getTotal_mileage() {
        return total_mileage;
    }

    /**
     * A null list yields a new empty ArrayList that is not stored in the field, so items added to
     * the returned list are not kept; use setCircle_data to keep a list.
     */
    public List<CirclePostEntity> getCircle_data() {
        return circle_data == null ? new ArrayList<CirclePostEntity>() : circle_data;
    }


    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRank_id(String rank_id) {
        this.rank_id = rank_id;
    }

    public void setHouse_owner_id(String house_owner_id) {
        this.house_owner_id = house_owner_id;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public void setApply_activities(String apply_activities) {
        this.apply_activities = apply_activities;
    }

    public void setAttention_number(String attention_number) {
        this.attention_number = attention_number;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public void setIs_prevent(int is_prevent) {
        this.is_prevent = is_prevent;
    }

    public void setAvailable_mileage(int available_mileage) {
        this.available_mileage = available_mileage;
    }

    public void setTotal_mileage(String total_mileage) {
        this.total_mileage = total_mileage;
    }

    public void setCircle_data(List<CirclePostEntity> circle_data) {
        this.circle_data = circle_data;
    }
}
