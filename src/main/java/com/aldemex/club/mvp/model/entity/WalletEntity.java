/*
 * Read-only holder for a wallet's integral_num and balance_num strings; each getter returns null
 * when its value is absent.
 */
package com.aldemex.club.mvp.model.entity;

public class WalletEntity {
    private String integral_num;
    private String balance_num;

    public String getIntegral_num() {
        return integral_num;
    }

    public String getBalance_num() {
        return balance_num;
    }
}
