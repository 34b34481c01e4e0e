/*
 * One chat message entry: its text, time, sender and receiver ids, a read marker, and a nested
 * copy of the sender's display data. Values are only stored and returned. Nothing parses the time
 * or keeps source_user_id in step with sourceUserInfo's id.
 */
package com.aldemex.club.domain;

public class MsgHomeChat {

    /**
     * Held as the raw string set by the caller. No date parsing is done here.
     */
    private String creat_at;
    private String message;
    private String to_user_id;
    private String id;
    private String source_user_id;
    /**
     * A string, not a boolean, so a check must compare against the exact text value. Null means
     * the field was never set.
     */
    private String is_read;
    /**
     * Sender profile with id, rank_id, user_nicename and avatar as strings. It is its own class,
     * so user objects from other types in this package cannot be assigned here directly.
     */
    private SourceUserInfoEntity sourceUserInfo;

    public void setCreat_at(String creat_at) {
        this.creat_at = creat_at;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSource_user_id(String source_user_id) {
        this.source_user_id = source_user_id;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setSourceUserInfo(SourceUserInfoEntity sourceUserInfo) {
        this.sourceUserInfo = sourceUserInfo;
    }

    public String getCreat_at() {
        return creat_at;
    }

    public String getMessage() {
        return message;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getId() {
        return id;
    }

    public String getSource_user_id() {
        return source_user_id;
    }

    public String getIs_read() {
        return is_read;
    }

    public SourceUserInfoEntity getSourceUserInfo() {
        return sourceUserInfo;
    }

    public static class SourceUserInfoEntity {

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
}
