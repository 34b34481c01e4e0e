/*
 * Read-only summary of a suggestion: its id, status, creation time and text, without the image
 * list kept by SuggestDetailEntity. Each getter returns null for an unset field.
 */
package com.aldemex.club.mvp.model.entity;

public class SuggestEntity {
    private String id;
    private String status;
    private String create_at;
    private String text_content;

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
}
