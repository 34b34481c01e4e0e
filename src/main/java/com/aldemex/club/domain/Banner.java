package com.aldemex.club.domain;

/**
 * A slide of the old home page banner. type says what a tap opens: "1" a news item
 * (content_id and url), "2" an activity (content_id).
 */
public class Banner {

    private String content_id;
    private String index_img;
    private String title;
    private String type;
    private String url;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getIndex_img() {
        return index_img;
    }

    public void setIndex_img(String index_img) {
        this.index_img = index_img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
