package com.aldemex.club.mvp.model.entity;

/**
 * One rating dimension of a product review. The user's stars are written back into star; the
 * review is sent as this list in JSON without the name field.
 */
public class EvaluationItem {
    private String id;
    private String name;
    private float star;

    public String getName() {
        return name;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }
}
