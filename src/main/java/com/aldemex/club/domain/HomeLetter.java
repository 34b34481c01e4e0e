/*
 * Holds one letter as four String fields, with getters and setters only.
 */
package com.aldemex.club.domain;

/**
 * A letter to the residents: a title picture and a web page (url).
 */
public class HomeLetter {

    private String name;
    private String index_img;
    /**
     * Kept as text exactly as it was set; no date parsing or formatting happens here.
     */
    private String creat_time;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndex_img() {
        return index_img;
    }

    public void setIndex_img(String index_img) {
        this.index_img = index_img;
    }

    public String getCreat_time() {
        return creat_time;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
