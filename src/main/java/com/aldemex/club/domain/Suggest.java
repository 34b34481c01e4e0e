/*
 * Holds one suggestion as four Strings with getters and setters only.
 */
package com.aldemex.club.domain;

/**
 * A suggestion the user sent; status "0" new, "1" in progress, "2" done.
 */
public class Suggest {

    private String id;
    private String text_content;
    private String create_at;
    /**
     * Compared as text: any value other than the three listed, or null, matches none of the
     * states.
     */
    private String status;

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
}
