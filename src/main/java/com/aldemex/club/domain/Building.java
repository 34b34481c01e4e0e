/*
 * Holds one community as four String fields, filled either through the setters or through the
 * two-argument constructor.
 */
package com.aldemex.club.domain;

/**
 * A community (building estate) of the old screens; id "0" stands for all communities.
 */
public class Building {

    private String id;
    private String name;
    private String image_url;
    private String time;

    public Building() {
    }

    /**
     * Sets only id and name, so image_url and time stay null for an entry built this way.
     */
    public Building(String id, String name) {
        this.id = id;
        this.name = name;
    }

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
