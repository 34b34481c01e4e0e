/*
 * Binds the club app's main backend API for Retrofit. It covers the home feed, search, news and
 * activities, account login and settings, house and family binding, payments and recharge,
 * messages, and the points and balance mall. Each String constant is a path relative to the
 * Retrofit base URL, and each method pairs one path with a request shape and a response type. To
 * change an endpoint, edit the constant; to change its parameters, edit the method. Every method
 * except downloadLatestFeature sends a POST: those marked @FormUrlEncoded send their @Field
 * arguments as a form body, and the others send an empty body. Nothing is sent until the returned
 * Observable is subscribed, and the interface keeps no state of its own.
 */
package com.aldemex.club.mvp.model.api.service;

import com.aldemex.club.app.converter.BaseResponse;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.entity.ActivityHomeEntity;
import com.aldemex.club.mvp.model.entity.BindResult;
import com.aldemex.club.mvp.model.entity.ConfigEntiy;
import com.aldemex.club.mvp.model.entity.EvaluationEntity;
import com.aldemex.club.mvp.model.entity.HistoryPromoteEntity;
import com.aldemex.club.mvp.model.entity.HomeEntity;
import com.aldemex.club.mvp.model.entity.HouseErrorChoiceEntity;
import com.aldemex.club.mvp.model.entity.MyEntity;
import com.aldemex.club.mvp.model.entity.MyHouseListEntity;
import com.aldemex.club.mvp.model.entity.NewsEntity;
import com.aldemex.club.mvp.model.entity.OrderResultEntity;
import com.aldemex.club.mvp.model.entity.PayTypeEntity;
import com.aldemex.club.mvp.model.entity.PeopleManagerEntity;
import com.aldemex.club.mvp.model.entity.SearchResult;
import com.aldemex.club.mvp.model.entity.UserInfoEntity;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.AdvicesBean;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.CancelActiBean;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.DefaultCheck;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.GoodsDetailEntity;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.HeadOneData;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.IntegraMallReson;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.MallTypeEntuty;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.MinOrderEntity;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.OrderDetailsEntuty;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.PersonIntegarEntry;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.UserMarkBanlec;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    String HOME_URL = "api/mainActiveAndNews";

    String SEARCH_URL = "api/search";

    String NEWS_LIST_URL = "api/news_list";

    String EVALUATION_URL = "api/active_dimension_list";

    String ACTIVITIES_URL = "api/active_list";

    String ACTIVITIES_BY_USER_ID_URL = "api/user_active_list";

    String MY_DATA_URL = "api/user/Refresh";

    String USER_REGISTER_URL = "api/user/UserEnroll";

    String LOGIN_URL = "api/user/DoLogin";

    String RESET_PASSWORD_URL = "api/usersetup/UserSetPwd";

    String MY_HOUSE_LIST_URL = "api/userHouse/userHouseList";

    String MY_ACTIVITIES_URL = "api/user/MyActivityList";

    String PEOPLE_LIST_URL = "api/userHouse/userSibManage";

    String UNBIND_FAMILY_MEMBER_URL = "api/userHouse/sibUnite";

    String ADD_HOUSE_ERROR_URL = "api/userHouse/houseCorrection";

    String UPDATE_USER_INFO_URL = "api/usersetup/UserSetInfo";

    String CONFIG_URL = "api/before/AppBeFore";

    String ADVERTISING_URL = "api/before/Eject";

    String HISTORY_PROMOTE_URL = "api/history_extension";

    String PAY_TYPE_URL = "api/pay/PayMode";

    String PLACE_AN_ORDER_URL = "api/userpay/BalanceRecharge";

    String HOUSE_APPEAL_URL = "api/userHouse/houseAppeal";

    String HOUSE_ERROR_RECOVERY_LIST_URL = "api/basicMessage/houseCorrectionContent";

    String SIGN_URL = "api/user/LoginMark";

    String UPDATE_HOUSE_ONE_URL = "api/userHouse/ownerHouseBreak";

    String UPDATE_HOUSE_TWO_URL = "api/userHouse/bindHouseBreak";

    String ADD_EVALUATION_URL = "api/active_comment_grade";

    String POINT_DETAIL_URL = "api/usermsg/UserDetail";

    String ACTIVITY_CANCEL_APPLY_URL = "api/user_cancel_apply";

    String FEEDBACK_URL = "api/usersetup/UserBack";

    String BIND_HOUSE_STEP_ONE_URL = "api/userHouse/showHouseList";

    String BIND_HOUSE_URL = "api/userHouse/bindOwnerHouse";

    String CLOSE_HOUSE_DIALOG_URL = "api/user/DeHouse";

    String BANNER_READ_URL = "api/view/BannerRead";

    String BIND_FAMILY_MEMBER_URL = "api/userHouse/sibBinding";

    String MESSAGE_LIST_URL = "api/usermsg/UserMsgList";

    String CHECK_NEW_MESSAGE_URL = "api/usermsg/UserMsgIsRead";

    // Points and balance mall, points detail, advice and cancelled sign-ups (new_version screens).
    String MALL_TYPE_LIST_URL = "api/buyitem/GoodsCate";

    String MALL_GOODS_LIST_URL = "api/buyitem/GoodsList";

    String MALL_GOODS_DETAIL_URL = "api/buyitem/GoodsDetail";

    String EXCHANGE_RULE_URL = "api/buyitem/ExchangeRule";

    String EXCHANGE_ORDER_URL = "api/buyitem/GoodsExchange";

    String BALANCE_MALL_SWITCH_URL = "api/buyitem/BalanceSwitch";

    String MY_ORDER_LIST_URL = "api/buyitem/OrderList";

    String MY_ORDER_DETAIL_URL = "api/buyitem/OrderInfo";

    String AFTER_SALE_REASON_URL = "api/buyitem/AfterSaleReason";

    String AFTER_SALE_URL = "api/buyitem/AfterSale";

    String MARK_AND_BALANCE_URL = "api/user/MarkBalance";

    String MARK_EXPIRE_URL = "api/user/MarkExpire";

    String POINT_DETAIL_MONTH_URL = "api/usermsg/UserDetailMonth";

    String ADVICE_URL = "api/usersetup/UserAdvice";

    String ADVICE_LIST_URL = "api/usersetup/UserAdviceList";

    String ACTIVITY_CANCEL_LIST_URL = "api/user_cancel_list";

    @POST(HOME_URL)
    Observable<HomeEntity> getHomeData();

    /**
     * Fields are written in parameter order. page is a primitive and is always sent, so page 2
     * becomes page=2. A null content is dropped from the body by Retrofit rather than sent as an
     * empty value.
     */
    @FormUrlEncoded
    @POST(SEARCH_URL)
    Observable<SearchResult> search(@Field("content") String content, @Field("page") int page);

    @FormUrlEncoded
    @POST(NEWS_LIST_URL)
    Observable<List<NewsEntity>> getNewsList(@Field("page") int page);

    @FormUrlEncoded
    @POST(EVALUATION_URL)
    Observable<EvaluationEntity> getEvaluation(@Field("activity_id") String activityId);

    @FormUrlEncoded
    @POST(ACTIVITIES_URL)
    Observable<ActivityHomeEntity> getActivities(@Field("page") int page);

    /**
     * Takes the same single page argument as getActivities and parses into the same
     * ActivityHomeEntity; only the path differs. No user id is passed as a field.
     */
    @FormUrlEncoded
    @POST(ACTIVITIES_BY_USER_ID_URL)
    Observable<ActivityHomeEntity> getActivitiesByUserId(@Field("page") int page);

    @POST(MY_DATA_URL)
    Observable<MyEntity> getMyData();

    @POST(MY_HOUSE_LIST_URL)
    Observable<MyHouseListEntity> getMyHouseList();

    @FormUrlEncoded
    @POST(USER_REGISTER_URL)
    Observable<DefaultResponse> register(@Field("phone") String phone,
                                         @Field("pwd") String password,
                                         @Field("nickname") String nickname);

    /**
     * loginFun is an int, so it is always present in the form, while any of the four String fields
     * that is null is left out. The reply is parsed straight into UserInfoEntity.
     */
    @FormUrlEncoded
    @POST(LOGIN_URL)
    Observable<UserInfoEntity> login(@Field("name") String name,
                                     @Field("pwd") String password,
                                     @Field("device_id") String deviceId,
                                     @Field("login_fun") int loginFun,
                                     @Field("phone") String wePhone);

    /**
     * The password and its confirmation go out as separate pwd1 and pwd2 fields, and nothing in
     * this call compares them before sending.
     */
    @FormUrlEncoded
    @POST(RESET_PASSWORD_URL)
    Observable<DefaultResponse> restPassword(@Field("phone") String phone,
                                             @Field("pwd1") String password,
                                             @Field("pwd2") String confirmPassword);

    @POST(MY_ACTIVITIES_URL)
    Observable<ActivityHomeEntity> myActivities();

    @FormUrlEncoded
    @POST(PEOPLE_LIST_URL)
    Observable<PeopleManagerEntity> getPeopleList(@Field("estate_id") String estateId);

    /**
     * Both cid and estate_id are sent. A null value for either is simply omitted from the body
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST(UNBIND_FAMILY_MEMBER_URL)
    Observable<DefaultResponse> unbindFamilyMember(@Field("cid") String cid,
                                                   @Field("estate_id") String estateId);

    @FormUrlEncoded
    @POST(ADD_HOUSE_ERROR_URL)
    Observable<BaseResponse> addHouseError(@Field("estate_id") String estateId,
                                           @Field("reason_id") String reasonId,
                                           @Field("content") String content);

    /**
     * Only one setting changes per call, because set_up and val form a single pair; updating two
     * settings takes two requests.
     */
    @FormUrlEncoded
    @POST(UPDATE_USER_INFO_URL)
    Observable<DefaultResponse> updateUserInfo(@Field("set_up") String set_up,
                                               @Field("val") String value);

    @POST(CONFIG_URL)
    Observable<ConfigEntiy> getAppConfig();

    @FormUrlEncoded
    @POST(ADVERTISING_URL)
    Observable<BaseResponse> getAdvertising(@Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST(HISTORY_PROMOTE_URL)
    Observable<List<HistoryPromoteEntity>> getHistoryPromote(@Field("page") int page);

    @POST(PAY_TYPE_URL)
    Observable<List<PayTypeEntity>> getPayType();

    /**
     * money is a String, so the amount is sent exactly as the caller formats it: "10.50" stays
     * "10.50", with no float rounding on the way out. pay_type likewise travels as text.
     */
    @FormUrlEncoded
    @POST(PLACE_AN_ORDER_URL)
    Observable<OrderResultEntity> placeAnOrder(@Field("money") String money,
                                               @Field("pay_type") String payType);

    /**
     * All seven appeal fields are Strings, so any the caller leaves null are omitted from the form
     * instead of being sent empty.
     */
    @FormUrlEncoded
    @POST(HOUSE_APPEAL_URL)
    Observable<BaseResponse> houseAppeal(@Field("reason") String reason,
                                         @Field("name") String name,
                                         @Field("id_card") String idCard,
                                         @Field("phone") String phone,
                                         @Field("content") String content,
                                         @Field("voucher") String voucher,
                                         @Field("note") String note);

    @POST(HOUSE_ERROR_RECOVERY_LIST_URL)
    Observable<List<HouseErrorChoiceEntity>> houseErrorRecoveryData();

    @POST(SIGN_URL)
    Observable<BaseResponse> userSign();

    @POST(UPDATE_HOUSE_ONE_URL)
    Observable<List<String>> getHousePhone();

    /**
     * Takes the same phone and code pair that SmsService.checkCaptcha sends, under the same field
     * names.
     */
    @FormUrlEncoded
    @POST(UPDATE_HOUSE_TWO_URL)
    Observable<DefaultResponse> updateHouse(@Field("phone") String phone,
                                            @Field("code") String code);

    /**
     * The float marks are turned into text with String.valueOf, so 4.5f is sent as 4.5 and a whole
     * 5f as 5.0. The total and the three part marks are separate fields, each sent as given.
     */
    @FormUrlEncoded
    @POST(ADD_EVALUATION_URL)
    Observable<BaseResponse> addEvaluation(@Field("activity_id") String activityId,
                                           @Field("apply_id") String applyId,
                                           @Field("style_id") String styleId,
                                           @Field("total_mark") float totalMark,
                                           @Field("one_mark") float oneMark,
                                           @Field("two_mark") float twoMark,
                                           @Field("three_mark") float threeMark,
                                           @Field("content") String content);

    /**
     * state is an int here but a String in getUserDetailList. Both end up as the same form text,
     * so state 1 and "1" produce identical bodies.
     */
    @FormUrlEncoded
    @POST(POINT_DETAIL_URL)
    Observable<BaseResponse> getPointDetail(@Field("msg_type") String msgType,
                                            @Field("state") int state,
                                            @Field("page") int page);

    /**
     * Needs both the activity id and the apply id, the same pair addEvaluation sends under the
     * same field names.
     */
    @FormUrlEncoded
    @POST(ACTIVITY_CANCEL_APPLY_URL)
    Observable<DefaultResponse> activityCancelApply(@Field("activity_id") String activityId,
                                                    @Field("apply_id") String applyId);

    @FormUrlEncoded
    @POST(FEEDBACK_URL)
    Observable<DefaultResponse> addFeedback(@Field("msg") String msg);

    /**
     * Shares the name and id_card fields with bindHouse, which adds phone and code. Only bindHouse
     * parses its reply into BindResult; this call returns a plain list of strings.
     */
    @FormUrlEncoded
    @POST(BIND_HOUSE_STEP_ONE_URL)
    Observable<List<String>> bindHouseStepOne(@Field("name") String name,
                                              @Field("id_card") String idCard);

    @FormUrlEncoded
    @POST(BIND_HOUSE_URL)
    Observable<BindResult> bindHouse(@Field("name") String name,
                                     @Field("id_card") String idCard,
                                     @Field("phone") String phone,
                                     @Field("code") String code);

    @POST(CLOSE_HOUSE_DIALOG_URL)
    Observable<DefaultResponse> closeHouseDialog();

    @GET
    @Streaming
    Observable<ResponseBody> downloadLatestFeature(@Url String feature);

    @FormUrlEncoded
    @POST(BANNER_READ_URL)
    Observable<DefaultResponse> bannerRead(@Field("banner_id") String bannerId);

    /**
     * Parses into the same BindResult as bindHouse, so a change to that class affects both binding
     * calls.
     */
    @FormUrlEncoded
    @POST(BIND_FAMILY_MEMBER_URL)
    Observable<BindResult> bindFamilyMember(@Field("phone") String phone,
                                            @Field("name") String name,
                                            @Field("estate_id") String estateId);

    /**
     * Pages with a single page field. The reply is left as a BaseResponse rather than a typed
     * entity, as with checkNewMessage below.
     */
    @FormUrlEncoded
    @POST(MESSAGE_LIST_URL)
    Observable<BaseResponse> getMessageList(@Field("page") int page);

    @POST(CHECK_NEW_MESSAGE_URL)
    Observable<BaseResponse> checkNewMessage();

    @POST(MALL_TYPE_LIST_URL)
    Observable<List<MallTypeEntuty>> getMallTypeList();

    /**
     * goodsType "1" points goods, "2" balance goods; an empty cateId means every category; sort
     * is the mall's filter mode (1 all goods, 2 only goods that can be exchanged now).
     */
    @FormUrlEncoded
    @POST(MALL_GOODS_LIST_URL)
    Observable<IntegraMallReson> getIntegraMallList(@Field("page") int page,
                                                    @Field("goods_type") String goodsType,
                                                    @Field("cate_id") String cateId,
                                                    @Field("sort") int sort);

    @FormUrlEncoded
    @POST(MALL_GOODS_DETAIL_URL)
    Observable<GoodsDetailEntity> getIntegraDetails(@Field("goods_id") String goodsId);

    /**
     * The rules page of the goods type; data is an HTML fragment.
     */
    @FormUrlEncoded
    @POST(EXCHANGE_RULE_URL)
    Observable<DefaultResponse> getExchangeRuel(@Field("goods_type") String goodsType);

    /**
     * Sends seven fields in parameter order. num is an int and always present, while price travels
     * as text exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST(EXCHANGE_ORDER_URL)
    Observable<DefaultResponse> userGoPushOrder(@Field("goods_id") String goodsId,
                                                @Field("goods_type") String goodsType,
                                                @Field("num") int num,
                                                @Field("price") String price,
                                                @Field("name") String name,
                                                @Field("phone") String phone,
                                                @Field("address") String address);

    @POST(BALANCE_MALL_SWITCH_URL)
    Observable<DefaultCheck> getBlanceOff();

    /**
     * orderType "1" exchanges paid with points, "2" orders paid with balance.
     */
    @FormUrlEncoded
    @POST(MY_ORDER_LIST_URL)
    Observable<MinOrderEntity> getMyOrderList(@Field("order_type") String orderType,
                                              @Field("page") int page);

    @FormUrlEncoded
    @POST(MY_ORDER_DETAIL_URL)
    Observable<OrderDetailsEntuty> getMyOrderDetails(@Field("order_id") String orderId);

    /**
     * An empty POST whose reply is parsed as a bare list of strings, in the same shape as
     * getHousePhone and bindHouseStepOne.
     */
    @POST(AFTER_SALE_REASON_URL)
    Observable<List<String>> getApplyMessList();

    /**
     * picId is the pic_id of an uploaded picture, or "".
     */
    @FormUrlEncoded
    @POST(AFTER_SALE_URL)
    Observable<DefaultResponse> pushApplyMessNet(@Field("order_id") String orderId,
                                                 @Field("reason") String reason,
                                                 @Field("pic_id") String picId,
                                                 @Field("remark") String remark);

    @POST(MARK_AND_BALANCE_URL)
    Observable<UserMarkBanlec> getUserMarkAndBalance();

    /**
     * Like getUserMarkAndBalance, this posts an empty body; the two differ only in path and in the
     * entity the reply is parsed into.
     */
    @POST(MARK_EXPIRE_URL)
    Observable<PersonIntegarEntry> goCheckPersonIntegar();

    /**
     * Points or balance movements grouped by month; msgType as in getPointDetail, state 1 income,
     * 2 expense.
     */
    @FormUrlEncoded
    @POST(POINT_DETAIL_MONTH_URL)
    Observable<List<HeadOneData>> getUserDetailList(@Field("page") int page,
                                                    @Field("msg_type") String msgType,
                                                    @Field("state") String state);

    /**
     * picId is the pic_id of an uploaded picture, or "".
     */
    @FormUrlEncoded
    @POST(ADVICE_URL)
    Observable<DefaultResponse> goCommitAdevice(@Field("msg") String msg,
                                                @Field("pic_id") String picId);

    /**
     * type "1" all advice of the user, "2" only the replied ones.
     */
    @FormUrlEncoded
    @POST(ADVICE_LIST_URL)
    Observable<AdvicesBean> getAdeviceList(@Field("type") String type,
                                           @Field("page") int page);

    /**
     * Pages by page alone, like getActivities, but parses into CancelActiBean rather than
     * ActivityHomeEntity.
     */
    @FormUrlEncoded
    @POST(ACTIVITY_CANCEL_LIST_URL)
    Observable<CancelActiBean> getCancelActivity(@Field("page") int page);
}
