/*
 * Holds one recent conversation: the partner's id, the last message and its time as Strings, plus
 * a nested object with the partner's name and avatar. recently_user_id and the nested object's id
 * are separate fields, and nothing here keeps them equal.
 */
package com.aldemex.club.domain;

/**
 * A recent chat partner in the message centre, with the last message.
 */
public class RecentContact {

    private String recently_user_id;
    private String message;
    private String create_time;
    /**
     * Null until set, so a caller reading the name or avatar must check this object before calling
     * its getters.
     */
    private RecentlyUserInfoEntity recentlyUserInfo;

    public String getRecently_user_id() {
        return recently_user_id;
    }

    public void setRecently_user_id(String recently_user_id) {
        this.recently_user_id = recently_user_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public RecentlyUserInfoEntity getRecentlyUserInfo() {
        return recentlyUserInfo;
    }

    public void setRecentlyUserInfo(RecentlyUserInfoEntity recentlyUserInfo) {
        this.recentlyUserInfo = recentlyUserInfo;
    }

    /**
     * The chat partner.
     */
    public static class RecentlyUserInfoEntity {

        /**
         * The partner's id inside the nested object, set separately from recently_user_id.
         */
        private String id;
        private String user_nicename;
        private String avatar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
