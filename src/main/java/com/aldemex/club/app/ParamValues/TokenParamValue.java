/*
 * Supplies the logged-in account's token as a common parameter value, returning null while the
 * account is not online.
 */
package com.aldemex.club.app.ParamValues;

import com.aldemex.club.app.App;
import com.aldemex.club.app.interceptor.ParamValue;

/**
 * 设置Token的值
 */

public class TokenParamValue implements ParamValue {
    @Override
    public String getValue() {
        String token = null;
        if (App.getAccountInfo().isOnline())
            token = App.getAccountInfo().getToken();
        return token;
    }
}
