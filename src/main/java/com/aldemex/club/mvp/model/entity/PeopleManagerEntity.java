/*
 * Holds a self PropertyOwner entry and a list of other entries; getOther can return null.
 */
package com.aldemex.club.mvp.model.entity;

import java.util.List;

/**
 * 人员管理实体
 */

public class PeopleManagerEntity {
    private PropertyOwner self;
    private List<PropertyOwner> other;

    public PropertyOwner getSelf() {
        return self;
    }

    public List<PropertyOwner> getOther() {
        return other;
    }
}
