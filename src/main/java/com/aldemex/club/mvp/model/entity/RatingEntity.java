package com.aldemex.club.mvp.model.entity;

/**
 * One sub-dimension of an activity evaluation: its id, the name shown and the stars given.
 */
public class RatingEntity {
    private String id;
    private String name;
    private float rating;

    public RatingEntity(String id, String name, float rating) {
        this.id = id;
        this.name = name;
        this.rating = rating;
    }

    public String getName() {
        return name;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
