/*
 * Holds one store classification entry as three strings, twoId, twoName and twoLogo. Each is
 * returned exactly as set and is null until set, and nothing in the class refers to a
 * StoreHomepageClassify entry.
 */
package com.aldemex.club.domain;

public class StoreSubClassity {

    private String twoLogo;
    private String twoName;
    private String twoId;

    public void setTwoLogo(String twoLogo) {
        this.twoLogo = twoLogo;
    }

    public void setTwoName(String twoName) {
        this.twoName = twoName;
    }

    public void setTwoId(String twoId) {
        this.twoId = twoId;
    }

    public String getTwoLogo() {
        return twoLogo;
    }

    public String getTwoName() {
        return twoName;
    }

    public String getTwoId() {
        return twoId;
    }

}
