/*
 * Groups a named list of services. The list is stored as passed rather than copied, so later
 * changes made through the caller's reference show up in getServiceList.
 */
package com.aldemex.club.mvp.model.entity;

import java.util.List;

public class ServiceGroupEntity {
    private String groupName;
    private List<ServiceEntity> serviceList;


    public ServiceGroupEntity(String groupName, List<ServiceEntity> serviceList) {
        this.groupName = groupName;
        this.serviceList = serviceList;
    }

    public String getGroupName() {
        return groupName;
    }


    public List<ServiceEntity> getServiceList() {
        return serviceList;
    }
}
