/*
 * Plain mutable holder for one comment record: nineteen String fields plus two int fields,
 * currentUserIsPraise and is_reply, each with a getter and setter and no other logic. It stores
 * user id, nicename, avatar and project name fields for three prefixes, comment_user, source_user
 * and to_user, and it keeps both a content field and a comment field, which never affect each
 * other. It is not Parcelable, so it cannot be put into a Bundle as it stands.
 */
package com.aldemex.club.domain;

public class Comment {
    private String content;
    private String comment_user_avatar;
    private String source_user_project_name;
    private String comment_id;
    private String source_user_id;
    private String activity_id;
    private String comment_user_project_name;
    private String comment_user_id;
    private String create_at;
    private String source_user_nicename;
    /**
     * praise_quantity is a String, so incrementing it or showing it as a number requires parsing
     * by the caller, including handling null.
     */
    private String praise_quantity;
    /**
     * currentUserIsPraise and is_reply are the only int fields; both read 0 until set, so an unset
     * value looks the same as an explicit 0.
     */
    private int currentUserIsPraise;
    private String to_user_avatar;
    private String to_user_id;
    private String id;
    private String comment_user_nicename;
    private String to_user_project_name;
    private String source_user_avatar;
    private String to_user_nicename;
    /**
     * comment is separate from content; getComment returns only this field and never falls back to
     * content.
     */
    private String comment;
    private int is_reply;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setComment_user_avatar(String comment_user_avatar) {
        this.comment_user_avatar = comment_user_avatar;
    }

    public void setSource_user_project_name(String source_user_project_name) {
        this.source_user_project_name = source_user_project_name;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setSource_user_id(String source_user_id) {
        this.source_user_id = source_user_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setComment_user_project_name(String comment_user_project_name) {
        this.comment_user_project_name = comment_user_project_name;
    }

    public void setComment_user_id(String comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setSource_user_nicename(String source_user_nicename) {
        this.source_user_nicename = source_user_nicename;
    }

    public void setPraise_quantity(String praise_quantity) {
        this.praise_quantity = praise_quantity;
    }

    public void setCurrentUserIsPraise(int currentUserIsPraise) {
        this.currentUserIsPraise = currentUserIsPraise;
    }

    public void setTo_user_avatar(String to_user_avatar) {
        this.to_user_avatar = to_user_avatar;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setComment_user_nicename(String comment_user_nicename) {
        this.comment_user_nicename = comment_user_nicename;
    }

    public void setTo_user_project_name(String to_user_project_name) {
        this.to_user_project_name = to_user_project_name;
    }

    public void setSource_user_avatar(String source_user_avatar) {
        this.source_user_avatar = source_user_avatar;
    }

    public void setTo_user_nicename(String to_user_nicename) {
        this.to_user_nicename = to_user_nicename;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setIs_reply(int is_reply) {
        this.is_reply = is_reply;
    }

    public String getComment_user_avatar() {
        return comment_user_avatar;
    }

    public String getSource_user_project_name() {
        return source_user_project_name;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getSource_user_id() {
        return source_user_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getComment_user_project_name() {
        return comment_user_project_name;
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getSource_user_nicename() {
        return source_user_nicename;
    }

    public String getPraise_quantity() {
        return praise_quantity;
    }

    public int getCurrentUserIsPraise() {
        return currentUserIsPraise;
    }

    public String getTo_user_avatar() {
        return to_user_avatar;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getId() {
        return id;
    }

    public String getComment_user_nicename() {
        return comment_user_nicename;
    }

    public String getTo_user_project_name() {
        return to_user_project_name;
    }

    public String getSource_user_avatar() {
        return source_user_avatar;
    }

    public String getTo_user_nicename() {
        return to_user_nicename;
    }

    /**
     * Returns the comment field, not content; which of the two a screen reads depends on the
     * caller.
     */
    public String getComment() {
        return comment;
    }

    /**
     * Returns the raw int; any value besides 0 is kept unchanged, since nothing here checks its
     * range.
     */
    public int getIs_reply() {
        return is_reply;
    }
}
