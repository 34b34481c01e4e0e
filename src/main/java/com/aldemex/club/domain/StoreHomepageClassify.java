/*
 * Holds one store category entry as three strings, oneId, oneLogo and oneName. Each is returned
 * exactly as set and is null until set.
 */
package com.aldemex.club.domain;

public class StoreHomepageClassify {

    private String oneId;
    private String oneLogo;
    private String oneName;


    public void setOneId(String oneId) {
        this.oneId = oneId;
    }

    public void setOneLogo(String oneLogo) {
        this.oneLogo = oneLogo;
    }

    public void setOneName(String oneName) {
        this.oneName = oneName;
    }

    public String getOneId() {
        return oneId;
    }

    public String getOneLogo() {
        return oneLogo;
    }

    public String getOneName() {
        return oneName;
    }
}
