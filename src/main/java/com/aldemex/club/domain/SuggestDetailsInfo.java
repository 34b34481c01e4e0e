/*
 * Has the same four fields as Suggest plus the list of pictures, with getters and setters only.
 * The two classes share no code, so a change to one is not seen by the other.
 */
package com.aldemex.club.domain;

import java.util.List;

/**
 * One suggestion with its pictures (imgs_content, picture URLs); status as in Suggest.
 */
public class SuggestDetailsInfo {

    private String id;
    private String text_content;
    private String create_at;
    private String status;
    /**
     * The getter returns this same list object and not a copy, so changes made through it show
     * here; it is null until set.
     */
    private List<String> imgs_content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText_content() {
        return text_content;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getImgs_content() {
        return imgs_content;
    }

    public void setImgs_content(List<String> imgs_content) {
        this.imgs_content = imgs_content;
    }
}
