/*
 * Holds one booking: time, remark and amount as Strings, and the direction as an int.
 */
package com.aldemex.club.domain;

/**
 * One V-bean booking: color 1 an income (shown with "+"), 2 an expense.
 */
public class VBeanReceipts {

    private String created_at;
    private String remark;
    private String number;
    /**
     * An int field, so it is 0 until set, which is neither 1 nor 2.
     */
    private int color;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
