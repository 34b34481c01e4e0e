/*
 * Holds one praise record and details of the user who gave it. Every string field is initialised
 * to an empty string, and both object getters return a new empty object when their field is null.
 * Callers can chain getters without null checks, but changes made to such a fallback object are
 * lost because it is never stored.
 */
package com.aldemex.club.mvp.model;

import com.aldemex.club.mvp.model.entity.ProjectInfoEntity;

public class PraiseMe {

    private String content = "";
    private String praiseTime = "";
    private String sourceType = "";
    private String img = "";
    private String url = "";
    private String sourceId = "";

    private PraiseUserInfoEntity praiseUserInfo;

    public String getContent() {
        return content;
    }

    public String getPraiseTime() {
        return praiseTime;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getImg() {
        return img;
    }

    public PraiseUserInfoEntity getPraiseUserInfo() {
        // A null field yields a fresh PraiseUserInfoEntity on every call, so two calls return
        // different objects.
        return praiseUserInfo == null? new PraiseUserInfoEntity():praiseUserInfo;
    }
    public String getUrl() {
        return url;
    }

    public String getSourceId() {
        return sourceId;
    }

    public static class PraiseUserInfoEntity {
        private String id = "";
        private String rank_id = "";
        private String user_nicename = "";
        private String avatar = "";
        private ProjectInfoEntity houseProject;

        public ProjectInfoEntity getProjectEntity() {
            return houseProject == null? new ProjectInfoEntity():houseProject;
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
