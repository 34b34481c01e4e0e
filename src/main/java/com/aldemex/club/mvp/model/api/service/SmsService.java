/*
 * Binds the phone verification calls: checking a typed code, checking a phone for login or
 * registration, and requesting an SMS. Each is a form-encoded POST returning an Observable, with
 * no state shared between calls.
 */
package com.aldemex.club.mvp.model.api.service;

import com.aldemex.club.app.converter.BaseResponse;
import com.aldemex.club.app.converter.DefaultResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SmsService {

    String CHECK_CAPTCHA_URL = "api/ProofCode";

    String LOGIN_REGISTER_CHECK_URL = "api/user/UserPhoneLogin";

    String SEND_SMS_BEFORE_URL = "api/sendbefore";

    String SEND_SMS_URL = "api/smsSend";

    @FormUrlEncoded
    @POST(CHECK_CAPTCHA_URL)
    Observable<DefaultResponse> checkCaptcha(@Field("phone") String phone,
                                             @Field("code") String code);

    @FormUrlEncoded
    @POST(LOGIN_REGISTER_CHECK_URL)
    Observable<BaseResponse> loginOrRegisterCheck(@Field("phone") String phone);

    /**
     * Sends device_id, which is also the sole field of sendSmsBefore, together with the phone
     * number and a device_code.
     */
    @FormUrlEncoded
    @POST(SEND_SMS_URL)
    Observable<DefaultResponse> sendSms(@Field("phone") String phone,
                                        @Field("device_code") String deviceCode,
                                        @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST(SEND_SMS_BEFORE_URL)
    Observable<DefaultResponse> sendSmsBefore(@Field("device_id") String deviceId);

}
