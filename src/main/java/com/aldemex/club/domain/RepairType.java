package com.aldemex.club.domain;

/**
 * A kind of repair the user can choose when asking for one.
 */
public class RepairType {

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
