/*
 * Supplies the logged-in account's user ID as a common parameter value, returning null while the
 * account is not online.
 */
package com.aldemex.club.app.ParamValues;

import com.aldemex.club.app.App;
import com.aldemex.club.app.interceptor.ParamValue;

/**
 * 设置用户ID
 */
public class UserIdParamValue implements ParamValue {

    @Override
    public String getValue() {
        String userId = null;
        if (App.getAccountInfo().isOnline())
            userId = App.getAccountInfo().getUserId();
        return userId;
    }
}
