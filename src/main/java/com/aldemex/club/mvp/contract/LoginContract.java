/*
 * Declares the login screen's view callbacks and the model's requests: password or code login, SMS
 * sending, captcha checking, a captcha login check, and a follow-up getOther that adds data for an
 * already loaded user. Each model call returns an RxJava Observable.
 */
package com.aldemex.club.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.aldemex.club.app.converter.BaseResponse;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.entity.UserInfoEntity;

import io.reactivex.Observable;

public interface LoginContract {
    interface View  extends IView{
        void loginSuccess();
        void toRegister(String phone);
        void checkCaptchaSuc();

        void loginButtonEnable(boolean enable);
    }
    interface Model extends IModel {
        Observable<UserInfoEntity> login(String phone, String password, String verificationCode,int type);

        Observable<DefaultResponse> sendSms(String phone);

        Observable<DefaultResponse> checkCaptcha(String phone, String captcha);

        Observable<BaseResponse> captchaLogin(String phone, String captcha, String memberId);

        /**
         * Takes the user produced by login and emits that same object once the extra data has been
         * loaded.
         */
        Observable<UserInfoEntity> getOther(UserInfoEntity userInfoEntity);
    }
}
