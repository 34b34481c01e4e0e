/*
 * Receives the unbind request's result for HousePeopleManagerActivity. A response shows a success
 * toast and reloads the list via getData; errors go to the RxErrorHandler given to the base class.
 */
package com.aldemex.club.mvp.ui.activity;

import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.utils.ToastUtil;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

class UnbindFamilyMemberSubscriber extends ErrorHandleSubscriber<DefaultResponse> {
    final HousePeopleManagerActivity activity;
    UnbindFamilyMemberSubscriber(HousePeopleManagerActivity activity, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.activity = activity;
    }

    @Override
    public void onNext(DefaultResponse data) {
        // Any response that arrives is treated as success, because the DefaultResponse body is not
        // checked.
        ToastUtil.showToast(activity, "解绑成功");
        activity.getData();
    }
}
