/*
 * Describes one comment with its author's display data, the reply target and whether the current
 * user has praised it. Values pass straight through setters and getters with no logic in between.
 * Strings stay null and the two int flags stay 0 until they are set.
 */
package com.aldemex.club.domain;

public class DynamicComment {
    private String id;
    private String content;
    private String created_at;
    private String to_user_id;
    /**
     * A plain string. Nothing here links comments to their parent objects or builds a tree from
     * them.
     */
    private String parentid;
    private String comments_like;
    private String user_nicename;//	昵称
    private String avatar;//头像
    /**
     * Typed as Object, so callers must check the runtime type before casting. It may hold any
     * value that was set, including null.
     */
    private Object project;//	项目名
    /**
     * An int, so a value that was never set reads as 0, the same as an explicit 0.
     */
    private int hasPraise;//	用户有没点过赞
    /**
     * Defaults to 0 when never set, so a record filled without this field reads as not being a
     * reply.
     */
    private int is_replay;//	是否回复其他人的数据，1是，0不是
    private String to_user_name;//	被回复人的昵称

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public void setComments_like(String comments_like) {
        this.comments_like = comments_like;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setProject(Object project) {
        this.project = project;
    }

    public void setHasPraise(int hasPraise) {
        this.hasPraise = hasPraise;
    }

    public void setIs_replay(int is_replay) {
        this.is_replay = is_replay;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getParentid() {
        return parentid;
    }

    public String getComments_like() {
        return comments_like;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public Object getProject() {
        return project;
    }

    public int getHasPraise() {
        return hasPraise;
    }

    public int getIs_replay() {
        return is_replay;
    }

    public String getTo_user_name() {
        return to_user_name;
    }
}
