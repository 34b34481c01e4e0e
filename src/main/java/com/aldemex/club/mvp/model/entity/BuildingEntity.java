package com.aldemex.club.mvp.model.entity;

/**
 * A community (housing project) the interest circle can be filtered by.
 */
public class BuildingEntity {
    private String id;
    private String name;

    public BuildingEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
