package com.aldemex.club.domain;

/**
 * A phase (construction period) of an estate, chosen when reporting a house error.
 */
public class Periods {

    private String id;
    private String name;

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
}
