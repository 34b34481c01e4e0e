/*
 * Holds the house list response: a title notice plus owned and shared house lists. Message maps
 * the hyphenated JSON keys, and the list getters return null when the lists are absent.
 */
package com.aldemex.club.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyHouseListEntity {
    private Message title;
    private List<HouseEntity> owner;
    private List<HouseEntity> sib;

    public List<HouseEntity> getOwner() {
        return owner;
    }

    public List<HouseEntity> getSib() {
        return sib;
    }

    public Message getTitle() {
        return title;
    }

    public static class Message {
        public String notice;
        @SerializedName("content-title")
        public String title;
        @SerializedName("content-text")
        public String content;
    }
}
