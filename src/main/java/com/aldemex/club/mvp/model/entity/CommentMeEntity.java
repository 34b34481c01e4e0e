/*
 * Holds one entry of a comment listing parsed from JSON. The entry records who commented and when,
 * the comment text and its ids, the attached images, the replies and the circle post the comment
 * belongs to. The nested static classes mirror the JSON object tree, and their fields follow the
 * server key names, except houseProjectEntity, which @SerializedName maps. Apart from plain
 * getters and setters, only getImages and getHouseProjectEntity guard against null. Each of them
 * returns a new empty object that is not stored, so any change made to it never reaches the
 * entity.
 */
package com.aldemex.club.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommentMeEntity {
    /**
     * The user who wrote the comment, including that user's linked house project.
     */
    private CommentUserInfoEntity commentUserInfo;
    /**
     * Replies kept in parsed order; getReplyList returns null when the key was absent, unlike
     * getImages.
     */
    private List<ReplyListEntity> replyList;
    /**
     * Kept as the raw server text, with no parsing or formatting here.
     */
    private String commentTime;
    private List<ImagesEntity> images;
    /**
     * Ids tying the comment to its author and its post, along with the comment text.
     */
    private CommentInfoEntity commentInfo;
    /**
     * The post the comment was made on.
     */
    private CircleContentEntity circleContent;

    public void setCommentUserInfo(CommentUserInfoEntity commentUserInfo) {
        this.commentUserInfo = commentUserInfo;
    }

    public void setReplyList(List<ReplyListEntity> replyList) {
        this.replyList = replyList;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    public void setCircleContent(CircleContentEntity circleContent) {
        this.circleContent = circleContent;
    }

    public void setCommentInfo(CommentInfoEntity commentInfo) {
        this.commentInfo = commentInfo;
    }

    public CommentUserInfoEntity getCommentUserInfo() {
        return commentUserInfo;
    }

    public List<ReplyListEntity> getReplyList() {
        return replyList;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public List<ImagesEntity> getImages() {
        // A null list yields a new ArrayList on each call, so callers can iterate without a null
        // check, but items added to that list are lost.
        return null == images ? new ArrayList<>() : images;
    }

    public CircleContentEntity getCircleContent() {
        return circleContent;
    }

    public CommentInfoEntity getCommentInfo() {
        return commentInfo;
    }

    /**
     * Carries the same user fields as the two reply user classes, plus the linked house project.
     */
    public static class CommentUserInfoEntity {
        /**
         * 用户id
         */
        private String id;
        /**
         * 拥有身份等级名
         */
        private String rank_id;
        /**
         * 昵称
         */
        private String user_nicename;
        /**
         * 头像
         */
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

        /**
         * The JSON key differs from the field name, so Gson fills this field only through this
         * annotation.
         */
        @SerializedName("houseProject")
        private ProjectInfoEntity houseProjectEntity;

        public ProjectInfoEntity getHouseProjectEntity() {
            // Never returns null; a missing project gives a fresh ProjectInfoEntity that is not
            // stored, so every such call returns a different empty instance.
            return houseProjectEntity == null ? new ProjectInfoEntity() : houseProjectEntity;
        }
    }

    /**
     * One reply in the comment's thread, naming both the user who wrote it and the user it
     * answers.
     */
    public static class ReplyListEntity {
        /**
         * 评论回复内容
         */
        private String replyContent;
        /**
         * The user who wrote the reply.
         */
        private FromUserInfoEntity fromUserInfo;
        /**
         * The user the reply is addressed to.
         */
        private ToUserInfoEntity toUserInfo;

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public void setFromUserInfo(FromUserInfoEntity fromUserInfo) {
            this.fromUserInfo = fromUserInfo;
        }

        public void setToUserInfo(ToUserInfoEntity toUserInfo) {
            this.toUserInfo = toUserInfo;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public FromUserInfoEntity getFromUserInfo() {
            return fromUserInfo;
        }

        public ToUserInfoEntity getToUserInfo() {
            return toUserInfo;
        }

        /**
         * Has the same shape as FromUserInfoEntity but is a separate type, so a sender cannot be
         * passed where a recipient is expected.
         */
        public static class ToUserInfoEntity {
            /**
             * 用户id
             */
            private String id;
            /**
             * 拥有身份等级名
             */
            private String rank_id;
            /**
             * 昵称
             */
            private String user_nicename;
            /**
             * 头像
             */
            private String avatar;

            /**
             * Sets all four fields at once, for building a recipient outside of JSON parsing.
             */
            public ToUserInfoEntity(String id, String rank_id, String user_nicename, String avatar) {
                this.id = id;
                this.rank_id = rank_id;
                this.user_nicename = user_nicename;
                this.avatar = avatar;
            }

            /**
             * A no-arg constructor, which Gson uses to create instances while parsing.
             */
            public ToUserInfoEntity() {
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
        }


        /**
         * The writer of a reply, with fields that match ToUserInfoEntity one for one.
         */
        public static class FromUserInfoEntity {
            /**
             * 用户id
             */
            private String id;
            /**
             * 拥有身份等级名
             */
            private String rank_id;
            /**
             * 昵称
             */
            private String user_nicename;
            /**
             * 头像
             */
            private String avatar;

            /**
             * Sets all four fields in one call; the no-arg constructor below serves parsing.
             */
            public FromUserInfoEntity(String id, String rank_id, String user_nicename, String avatar) {
                this.id = id;
                this.rank_id = rank_id;
                this.user_nicename = user_nicename;
                this.avatar = avatar;
            }

            public FromUserInfoEntity() {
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
        }
    }


    /**
     * Differs from the image type in CirclePostEntity in that it also carries an image id.
     */
    public static class ImagesEntity {
        private String id;
        private String file_url;

        public void setId(String id) {
            this.id = id;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public String getId() {
            return id;
        }

        public String getFile_url() {
            return file_url;
        }
    }

    /**
     * The core comment record: its own id, the commenting user's id, the id of the post and the
     * text.
     */
    public static class CommentInfoEntity {
        private String id;
        private String comment_user_id;
        private String circle_content_id;
        private String comment;

        public void setId(String id) {
            this.id = id;
        }

        public void setComment_user_id(String comment_user_id) {
            this.comment_user_id = comment_user_id;
        }

        public void setCircle_content_id(String circle_content_id) {
            this.circle_content_id = circle_content_id;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getId() {
            return id;
        }

        public String getComment_user_id() {
            return comment_user_id;
        }

        public String getCircle_content_id() {
            return circle_content_id;
        }

        public String getComment() {
            return comment;
        }
    }

    /**
     * A summary of the commented post in which counts and dates stay as strings, with no
     * conversion helpers like those in CirclePostEntity.
     */
    public static class CircleContentEntity {
        private String content;
        private String id;
        private String title;
        private String project_id;
        private String create_at;
        private String circle_category_id;
        private String page_viewer;
        private String praise_number;
        private String author_id;
        private String comment_number;

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setCircle_category_id(String circle_category_id) {
            this.circle_category_id = circle_category_id;
        }

        public void setPage_viewer(String page_viewer) {
            this.page_viewer = page_viewer;
        }

        public void setPraise_number(String praise_number) {
            this.praise_number = praise_number;
        }

        public void setAuthor_id(String author_id) {
            this.author_id = author_id;
        }

        public void setComment_number(String comment_number) {
            this.comment_number = comment_number;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getProject_id() {
            return project_id;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getCircle_category_id() {
            return circle_category_id;
        }

        public String getPage_viewer() {
            return page_viewer;
        }

        public String getPraise_number() {
            return praise_number;
        }

        public String getAuthor_id() {
            return author_id;
        }

        public String getComment_number() {
            return comment_number;
        }
    }
}
