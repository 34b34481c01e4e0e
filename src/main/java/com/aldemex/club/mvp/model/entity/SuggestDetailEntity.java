/*
 * Read-only holder for one suggestion's details: its id, status, creation time, text and a list of
 * image references. There are no setters or constructor, so values appear only when something
 * fills the fields directly.
 */
package com.aldemex.club.mvp.model.entity;

import java.util.List;

public class SuggestDetailEntity {
    private String id;
    private String status;
    private String create_at;
    private String text_content;
    /**
     * Can be null when it is not filled; the getter returns it without a default.
     */
    private List<String> imgs_content;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getText_content() {
        return text_content;
    }

    public List<String> getImgs_content() {
        return imgs_content;
    }
}
