/*
 * Holds one comment on a post: its text, time and praise count, the user who commented, the user
 * being replied to, and two flags. Unlike Talk it is not Parcelable, so it cannot be written to a
 * Parcel without extra code. The getters and setters only store and return values.
 */
package com.aldemex.club.domain;

public class TalkComment {
    private String commentTime;
    private String commentContent;
    private String commentId;
    /**
     * Kept as text like the counts in Talk, while commentReplyId below is an int.
     */
    private String praiseNum;
    /**
     * A primitive int, so an unset value reads as 0, not null.
     */
    private int commentReplyId;
    private UserInfoEntity userInfo;    //评论者Info
    private ToUserInfoEntity toUserInfo;  //被评论的用户信息
    /**
     * Read through isIsComment and set through setIsComment, and it is false until that setter is
     * called.
     */
    private boolean isComment;
    /**
     * False until setMyPraise is called.
     */
    private boolean myPraise;

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public boolean isMyPraise() {
        return myPraise;
    }

    public void setMyPraise(boolean myPraise) {
        this.myPraise = myPraise;
    }

    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }


    public void setCommentReplyId(int commentReplyId) {
        this.commentReplyId = commentReplyId;
    }


    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }


    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }


    public void setToUserInfo(ToUserInfoEntity toUserInfo) {
        this.toUserInfo = toUserInfo;
    }


    public boolean isIsComment() {
        return isComment;
    }

    public String getCommentTime() {
        return commentTime;
    }


    public String getCommentContent() {
        return commentContent;
    }


    public int getCommentReplyId() {
        return commentReplyId;
    }


    public UserInfoEntity getUserInfo() {
        return userInfo;
    }


    public String getCommentId() {
        return commentId;
    }


    public ToUserInfoEntity getToUserInfo() {
        return toUserInfo;
    }


    /**
     * Has the same four fields as ToUserInfoEntity and Talk.AuthorInfoEntity but is a separate
     * type, so a value can only move between them by copying field by field.
     */
    public static class UserInfoEntity {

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


    /**
     * A separate type from UserInfoEntity despite the identical fields, and this reference is null
     * until setToUserInfo is called.
     */
    public static class ToUserInfoEntity {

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
