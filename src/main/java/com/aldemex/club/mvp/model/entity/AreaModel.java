package com.aldemex.club.mvp.model.entity;

/**
 * One node of the region tree (province, city, county or town) from SelfApi/Address/getOtherLevel.
 */
public class AreaModel {
    private String id;
    /** 区域名称 */
    private String address;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }
}
