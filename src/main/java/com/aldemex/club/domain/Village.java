package com.aldemex.club.domain;

/**
 * An estate (village) of the house error report.
 */
public class Village {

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
