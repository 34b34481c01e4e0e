package com.aldemex.club.mvp.model.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A banner / promotion. Type "2" opens url through the app's VIEW action, "3" opens the internal
 * page for id. The history list also uses it as a section header carrying the group's time.
 */
public class PromoteEntity extends SectionEntity<String> {
    private String id;
    private String type;
    private String url;
    private String pic_url;

    public PromoteEntity() {
        super(null);
    }

    public PromoteEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public String getId() {
        return id;
    }

    // Used in switch statements, so a missing type reads as "".
    public String getType() {
        return type == null ? "" : type;
    }

    public String getUrl() {
        return url;
    }

    public String getPic_url() {
        return pic_url;
    }
}
