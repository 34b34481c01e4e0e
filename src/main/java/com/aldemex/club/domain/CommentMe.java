/*
 * Holds one comment together with its author, the replies to it, its images and the circle post it
 * was made on, as a tree of nested objects filled through setters. None of the classes here
 * contain logic beyond storing and returning values. Every object field and list stays null until
 * its setter is called. Nothing checks that related ids agree, such as commentInfo's
 * circle_content_id against circleContent's id. Getters hand back the stored references
 * themselves, so a caller that changes a returned list or nested object changes this comment as
 * well. The nested types are static, so each can be built on its own and attached afterwards.
 */
package com.aldemex.club.domain;

import java.util.List;

public class CommentMe {

    /**
     * Author of the comment. Its nested HouseProjectEntity can still be null even when this object
     * is set, so check both levels before reading a project name.
     */
    private CommentUserInfoEntity commentUserInfo;
    /**
     * Replies in whatever order the list was given. The field is null, not empty, until
     * setReplyList runs, so code that loops over it must check for null first.
     */
    private List<ReplyListEntity> replyList;
    /**
     * Kept as the raw string that was set. No parsing or format check happens here, so any date
     * handling is left to the reader.
     */
    private String commentTime;
    /**
     * The post the comment belongs to. Its id is stored apart from commentInfo's
     * circle_content_id, and nothing here keeps the two equal.
     */
    private CircleContentEntity circleContent;
    private CommentInfoEntity commentInfo;
    /**
     * Attached images, each only an id and a file_url string. The list is null until set.
     */
    private List<ImagesEntity> images;

    public void setCommentUserInfo(CommentUserInfoEntity commentUserInfo) {
        this.commentUserInfo = commentUserInfo;
    }

    /**
     * Stores the caller's list itself, not a copy, so items the caller adds later also show
     * through getReplyList.
     */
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
        return images;
    }

    public CircleContentEntity getCircleContent() {
        return circleContent;
    }

    public CommentInfoEntity getCommentInfo() {
        return commentInfo;
    }

    /**
     * Author data: id, rank_id, user_nicename and avatar, all strings, plus an optional house
     * project. From outside, the nested type is reached as
     * CommentMe.CommentUserInfoEntity.HouseProjectEntity.
     */
    public static class CommentUserInfoEntity {

        private String id;
        private String rank_id;
        private String user_nicename;
        private String avatar;

        private HouseProjectEntity houseProjectEntity;

        public HouseProjectEntity getHouseProjectEntity() {
            return houseProjectEntity;
        }

        public void setHouseProjectEntity(HouseProjectEntity houseProjectEntity) {
            this.houseProjectEntity = houseProjectEntity;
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

        static public class HouseProjectEntity {
            private String id;
            private String name;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }


    /**
     * Post the comment was made on. page_viewer, praise_number and comment_number are strings, so
     * parse them before doing arithmetic; adding one with string concatenation turns "12" into
     * "121", not 13.
     */
    public static class CircleContentEntity {

        private String id;
        private String title;
        private String content;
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

    /**
     * The comment text and the ids tying it to a user and a post. These ids are plain strings with
     * no link to the objects held in CommentMe.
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
     * One attached image. file_url is returned exactly as it was set, with no checking of its
     * form.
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
     * One reply: its text, the user who sent it and the user it is addressed to. Either user
     * object may be null if never set.
     */
    public static class ReplyListEntity {
        private String replyContent;
        private FromUserInfoEntity fromUserInfo;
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
         * Has the same four fields as FromUserInfoEntity but is a separate type. A sender object
         * therefore cannot be passed where a recipient is expected without copying the fields
         * across.
         */
        public static class ToUserInfoEntity {

            private String id;
            private String rank_id;
            private String user_nicename;
            private String avatar;

            public ToUserInfoEntity() {
            }

            /**
             * All four arguments are strings, so the compiler cannot catch a swap. new
             * ToUserInfoEntity("7", "2", name, avatar) sets id to "7" and rank_id to "2", and the
             * reversed call compiles just as well.
             */
            public ToUserInfoEntity(String id, String rank_id, String user_nicename, String avatar) {
                this.id = id;
                this.rank_id = rank_id;
                this.user_nicename = user_nicename;
                this.avatar = avatar;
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

        public static class FromUserInfoEntity {

            private String id;
            private String rank_id;
            private String user_nicename;
            private String avatar;

            /**
             * The argument order id, rank_id, user_nicename, avatar matches ToUserInfoEntity's
             * constructor. The no-arg constructor below leaves all four fields null for filling
             * through setters.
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
}
