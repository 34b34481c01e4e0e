/*
 * Describes one service entry: an image resource, a display name and a target URL. The constructor
 * never sets the id, so getId returns 0.
 */
package com.aldemex.club.mvp.model.entity;

public class ServiceEntity {
    private int id;
    private int imageRes;
    private String name;
    private String url;


    public ServiceEntity(int imageRes, String name, String url) {
        this.imageRes = imageRes;
        this.name = name;
        this.url = url;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns an empty string instead of null, so callers can use the URL without a null check.
     */
    public String getUrl() {
        return url == null ? "" : url;
    }
}
