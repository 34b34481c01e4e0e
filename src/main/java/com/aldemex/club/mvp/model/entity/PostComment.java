/*
 * Models one comment or reply on a post, with its author and the user replied to. Null-safe
 * getters return "" for missing user data. The praise count is kept as a string and changed by
 * addPraise and cancelPraise. initEmojiContent must run after the content is set to fill the text
 * that getEmojiContent returns.
 */
package com.aldemex.club.mvp.model.entity;

import com.google.gson.annotations.SerializedName;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.StringUtil;

/**
 * 评论和回复
 */
public class PostComment {
    private String commentId;//评论ID
    private String commentContent;//评论内容
    private String commentTime;//评论的时间
    private String praiseNum;//点赞数
    private String commentReplyId;//回复id
    private boolean myPraise;//我点赞了
    private boolean isComment;//该项是否是评论还是回复
    private UserInfoEntity userInfo;//评论者
    private UserInfoEntity toUserInfo;//被评论这
    //由评论内容转换过来
    private String emojiContent;

    public String getCommentId() {
        return commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    /**
     * Parses praiseNum through StringUtil.stringToInt, passing 0 as the fallback value.
     */
    public int praiseNumToInt() {
        return StringUtil.stringToInt(praiseNum, 0);
    }

    public String getCommentReplyId() {
        return commentReplyId;
    }

    public boolean isMyPraise() {
        return myPraise;
    }

    public boolean isComment() {
        return isComment;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public UserInfoEntity getToUserInfo() {
        return toUserInfo;
    }

    public String getAvatar() {
        // Reads the nested class's private fields directly, which Java allows within the same
        // outer class; a null userInfo or null avatar gives "".
        return userInfo == null ? "" : StringUtil.checkString(userInfo.avatar, "");
    }

    public String getNickname() {
        return userInfo == null ? "" : StringUtil.checkString(userInfo.nickname, "");
    }

    public String getToNickname() {
        return toUserInfo == null ? "" : StringUtil.checkString(toUserInfo.nickname, "");
    }

    public String getToUserId() {
        return toUserInfo == null ? "" : StringUtil.checkString(toUserInfo.id, "");
    }

    public String getEmojiContent() {
        // Returns "" until initEmojiContent has run. setCommentContent does not refresh it, so
        // call initEmojiContent again after changing the content.
        return StringUtil.checkString(emojiContent, "");
    }

    //初始化Emoji表情
    public void initEmojiContent() {
        this.emojiContent = ProjectUtil.emojiFormat(commentContent);
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setCommentReplyId(String commentReplyId) {
        this.commentReplyId = commentReplyId;
    }

    public void setMyPraise(boolean myPraise) {
        this.myPraise = myPraise;
    }

    public void setComment(boolean comment) {
        isComment = comment;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setToUserInfo(UserInfoEntity toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    /**
     * Example: praiseNum "7" becomes "8" and myPraise turns true; cancelPraise turns "7" into "6"
     * and myPraise false. Neither method checks myPraise first, so calling one twice changes the
     * count twice.
     */
    public void addPraise() {
        this.praiseNum = String.valueOf(praiseNumToInt() + 1);
        myPraise = true;
    }

    public void cancelPraise() {
        this.praiseNum = String.valueOf(praiseNumToInt() - 1);
        myPraise = false;
    }

    /**
     * The author or target user of a comment; the nickname comes from the JSON key
     * "user_nicename".
     */
    public static class UserInfoEntity {
        private String id;//用户id
        @SerializedName("user_nicename")
        private String nickname;//用户昵称
        private String avatar;//用户头像

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
