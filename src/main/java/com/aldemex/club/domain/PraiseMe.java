/*
 * Describes one praise event as a mutable bean. It records what was praised (content, img, url and
 * the sourceType/sourceId pair), when it happened (the praiseTime string) and who gave it (the
 * nested PraiseUserInfoEntity). That user object has its own nested HouseProjectEntity, so
 * reaching a project name takes three getter hops, and each hop returns null if that level was
 * never set. No field is validated or derived, and every value is returned exactly as set.
 */
package com.aldemex.club.domain;

public class PraiseMe {

    private String content;
    private String praiseTime;
    private String sourceType;
    private String img;
    private PraiseUserInfoEntity praiseUserInfo;
    private String url;
    /**
     * Kept as a string alongside sourceType. The two are independent fields, and nothing here
     * checks that they agree.
     */
    private String sourceId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPraiseTime(String praiseTime) {
        this.praiseTime = praiseTime;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPraiseUserInfo(PraiseUserInfoEntity praiseUserInfo) {
        this.praiseUserInfo = praiseUserInfo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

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
        return praiseUserInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * A short profile of the user who gave the praise, with an optional project reference held in
     * projectEntity.
     */
    public static class PraiseUserInfoEntity {

        private String id;
        private String rank_id;
        private String user_nicename;
        private String avatar;
        private HouseProjectEntity projectEntity;

        public HouseProjectEntity getProjectEntity() {
            return projectEntity;
        }

        public void setProjectEntity(HouseProjectEntity projectEntity) {
            this.projectEntity = projectEntity;
        }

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

        /**
         * A project record made of id, name and user_id strings. Because it is a static nested
         * class, it can be created without a PraiseUserInfoEntity instance and then attached with
         * setProjectEntity.
         */
        public static class HouseProjectEntity {
            private String id;
            private String name;
            private String user_id;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
