package com.aldemex.club.domain;

/**
 * An interest circle: one tab of the circle page and a choice when publishing.
 */
public class Interest {

    private String id;
    private String name;
    private String image_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
