/*
 * Carries one news item as seven String fields with getters and setters and no other logic. The
 * view count and comment count are text as well, so a caller that needs numbers must parse them
 * itself.
 */
package com.aldemex.club.domain;

/**
 * A news item ("dynamic") of the estate: title, excerpt and picture for the list, detail_url for
 * the full text.
 */
public class Dynamic {

    private String id;
    private String title;
    private String excerpt;
    private String image;
    /**
     * Kept as text, like comment_count; Integer.parseInt throws on null, empty or non-numeric
     * text, so check before converting.
     */
    private String hits;
    private String comment_count;
    /**
     * Only the address of the full text is stored; the text itself is not held in this object.
     */
    private String detail_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }
}
