/*
 * Carries the single alipay string returned with an order result.
 */
package com.aldemex.club.mvp.model.entity;

public class OrderResultEntity {
    private String alipay;


    public String getAlipay() {
        return alipay;
    }
}
