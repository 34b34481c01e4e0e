/*
 * Declares the view and model sides of a house-binding flow. The model exposes RxJava Observables
 * for a first lookup step, the bind request, SMS sending and a house update. The view receives
 * each outcome through its callbacks.
 */
package com.aldemex.club.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.entity.BindResult;

import io.reactivex.Observable;

import java.util.List;

public interface BindHouseContract {
    interface View extends IView {
        Activity getActivity();

        void setStepTwo(List<String> locations);

        void bindHouseSuccess(BindResult result);

        void updateSuccess(DefaultResponse response);

        /**
         * Receives the number of the step that failed, so the view can react per step.
         */
        void stepError(int step);

        void setStepLast(String name);
    }

    interface Model extends IModel {
        Observable<List<String>> bindHouseStepOne(String projectId, String realName);

        Observable<BindResult> bindHouse(String memberName, String memberPhone, String projectId, String locationId);

        Observable<DefaultResponse> sendSms(String phone);

        Observable<DefaultResponse> updateHouse(String projectId, String houseId);
    }
}
