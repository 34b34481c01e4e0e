/*
 * Builds and sends every server request the app makes, as static methods that return nothing and
 * report back only through the RequestCallBack they are given. Most methods pick an endpoint under
 * SERVER_PORT, or under OLD_SERVER_PORT_2 for the store and order calls, then fill a fresh map
 * from getParams() with their arguments plus the user id and session id that App reports at call
 * time. The map then goes to HttpUtils.volleyPostJson as a POST body, or is replaced by a query
 * string built inline for volleyGetJson, or goes to uploadFileAsyn when files are attached. The
 * class holds no state beyond its constants, so calls can come in any order; a few flows pass ids
 * from one reply into the next request, such as projectId to stages, stageId to buildings and
 * buildingId to rooms.
 */
package com.aldemex.club.utils;

import com.aldemex.club.app.App;
import com.aldemex.club.face.RequestCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stateless holder of request builders: every member is static, and nothing here keeps a request,
 * a response or a session between calls.
 */
public class RequestManager {

    /**
     * Endpoint paths are appended straight after these base URLs and every path starts with a
     * slash, so a base URL must not end with one or the request path gets a double slash.
     */
    public static final String OLD_SERVER_PORT_1 = "http://legacy-server.example:9080";
    public static final String OLD_SERVER_PORT_2 = "http://legacy-server.example:9081";
    /**
     * Base for all /App/... and /BlueBoxOrder/... endpoints in this class; the store, order and
     * payment calls that use .action paths go to OLD_SERVER_PORT_2 instead.
     */
    public static final String SERVER_PORT = "https://api-server.example:9080";
    public static final String WEB_SOCKET_URL = "ws://api-server.example:9502/";
    /**
     * A compile-time constant built from SERVER_PORT; Java inlines such constants into the classes
     * that read them, so changing the host means recompiling those classes too, not just this one.
     */
    public static final String QR_CODE_URL = SERVER_PORT + "/Web/QRCode/index";
    public static final String DEFAULT_TAG = "aldemex";

    /**
     * Returns a new, empty, mutable map on every call, so each request fills its own map and no
     * keys leak from one request into the next.
     */
    private static Map<String, String> getParams() {

        return new HashMap<String, String>();
    }

    /**
     * 检查App版本
     *
     * @param versionNum 当前版本
     * @param callBack
     */
    public static void CheckVersion(String versionNum, final RequestCallBack callBack, Object obj) {

        // The trailing Object is used only through obj.getClass().getName(); passing null throws
        // NullPointerException before any request is built.
        String url = SERVER_PORT + "/App/AppInfo/checkVersion";
        Map<String, String> params = getParams();
        params.put("versionNum", versionNum);
        // The fourth argument is the runtime class name of the caller object, so two calls from
        // the same class pass the same string and calls from different classes pass different
        // ones.
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 第三方登录
     *
     * @param callBack
     * @param params
     */
    public static void threeLogin(RequestCallBack callBack, Map<String, String> params, Object obj) {

        // Unlike most methods here, this one does not call getParams(): the caller's map goes on
        // to HttpUtils as it is, so it must already hold every field the oauth endpoint expects.
        String url = SERVER_PORT + "/App/User/oauthLogin";

        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 第三方登录 先添加手机
     *
     * @param callBack
     * @param params
     */
    public static void checkOauthUserPhoneVerifyCode(RequestCallBack callBack, Map<String, String> params, Object obj) {

        String url = SERVER_PORT + "/App/User/checkOauthUserPhoneVerifyCode";
        // params.toString() runs before the request, so a null map throws NullPointerException
        // here rather than inside HttpUtils.
        L.i("checkOauthUserPhoneVerifyCode", params.toString());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }


    /**
     * 用户登录
     *
     * @param userLogin      用户账号 手机号
     * @param userPwd        用户密码
     * @param appTag         用户设备Id(推送使用)
     * @param appSysVer      操作系统版本
     * @param appName        设备厂商名称
     * @param callBack
     * @param requestManager
     */
    public static void userLogin(String userLogin, String userPwd, String appTag, String appSysVer, String appName,
            RequestCallBack callBack, Object requestManager) {

        // Device fields (appTag, appSysVer, appName) travel with the credentials in the same POST
        // body; no session_id is sent, because this is the call that starts a session.
        String url = SERVER_PORT + "/App/User/login";
        Map<String, String> params = getParams();
        params.put("userLogin", userLogin);
        params.put("userPwd", userPwd);
        params.put("appTag", appTag);
        params.put("appSysVer", appSysVer);
        params.put("appName", appName);
        // The parameter named requestManager plays the same role as obj in the other methods: only
        // its class name is used.
        HttpUtils.volleyPostJson(url, callBack, params, requestManager.getClass().getName());
    }

    /**
     * 用户退出登录
     *
     * @param callBack
     * @param requestManager
     */
    public static void userLogout(RequestCallBack callBack, Object requestManager) {

        String url = SERVER_PORT + "/App/User/logout";
        Map<String, String> params = getParams();
        // The user id comes from App at call time, not from an argument, so logout targets
        // whichever user App reports when the method runs.
        params.put("userId", App.getUserId_2());
        HttpUtils.volleyPostJson(url, callBack, params, requestManager.getClass().getName());
    }

    /**
     * 注册
     *
     * @param phoneNumber  手机号
     * @param userNickName 用户昵称
     * @param userPwd      用户密码
     * @param userRepwd    用户再次输入密码
     * @param userKey      用户短信验证码
     * @param callBack
     * @param obj
     */
    public static void userRegister(String phoneNumber, String userNickName, String userPwd, String userRepwd,
            String userKey, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/User/register";
        Map<String, String> params = getParams();
        params.put("phoneNumber", phoneNumber);
        // The wire key is userNiceName while the Java parameter is userNickName; renaming the
        // parameter does not change what the server receives, and the key must stay as written.
        params.put("userNiceName", userNickName);
        params.put("userPwd", userPwd);
        params.put("userRepwd", userRepwd);
        params.put("userKey", userKey);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 发送短信验证 -- 注册 修改密码 邮箱验证
     *
     * @param callBack
     */
    public static void sendPhoneVerifyCode(String phoneNum, String type, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/User/sendPhoneVerifyCode";
        L.i("sendPhoneVerifyCode");
        Map<String, String> params = getParams();
        params.put("phoneNumber", phoneNum);
        // The type string is passed through unchanged; per the doc comment the same endpoint
        // serves registration, password change and mailbox checks, so the caller decides which one
        // by this value.
        params.put("type", type);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 验证短信验证码
     *
     * @param verify   验证码
     * @param callBack
     * @param obj
     */
    public static void checkPhoneVerifyCode(String verify, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/User/checkPhoneVerifyCode";

        Map<String, String> params = getParams();
        // Only the code is sent, with no phone number or user id, so pairing it with the earlier
        // sendPhoneVerifyCode call is left to the server.
        params.put("verify", verify);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 检查昵称是否重名
     *
     * @param userNickName 用户昵称
     * @param callBack
     * @param obj
     */
    public static void checkNickName(String userNickName, RequestCallBack callBack, Object obj) {

        // The path string is sent exactly as written, so it has to match the server route
        // character for character.
        String url = SERVER_PORT + "/App/User/checkNiceNmae";

        Map<String, String> params = getParams();
        params.put("userNiceName", userNickName);

        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 找回密码
     *
     * @param phoneNumber 用户账号 手机号
     * @param userPwd     密码
     * @param userRepwd   再次输入密码
     * @param callBack
     * @param requestManager
     */
    public static void findPassWord(String phoneNumber, String userPwd, String userRepwd, RequestCallBack callBack,
                                    Object requestManager) {

        String url = SERVER_PORT + "/App/User/findPassWord";
        Map<String, String> params = getParams();
        params.put("phoneNumber", phoneNumber);
        params.put("userPwd", userPwd);
        params.put("userRepwd", userRepwd);
        // Like userRegister, both password fields go to the server and the check that they match
        // is not done here.
        HttpUtils.volleyPostJson(url, callBack, params, requestManager.getClass().getName());
    }

    /**
     * 是否关注他人
     *
     * @param attentionUserID 被关注人ID
     * @param callBack
     * @param isAttention     是否关注  true关注 false取消关注
     * @param obj
     */
    public static void isAttentionTo(String attentionUserID, RequestCallBack callBack, boolean isAttention,
            Object obj) {

        String url = "";
        // true picks attentionOthers and false picks cancelAttention; the rest of the request is
        // the same either way.
        if (isAttention) {
            url = SERVER_PORT + "/App/UserAttentionAndPrevent/attentionOthers";
        } else {
            url = SERVER_PORT + "/App/UserAttentionAndPrevent/cancelAttention";
        }
        // This is a GET, so the ids are concatenated into the query string as they are; for
        // example attentionUserID "42" yields
        // "...?userID=<id>&session_id=<sid>&attentionUserID=42", and values must already be
        // URL-safe.
        url += "?userID=" + App.getUserId_2() + "&session_id=" + App.getSessionId() + "&attentionUserID="
                + attentionUserID;
        HttpUtils.volleyGetJson(url, callBack, obj.getClass().getName());
    }

    /**
     * 是否屏蔽他人
     *
     * @param preventUserID 被屏蔽人ID
     * @param callBack
     * @param isShield      是否屏蔽  true屏蔽 false取消屏蔽
     * @param obj
     */
    public static void isShieldTo(String preventUserID, RequestCallBack callBack, boolean isShield, Object obj) {

        String url = "";
        // Same true/false choice as isAttentionTo, but here the three fields go in a POST body
        // rather than the query string.
        if (isShield) {
            url = SERVER_PORT + "/App/UserAttentionAndPrevent/preventOthers";
        } else {
            url = SERVER_PORT + "/App/UserAttentionAndPrevent/cancelPrevented";
        }
        Map<String, String> params = getParams();
        params.put("userID", App.getUserId_2());
        params.put("session_id", App.getSessionId());
        params.put("preventUserID", preventUserID);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 获取用户个人中心信息
     *
     * @param userID      当前界面的用户ID
     * @param currentPage 当前页数
     * @param callBack
     * @param object
     */
    public static void RequestUserHomeInfo(String userID, int currentPage, RequestCallBack callBack, Object object) {

        // Page size is fixed at 10; with currentPage 3 the server is asked for the third block of
        // ten, and currentUserID (who is viewing) is kept apart from userID (whose page is shown).
        String url = SERVER_PORT + "/App/User/getUserHomeData?currentUserID=" + App.getUserId_2() + "&session_id="
                + App.getSessionId() + "&userID=" + userID + "&currentPage=" + currentPage + "&pageSize=" + 10;
        HttpUtils.volleyGetJson(url, callBack, object.getClass().getName());
    }

    /**
     * 获取用户关注人列表
     *
     * @param userId
     * @param type     0表示关注列表 1表示屏蔽列表
     * @param callBack
     * @param obj
     */
    public static void RequestAttentionOrShieldList(String userId, int type, RequestCallBack callBack, Object obj) {

        String url = "";
        // Only 0 and 1 set a URL; any other type leaves url as the empty string, and that empty
        // string is what gets passed to volleyGetJson.
        switch (type) {
        case 0:
            url = SERVER_PORT + "/App/UserAttentionAndPrevent/getAttentionList?userID=" + userId + "&session_id="
                    + App.getSessionId();
            break;
        case 1:
            url = SERVER_PORT + "/App/UserAttentionAndPrevent/getPreventedList?userID=" + userId + "&session_id="
                    + App.getSessionId();
            break;
        }

        HttpUtils.volleyGetJson(url, callBack, obj.getClass().getName());
    }

    /**
     * 搜索关注列表或者屏蔽列表的用户
     *
     * @param userId
     * @param nickName
     * @param type     0表示关注列表 1表示屏蔽列表
     * @param callBack
     * @param obj
     */
    public static void SearchAttentionOrShieldUser(String userId, String nickName, int type, RequestCallBack callBack,
            Object obj) {

        String url = "";
        // Same 0/1 choice as RequestAttentionOrShieldList, but sent as POST with the search text
        // under searchName; other type values leave url empty.
        switch (type) {
        case 0:
            url = SERVER_PORT + "/App/UserAttentionAndPrevent/searchAttentionUser";
            break;
        case 1:
            url = SERVER_PORT + "/App/UserAttentionAndPrevent/searchPreventedUser";
            break;
        }
        Map<String, String> params = getParams();
        // userID comes from the argument here, not from App, so the caller can search a list other
        // than the current user's.
        params.put("userID", userId);
        params.put("session_id", App.getSessionId());
        params.put("searchName", nickName);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 获取用户信息
     *
     * @param callBack
     * @param obj
     */
    public static void RequestUserInfo(RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/User/getUser";
        Map<String, String> params = getParams();
        params.put("userID", App.getUserId_2());
        params.put("session_id", App.getSessionId());

        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 设置消息推送
     *
     * @param sysPush
     * @param headPush
     * @param callBack
     * @param obj
     */
    public static void SetIsPush(boolean sysPush, boolean headPush, RequestCallBack callBack, Object obj) {

        String sysMsg = "0", actMsg = "0";
        // Booleans become "1" or "0"; SetIsPush(true, false, ...) yields
        // "...updateUserSetting?userID=<id>&sysMsg=1&actMsg=0", and this query carries no
        // session_id.
        sysMsg = (sysPush ? "1" : "0");
        actMsg = (headPush ? "1" : "0");
        String url = SERVER_PORT + "/App/User/updateUserSetting?userID=" + App.getUserId_2() + "&sysMsg=" + sysMsg
                + "&actMsg=" + actMsg;
        HttpUtils.volleyGetJson(url, callBack, obj.getClass().getName());
    }

    /**
     * 修改昵称
     *
     * @param newNickName
     * @param callBack
     * @param requestManager
     */
    public static void updateNickName(String newNickName, RequestCallBack callBack, Object requestManager) {

        // Sends the new name under newNiceName; like checkNickName, the wire key keeps the Nice
        // spelling.
        String url = SERVER_PORT + "/App/User/updateNiceName";

        Map<String, String> params = getParams();
        params.put("userID", App.getUserId_2());
        params.put("newNiceName", newNickName);
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, requestManager.getClass().getName());
    }

    /**
     * 修改生日
     *
     * @param birthday
     * @param callBack
     * @param requestManager
     */
    public static void ReviseUserBirthday(String birthday, RequestCallBack callBack, Object requestManager) {

        String url = SERVER_PORT + "/App/User/updateUserBirthday";
        Map<String, String> params = getParams();
        params.put("userID", App.getUserId_2());
        params.put("session_id", App.getSessionId());
        // The birthday string is posted as given; its format is whatever the caller built, since
        // nothing here parses or checks it.
        params.put("birthday", birthday);
        HttpUtils.volleyPostJson(url, callBack, params, requestManager.getClass().getName());
    }

    /**
     * 修改头像
     */
    public static void ReviseHeadIcon(File userAvatar, RequestCallBack callBack, Object obj) {

        // Avatar change is a multipart upload, so it goes through uploadFileAsyn instead of the
        // JSON POST helper.
        String url = SERVER_PORT + "/App/User/updateUserAvatar";
        Map<String, String> params = getParams();
        params.put("userID", App.getUserId_2());
        params.put("session_id", App.getSessionId());
        Map<String, File> fileMap = new HashMap<String, File>();
        // The file map is keyed by the file's own name, so the server sees the avatar under its
        // local file name; a null userAvatar throws NullPointerException here.
        fileMap.put(userAvatar.getName(), userAvatar);

        // uploadFileAsyn takes url, fields, files and callback but no class-name argument, so obj
        // is never read on this path.
        HttpUtils.uploadFileAsyn(url, params, fileMap, callBack);

    }

    /**
     * 修改密码
     *
     * @param oldPwd
     * @param newPwd
     * @param confirmNewPwd
     * @param callBack
     * @param obj
     */
    public static void RevisePwd(String oldPwd, String newPwd, String confirmNewPwd, RequestCallBack callBack,
            Object obj) {

        String url = SERVER_PORT + "/App/User/updatePassWord";
        Map<String, String> params = getParams();
        params.put("userID", App.getUserId_2());
        params.put("session_id", App.getSessionId());
        // All three password fields are sent as given; comparing newPwd with confirmNewPwd is left
        // to the server.
        params.put("userOldpwd", oldPwd);
        params.put("userPwd", newPwd);
        params.put("userRepwd", confirmNewPwd);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 查询关注或者屏蔽的人
     *
     * @param searchName
     * @param type       0表示关注列表 1表示屏蔽列表
     * @param callBack
     * @param obj
     */
    public static void searchAttentionOrShieldTo(String searchName, int type, RequestCallBack callBack, Object obj) {


    }

    /**
     * 新增收货地址
     *
     * @param defaultAddress 0表示不是默认地址，1表示为默认地址
     */
    public static void addAddress(String address, String consignee, String phone, String defaultAddress,
            RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/VbeanAddress/addAddress";

        Map<String, String> params = getParams();
        params.put("userId", App.getUserId_2());
        params.put("address", address);
        params.put("consignee", consignee);
        params.put("phone", phone);
        // defaultAddress goes out under the key "default" and, per the doc comment, carries "1"
        // for the default address and "0" otherwise.
        params.put("default", defaultAddress);
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 获取所有收货地址
     */
    public static void getAddressList(RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/VbeanAddress/addressList";

        Map<String, String> params = getParams();
        params.put("userId", App.getUserId_2());
        params.put("session_id", App.getSessionId());

        // Only identity fields are sent, so the reply depends solely on the user id and session id
        // App holds at call time.
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 修改收货地址
     */
    public static void reviseAddress(String id, String province, String city, String county, String address,
            String consignee, String phone, String defaultAddress, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/VbeanAddress/updateAddress";

        // Unlike addAddress, an update also sends provinceId, cityId and countyId plus the address
        // id itself, and the server needs that id to know which record to change.
        Map<String, String> params = getParams();
        params.put("id", id);
        params.put("userId", App.getUserId_2());
        params.put("provinceId", province);
        params.put("cityId", city);
        params.put("countyId", county);
        params.put("address", address);
        params.put("consignee", consignee);
        params.put("phone", phone);
        params.put("default", defaultAddress);
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 删除收货地址
     */
    public static void deleteAddress(String id, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/VbeanAddress/deleteAddress";

        Map<String, String> params = getParams();
        // Only the address id and session id are sent, with no user id, so ownership of the
        // address is left to the server.
        params.put("id", id);
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 设置默认收货地址
     */
    public static void setDefaultAddress(String id, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/VbeanAddress/setDefaultReceivingAddress";

        Map<String, String> params = getParams();
        // Sends the address id and user id but no session_id, unlike getDefaultAddress just below.
        params.put("id", id);
        params.put("userId", App.getUserId_2());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * Fetches the current default address for the user App reports, with the same two identity
     * fields as getAddressList.
     */
    public static void getDefaultAddress(RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/VbeanAddress/defaultAddress";
        Map<String, String> params = getParams();
        params.put("userId", App.getUserId_2());
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 提交兑换订单
     */
    public static void submitOrder(String addressId, String productId, String number, String receivingMode,
            RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/VbeanOrder/order";
        Map<String, String> params = getParams();

        // All values are strings, so the caller converts quantities such as number to text before
        // calling; receivingMode is passed through untouched.
        params.put("addressId", addressId);
        params.put("session_id", App.getSessionId());
        params.put("productId", productId);
        params.put("userId", App.getUserId_2());
        params.put("number", number);
        params.put("receivingMode", receivingMode);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }


    /**
     * 获取V豆兑换记录列表
     */
    public static void getVBeanExchangeRecordList(int page, RequestCallBack callBack, Object obj) {

        // page is an int turned into text by page + "", so page 2 is sent as "2"; the page size is
        // left to the server.
        String url = SERVER_PORT + "/App/VbeanOrder/orderList";
        Map<String, String> params = getParams();
        params.put("page", page + "");
        params.put("userId", App.getUserId_2());
        params.put("session_id", App.getSessionId());

        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * V豆兑换记录详情
     */
    public static void getOrderDetail(String orderId, RequestCallBack callBack, Object obj) {

        // The path string orderDetial is sent as written and must match the server route.
        String url = SERVER_PORT + "/App/VbeanOrder/orderDetial";

        Map<String, String> params = getParams();
        params.put("orderId", orderId);
        params.put("session_id", App.getSessionId());
        params.put("userId", App.getUserId_2());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * V豆商品列表
     *
     * @param page     分页当前页
     * @param number   分页条数
     * @param keyWords 搜索关键字
     */
    public static void VBeanCommodityList(int page, int number, String keyWords, RequestCallBack callBack, Object obj) {

        // Unlike most paged calls here, the caller chooses the page size: VBeanCommodityList(1,
        // 20, "tea", ...) sends page "1", number "20" and keyWords "tea", and no identity fields
        // are sent.
        String url = SERVER_PORT + "/App/VbeanProduct/getProductList";
        Map<String, String> params = getParams();
        params.put("page", String.valueOf(page));
        params.put("number", String.valueOf(number));
        params.put("keyWords", keyWords);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * V豆商品详情
     *
     * @param id P表id
     */
    public static void VBeanCommodityDetail(String id, RequestCallBack callBack, Object obj) {

        // Public product lookup: only the product id is sent, with no user or session fields.
        String url = SERVER_PORT + "/App/VbeanProduct/productDetial";
        Map<String, String> params = getParams();
        params.put("id", id);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * V豆BOP详情
     */
    public static void VBeanBOPDetail(int page, RequestCallBack callBack, Object obj) {

        // Page size is fixed at 20 here, unlike the 10 used by several other list calls, so page 3
        // covers entries 41 to 60.
        String url = SERVER_PORT + "/App/VbeanDetail/getDetaillList";
        Map<String, String> params = getParams();
        params.put("page", page + "");
        params.put("userId", App.getUserId_2());
        params.put("number", 20 + "");
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 获取全部楼盘
     */
    public static void getAllBuilding(RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/HouseProject/getAllProject";
        // Posts an empty map; the POST path is still used even though there is no body data.
        HttpUtils.volleyPostJson(url, callBack, getParams(), obj.getClass().getName());
    }

    /**
     * 获取全部楼盘
     */
    public static void getHomeLetterAllBuilding(RequestCallBack callBack, Object obj) {

        // Same empty-map POST as getAllBuilding, aimed at the HomeLetter category endpoint instead
        // of the project list.
        String url = SERVER_PORT + "/App/HomeLetter/getHomeLetterCategory";
        HttpUtils.volleyPostJson(url, callBack, getParams(), obj.getClass().getName());
    }

    /**
     * 获取单个楼盘
     */
    public static void getBuilding(String id, RequestCallBack callBack, Object obj) {

        // The method argument named id is sent as projectId, so callers pass a project id here.
        String url = SERVER_PORT + "/App/HouseProject/getProjectInfoByProjectId";
        Map<String, String> params = getParams();
        params.put("projectId", id);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 根据楼盘Id获取入住须知列表
     */
    public static void getHomeLetterByBuildingId(String id, int page, RequestCallBack callBack, Object obj) {

        // No page size is sent, only projectId and the page number as text.
        String url = SERVER_PORT + "/App/HomeLetter/getHomeLetterByProjectId";
        Map<String, String> params = getParams();
        params.put("projectId", id);
        params.put("page", page + "");
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 获取首页Banner数据
     */
    public static void getBanners(RequestCallBack callBack, Object obj) {

        // GET with no query string at all; only the callback and the caller's class name go along.
        String url = SERVER_PORT + "/App/IndexBanner/getBanners";
        HttpUtils.volleyGetJson(url, callBack, obj.getClass().getName());
    }

    /**
     * 获取活动列表
     *
     * @param currentPage 当前页  "2"表示第2页
     * @param pageSize    每页显示条数 "10"表示10条
     */
    public static void getActivitiesList(int currentPage, int pageSize, RequestCallBack callBack, Object obj) {


        // Two-argument paging form: both values are sent as text, e.g. (2, 10) sends currentPage
        // "2" and pageSize "10".
        String url = SERVER_PORT + "/App/Activity/getActivitiesList";
        Map<String, String> params = getParams();
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 获取活动列表
     *
     * @param currentPage 当前页  "2"表示第2页
     */
    public static void getActivitiesList(int currentPage, RequestCallBack callBack, Object obj) {

        // This overload leaves pageSize out of the map entirely instead of sending a value, so the
        // page size is the server's choice.
        String url = SERVER_PORT + "/App/Activity/getActivitiesList";
        Map<String, String> params = getParams();
        params.put("currentPage", currentPage + "");
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 获取活动详情列表
     */
    public static void getActivitiesDetails(String activitiesId, String userID, RequestCallBack callBack, Object obj) {

//        userID 用户ID
//        activityID 活动ID
        String url = SERVER_PORT + "/App/Activity/getActivityDetils";
        // userID comes from the argument rather than App, so the caller decides which user's view
        // of the activity is requested.
        Map<String, String> params = getParams();
        params.put("activityID", activitiesId);
        params.put("userID", userID);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 评论活动
     */
    public static void commentActivity(String activitiesId, String content, RequestCallBack callBack, Object obj) {

//        userID 用户ID
//        activityID 活动ID
//        comment 评论的内容
        String url = SERVER_PORT + "/App/ActivityComments/commentActivity";
        // The comment text goes under the key comment, while replyComments uses content for the
        // same kind of text.
        Map<String, String> params = getParams();
        params.put("userID", App.getUserId_2());
        params.put("session_id", App.getSessionId());
        params.put("activityID", activitiesId);
        params.put("comment", content);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 评论活动中的评论
     */
    public static void replyComments(String activitiesId, String commentId, String content, RequestCallBack callBack,
            Object obj) {

//        userID 用户ID
//        commentID 评论的ID(主评论ID)
//        commentUserID 被回复的用户ID(主评论用户ID)
//        content 评论内容
        String url = SERVER_PORT + "/App/ActivityComments/replyComments";

        Map<String, String> params = getParams();
        params.put("userID", App.getUserId_2());
        params.put("session_id", App.getSessionId());
        params.put("commentID", activitiesId);
        params.put("commentUserID", commentId);
        params.put("content", content);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 获取我的活动列表
     *
     * @param userId
     * @param currentPage 第2页传2
     */
    public static void getUserActivitiesList(String userId, int currentPage, RequestCallBack callBack, Object obj) {

        // GET with pageSize fixed at 10 in the query string; userID comes from the argument,
        // unlike praiseActComment, which reads it from App.
        String url = SERVER_PORT + "/App/Activity/getUserActivitiesList?userID=" + userId + "&currentPage="
                + currentPage + "&session_id=" + App.getSessionId() + "&pageSize=10";
        HttpUtils.volleyGetJson(url, callBack, obj.getClass().getName());
    }

    /**
     * 点赞活动评论相关的回复
     *
     * @param commentID  活动评论回复ID
     */
    public static void praiseActComment(String commentID, RequestCallBack callBack, Object obj) {

        // Liking a comment is a GET carrying commentID plus App's user id and session id in the
        // query.
        String url = SERVER_PORT + "/App/ActivityComments/praiseActComment?commentID=" + commentID + "&userID="
                + App.getUserId_2() + "&session_id=" + App.getSessionId();
        HttpUtils.volleyGetJson(url, callBack, obj.getClass().getName());
    }

    /**
     * 获取活动评论列表
     *
     * @param activityID
     * @param currentPage
     * @param callBack
     * @param obj
     */
    public static void getActivityComments(String activityID, int currentPage, RequestCallBack callBack, Object obj) {

        // POST with four fields; currentPage is converted to text and no page size is sent.
        String url = SERVER_PORT + "/App/ActivityComments/getActivityComments";
        Map<String, String> params = getParams();
        params.put("activityID", activityID);
        params.put("currentPage", currentPage + "");
        params.put("session_id", App.getSessionId());
        params.put("userID", App.getUserId_2());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * getUserApplyDetils and getUserIsApply build the same three-field query and differ only in
     * path, so a change to one query format usually needs the same change in the other.
     */
    public static void getUserApplyDetils(String activityID, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/Activity/getUserApplyDetils"
                + "?userID=" + App.getUserId_2()
                + "&session_id=" + App.getSessionId()
                + "&activityID=" + activityID;
        HttpUtils.volleyGetJson(url, callBack, obj.getClass().getName());
    }

    public static void getUserIsApply(String activityID, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/Activity/getUserIsApply"
                + "?userID=" + App.getUserId_2()
                + "&session_id=" + App.getSessionId()
                + "&activityID=" + activityID;
        HttpUtils.volleyGetJson(url, callBack, obj.getClass().getName());
    }

    /**
     * 获取阶段信息
     */
    public static void getStage(String id, RequestCallBack callBack, Object obj) {

        // First step of the house lookup chain: a project id gives the stages, whose ids then feed
        // requestBuilding.
        String url = SERVER_PORT + "/App/HouseNo/stage";
        Map<String, String> params = getParams();
        params.put("projectId", id);
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 根据阶段获取楼号
     */
    public static void requestBuilding(String id, RequestCallBack callBack, Object obj) {

        // Second step: the stage id is sent as stageId, and the buildings returned supply the ids
        // for getRoomList.
        String url = SERVER_PORT + "/App/HouseNo/building";
        Map<String, String> params = getParams();
        params.put("stageId", id);
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 根据楼号获取房号
     */
    public static void getRoomList(String id, RequestCallBack callBack, Object obj) {

        // Third step: the building id is sent as buildingId to list its rooms.
        String url = SERVER_PORT + "/App/HouseNo/roomList";
        Map<String, String> params = getParams();
        params.put("buildingId", id);
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 获取业主身份
     */
    public static void userIdentity(String ownerId, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/HouseBind/userIdentity";
        Map<String, String> params = getParams();
        // Only the owner id is sent, with no user or session fields.
        params.put("ownerId", ownerId);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 业主身份验证
     *
     * @param idCardId 身份证号或手机号
     */
    public static void identityValidate(String ownerId, String idCardId, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/HouseBind/identityValidate";
        Map<String, String> params = getParams();
        params.put("ownerId", ownerId);
        // The argument is sent under the generic key param; per the doc comment it may be either
        // an ID card number or a phone number, and the server tells them apart.
        params.put("param", idCardId);
        params.put("userId", App.getUserId_2());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 检查用户是否绑定成功
     * true已经绑定
     */
    public static void userHasBind(RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/HouseBind/userHasBind";
        Map<String, String> params = getParams();
        // Uses the key userID, while the neighbouring HouseBind calls use userId; the keys are
        // case-sensitive and each must match its endpoint.
        params.put("userID", App.getUserId_2());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());

    }

    /**
     * 解绑员工名称
     */
    public static void unionName(RequestCallBack callBack, Object obj) {

        // Posts only the user id from App.
        String url = SERVER_PORT + "/App/HouseBind/unionName";
        Map<String, String> params = getParams();
        params.put("userId", App.getUserId_2());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 提交报错信息
     */
    public static void submitError(String name, String phone, String document, String address, String stage,
                                   String building, String house, String message, String type, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/HouseErrorReport/report";
        Map<String, String> params = getParams();
        // Several wire keys differ from the Java names: document goes as certificate, address as
        // projectName, stage as stageName, building as buildingName, house as roomName and message
        // as description.
        params.put("userId", App.getUserId_2());
        params.put("name", name);
        params.put("phone", phone);
        params.put("certificate", document);
        params.put("projectName", address);
        params.put("stageName", stage);
        params.put("buildingName", building);
        params.put("roomName", house);
        params.put("description", message);
        params.put("type", type);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 获取推荐邻居数据
     */
    public static void getRecommendNeighbor(RequestCallBack callBack, Object obj) {

        // Sends user id and session id from App; no paging fields.
        String url = SERVER_PORT + "/App/HouseBind/neighbor";
        Map<String, String> params = getParams();
        params.put("userId", App.getUserId_2());
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());

    }

    /**
     * 解绑房产
     */
    public static void unbindHouse(RequestCallBack callBack, Object obj) {

        // Sends only the user id, with no session_id, to the unbind endpoint.
        String url = SERVER_PORT + "/App/HouseBind/unbind";
        Map<String, String> params = getParams();
        params.put("userId", App.getUserId_2());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 动态列表 post
     */
    public static void dynamicList(int page, int number, int from, RequestCallBack callBack, Object obj) {

        // Full form of the news list: page, from and number are all sent as text, e.g. (1, 20, 0)
        // sends page "1", number "20" and from "0".
        String url = SERVER_PORT + "/App/News/newsList";
        Map<String, String> params = getParams();
        params.put("page", page + "");
        params.put("from", from + "");
        params.put("number", number + "");

        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 动态列表 post
     */
    public static void dynamicList(int page, int from, RequestCallBack callBack, Object obj) {

        // Short form of dynamicList that omits number, so the page size is the server's choice.
        String url = SERVER_PORT + "/App/News/newsList";
        Map<String, String> params = getParams();
        params.put("page", page + "");
        params.put("from", from + "");
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 动态详情 post
     */
    public static void dynamicDetail(String id, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/News/newsDetial";
        Map<String, String> params = getParams();
        params.put("id", id);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 动态评论 post
     */
    public static void sendDynamicComment(String newsId, String content, String parentId, RequestCallBack callBack,
            Object obj) {

        String url = SERVER_PORT + "/App/News/comment";
        Map<String, String> params = getParams();
        params.put("newsId", newsId);
        params.put("userId", App.getUserId_2());
        params.put("content", content);
        // parentId is passed through as given; the caller sets it to mark the comment being
        // answered.
        params.put("parentId", parentId);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 获取评论列表 post
     */
    public static void dynamicCommentList(int page, int newsId, RequestCallBack callBack, Object obj) {

        // Page size is fixed at 10, and newsId arrives as an int here although dynamicDetail takes
        // the news id as a String.
        String url = SERVER_PORT + "/App/News/commentList";
        Map<String, String> params = getParams();
        params.put("userId", App.getUserId_2());
        params.put("page", page + "");
        params.put("number", 10 + "");
        params.put("newsId", newsId + "");
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 点赞评论 post
     */
    public static void praiseDynamicComment(String commentsId, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/News/commentPraise";
        Map<String, String> params = getParams();
        // The key is commentsId, plural, unlike commentId used by the circle endpoints.
        params.put("commentsId", commentsId);
        params.put("session_id", App.getSessionId());
        params.put("userId", App.getUserId_2());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 获取社区列表
     *
     * @param obj
     * @param callBack
     */
    public static void getCircleList(RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/CircleCategory/getCircle";
        // Empty-map POST, the same pattern as getAllBuilding.
        HttpUtils.volleyPostJson(url, callBack, getParams(), obj.getClass().getName());
    }

    /**
     * 发送话题
     *
     * @param obj
     * @param callBack
     */
    public static void sendTalk(String circle_id, String content, Map<String, File> imgMap, RequestCallBack callBack,
            Object obj) {

        String url = SERVER_PORT + "/App/CircleContent/addContent";
        Map<String, String> params = getParams();
        params.put("author_id", App.getUserId_2());
        params.put("circle_id", circle_id);
        params.put("session_id", App.getSessionId());
        params.put("content", content);

        // Only null selects the plain JSON POST; any non-null map, even an empty one, goes through
        // the multipart upload with the same fields.
        if (imgMap != null) {

            HttpUtils.uploadFileAsyn(url, params, imgMap, callBack);
        } else {

            HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
        }
    }

    /**
     * 获取社区内容列表
     *
     * @param categoryId 当前社区标识
     * @param callBack
     * @param obj
     */
    public static void getCircleContentList(String categoryId, String userId, String projectId, int page,
            RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/CircleContent/getContent";
        Map<String, String> params = getParams();
        params.put("circleCategoryId", categoryId);
        // The userId argument is what the server receives as session_id here, so callers pass the
        // session value in that argument.
        params.put("session_id", userId);
        params.put("projectId", projectId);
        params.put("page", page + "");
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 点赞
     *
     * @param talkId     话题id
     * @param createId   被点赞用户标识
     * @param callBack
     * @param createUser
     */
    public static void CircleContentPraise(String talkId, String createId, RequestCallBack callBack,
            Object createUser) {

        // The parameter named createUser serves only as the source of the class-name argument,
        // like obj elsewhere.
        String url = SERVER_PORT + "/App/CircleContent/addPraise";
        Map<String, String> params = getParams();
        params.put("contentId", talkId);
        params.put("praisedUserId", createId);
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    /**
     * 删除话题
     */
    public static void deleteTalk(String contentId, String userId, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/CircleContent/deleteContent";
        Map<String, String> params = getParams();
        params.put("contentId", contentId);
        // As in getCircleContentList, the userId argument is sent as session_id.
        params.put("session_id", userId);
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 话题回复
     */
    public static void commentTalk(String contentId, String commentContent, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/CircleContent/addComment";
        Map<String, String> params = getParams();
        params.put("contentId", contentId);
        params.put("commentContent", commentContent);
        // Only the content id, the text and the session are sent; the author is left for the
        // server to find from the session.
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 回复
     */
    public static void CircleReply(String replyToUserId, String commentId, String replyId, String content,
            RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/CircleContent/addCommentReply";
        Map<String, String> params = getParams();
        // replyToUserId names who is being answered, commentId the top comment and replyId the
        // reply being answered, all passed through unchanged.
        params.put("replyToUserId", replyToUserId);
        params.put("commentId", commentId);
        params.put("replyId", replyId);
        params.put("content", content);
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * 点攒的列表
     *
     * @param talkId      话题id
     * @param type        0为点赞列表 1为评论列表
     * @param callBack
     * @param createUser
     */
    public static void getTalkPraiseIsUserOrTalkIsComment(String talkId, int page, int type, RequestCallBack callBack,
            Object createUser) {

        String url = "";
        // type 0 fetches the praise list and type 1 the comment list; any other value leaves url
        // as the empty string.
        if (type == 0) {
            url = SERVER_PORT + "/App/CircleContent/getPraiseInfo";
        } else if (type == 1) {
            url = SERVER_PORT + "/App/CircleContent/getCommentsInfo";
        }
        Map<String, String> params = getParams();
        params.put("contentId", talkId);
        params.put("page", page + "");
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    /**
     * 评论点赞
     *
     * @param talkId      评论id
     * @param callBack
     * @param createUser
     */
    public static void talkPraiseForComment(String talkId, RequestCallBack callBack,
            Object createUser) {

        String url = SERVER_PORT + "/App/CircleContent/addPraiseForComment";
        Map<String, String> params = getParams();
        // The argument named talkId is sent as commentId, so callers pass a comment id here, not a
        // topic id.
        params.put("commentId", talkId);
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    /**
     * Lists the current user's own posts by session alone; no user id is sent.
     */
    public static void getMyCircleContentList(int page, RequestCallBack callBack,
            Object createUser) {

        String url = SERVER_PORT + "/App/CircleContent/getMyCircleContentList";
        Map<String, String> params = getParams();
        params.put("page", page + "");
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    /**
     * Fetches one post by its content id; the session is sent as well.
     */
    public static void getTalkDetails(String talkId, RequestCallBack callBack, Object obj) {

        String url = SERVER_PORT + "/App/CircleContent/getContentInfoByContentId";
        Map<String, String> params = getParams();
        params.put("contentId", talkId);
        params.put("session_id", App.getSessionId());
        HttpUtils.volleyPostJson(url, callBack, params, obj.getClass().getName());
    }

    /**
     * The id is sent as parentId, so one endpoint serves several levels of repair categories by
     * parent.
     */
    public static void repairType(String id, RequestCallBack callBack, Object createUser) {

        String url = SERVER_PORT + "/App/RepairType/type";
        Map<String, String> params = getParams();
        params.put("parentId", id);
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    /**
     * Repair request: the text fields go in the body, and each image entry is flattened into its
     * own indexed key.
     */
    public static void userRepair(String content, String name, String phone, String address, String tag, JSONArray image,
            String tap, String secondTap, RequestCallBack callBack, Object createUser) {

        String url = SERVER_PORT + "/App/Repair/repair";
        Map<String, String> params = getParams();
        // The try block covers all field filling, but only image.getString in the loop can throw
        // JSONException.
        try {

            params.put("userId", App.getUserId_2());
            params.put("session_id", App.getSessionId());
            params.put("content", content);
            params.put("name", name);
            params.put("phone", phone);
            params.put("address", address);
            params.put("repairTag", tag);
            params.put("firstClass", tap);
            params.put("secondClass", secondTap);
            // A null array sends no attachment keys; an array of two yields attachment[0] and
            // attachment[1], each holding the string at that index.
            if (image != null) {
                for (int i = 0; i < image.length(); i++) {
                    params.put("attachment[" + i + "]", image.getString(i));
                }
            }
        } catch (JSONException e) {
        }
        // Runs whether or not getString threw: after a JSONException the request still goes out,
        // with only the attachments added before the failing index.
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    public static void getRepairList(int page, int type, RequestCallBack callBack, Object createUser) {

        String url = SERVER_PORT + "/App/Repair/repairList";
        Map<String, String> params = getParams();
        params.put("page", page + "");
        params.put("userId", App.getUserId_2());
        // The type argument goes to the server as status, e.g. type 2 sends status "2"; the page
        // size is fixed at 10.
        params.put("status", type + "");
        params.put("number", 10 + "");
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    public static void repairDetails(String repairId, RequestCallBack callBack, Object createUser) {

        String url = SERVER_PORT + "/App/Repair/detail";
        Map<String, String> params = getParams();
        // Only the repair id is sent, with no user or session fields.
        params.put("repairId", repairId);
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    public static void star(RequestCallBack callBack, Object createUser) {

        String url = SERVER_PORT + "/App/RepairJudge/star";
        Map<String, String> params = getParams();
        // Sends only the user id; the reply feeds the rating request built in judge.
        params.put("userId", App.getUserId_2());
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    /**
     * Rating request: reads exactly indices 0 to 2 of both arrays, so each must hold at least
     * three entries or ArrayIndexOutOfBoundsException is thrown before anything is sent; entries
     * past the third are ignored.
     */
    public static void judge(String repairId,
            String explain,
            String[] starId,
            String[] starNumber,
            RequestCallBack callBack,
            Object createUser) {

        String url = SERVER_PORT + "/App/RepairJudge/judge";
        Map<String, String> params = getParams();
        params.put("userId", App.getUserId_2());
        params.put("session_id", App.getSessionId());
        params.put("repairId", repairId);
        params.put("content", explain);
        // Arrays are flattened into indexed keys, so starId {"a","b","c"} becomes starId[0]=a,
        // starId[1]=b, starId[2]=c, and starNumber is paired with starId by index.
        params.put("starId[0]", starId[0]);
        params.put("starId[1]", starId[1]);
        params.put("starId[2]", starId[2]);
        params.put("starNumber[0]", starNumber[0]);
        params.put("starNumber[1]", starNumber[1]);
        params.put("starNumber[2]", starNumber[2]);

        // log without the session id
        Map<String, String> logParams = new HashMap<String, String>(params);
        // Removing from the copy keeps session_id in params, so the map actually posted below
        // still carries it.
        logParams.remove("session_id");
        L.i(logParams.toString());
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    public static void uploadFile(Map<String, File> fileMap, RequestCallBack callBack, Object createUser) {

        // Sends an empty field map with the files; the class-name argument is not used on this
        // path.
        String url = SERVER_PORT + "/App/File/upload";
        HttpUtils.uploadFileAsyn(url, getParams(), fileMap, callBack);
    }

    public static void submitSuggest(String name, String phone, String content, Map<String, File> fileMap,
            RequestCallBack callBack, Object createUser) {

        String url = SERVER_PORT + "/App/Suggestion/submitSuggest";
        Map<String, String> params = getParams();
        params.put("userID", App.getUserId_2());
        params.put("session_id", App.getSessionId());
        params.put("name", name);
        params.put("phone", phone);
        params.put("textContents", content);
        // Only null selects the JSON POST; an empty file map still takes the upload path, unlike
        // sendFeedBack below.
        if (fileMap == null) {
            HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
        } else {
            HttpUtils.uploadFileAsyn(url, params, fileMap, callBack);
        }
    }

    public static void getSuggestionDetils(String id, RequestCallBack callBack, Object createUser) {

        // GET with the suggestion id under sugID plus App's user id and session id.
        String url = SERVER_PORT + "/App/Suggestion/getSuggestionDetils?userID=" + App.getUserId_2() + "&sugID=" + id
                + "&session_id=" + App.getSessionId();
        HttpUtils.volleyGetJson(url, callBack, createUser.getClass().getName());
    }

    public static void getSuggestionList(int page, RequestCallBack callBack, Object createUser) {

        // GET with no page size; page goes under currentPage.
        String url = SERVER_PORT + "/App/Suggestion/getSuggestionList?userID=" + App.getUserId_2() + "&currentPage="
                + page + "&session_id=" + App.getSessionId();

        HttpUtils.volleyGetJson(url, callBack, createUser.getClass().getName());
    }

    public static void getMessageInfo(boolean hasNewMessage, RequestCallBack callBack, Object createUser) {

        String url = SERVER_PORT + "/App/SystemMessage/getMessageInfo";
        Map<String, String> params = getParams();
        params.put("session_id", App.getSessionId());
        // The flag is added only when true, and then as the text "true"; for false the key is left
        // out rather than sent as "false".
        if (hasNewMessage) {
            params.put("checkHaveMessage", hasNewMessage + "");
        }
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    public static void getMessage(int page, int type, RequestCallBack callBack, Object createUser) {

        String url = null;
        // type selects one of six SystemMessage endpoints, 0 to 5, as labelled on each case; any
        // other value leaves url null, and null is what gets passed on.
        switch (type) {
        case 0:     // 系统消息
            url = SERVER_PORT + "/App/SystemMessage/getSystemMessage";
            break;
        case 1:     // @消息
            url = SERVER_PORT + "/App/SystemMessage/getAtMessage";
            break;
        case 2:     // 评论消息
            url = SERVER_PORT + "/App/SystemMessage/getCommentMessage";
            break;
        case 3:     // 点赞好友
            url = SERVER_PORT + "/App/SystemMessage/getPraiseToMe";
            break;
        case 4:     // 我点赞的好友
            url = SERVER_PORT + "/App/SystemMessage/getPraiseByMe";
            break;
        case 5:     // 聊天列表
            url = SERVER_PORT + "/App/SystemMessage/getNewMessageUserList";
            break;
        }
        Map<String, String> params = getParams();
        params.put("session_id", App.getSessionId());
        params.put("page", page + "");
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    public static void getNewMessageUserList(String userName, RequestCallBack callBack, Object createUser) {

        String url = SERVER_PORT + "/App/SystemMessage/getNewMessageUserList";
        Map<String, String> params = getParams();
        // The userName argument is sent as session_id, so callers pass the session value here;
        // getMessage with type 5 reaches the same path with App's session and a page.
        params.put("session_id", userName);
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    public static void getRecentlyContactUser(int page, RequestCallBack callBack, Object createUser) {

        // Paged list of recent contacts; the session comes from App.
        String url = SERVER_PORT + "/App/SystemMessage/getRecentlyContactUser";
        Map<String, String> params = getParams();
        params.put("session_id", App.getSessionId());
        params.put("page", page + "");
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    public static void getUsersPrivateMessage(int targetId, int page, RequestCallBack callBack, Object createUser) {

        String url = SERVER_PORT + "/App/SystemMessage/getUsersPrivateMessage";
        Map<String, String> params = getParams();
        params.put("session_id", App.getSessionId());
        // The int targetId is sent as text under fromUserId, e.g. 57 becomes "57".
        params.put("fromUserId", targetId + "");
        params.put("page", page + "");
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    public static void sendFeedBack(String content, Map<String, File> fileMap, RequestCallBack callBack,
            Object createUser) {

        String url = SERVER_PORT + "/App/FeedBack/feedBack";
        Map<String, String> params = getParams();
        params.put("userID", App.getUserId_2());
        params.put("session_id", App.getSessionId());
        params.put("textContents", content);
        // The upload path is used only for a non-null, non-empty file map; null and empty maps
        // both fall back to the JSON POST.
        if (fileMap != null && fileMap.size() != 0) {
            HttpUtils.uploadFileAsyn(url, params, fileMap, callBack);
        } else {
            HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
        }
    }

    public static void getStoreBanner(RequestCallBack callBack, Object createUser) {

        // From here on the store calls use OLD_SERVER_PORT_2, with .action paths and bean.params.*
        // keys instead of the /App/... style.
        String url = OLD_SERVER_PORT_2 + "/app/Query-articleBannerList.action";
        HttpUtils.volleyGetJson(url, callBack, createUser.getClass().getName());
    }

    public static void getStoreBannerDetails(String id, RequestCallBack callBack, Object createUser) {

        // The banner id is appended straight into the query as bean.params.articleid.
        String url = OLD_SERVER_PORT_2 + "/app/Query-bannerGoodsList.action?bean.params.articleid=" + id;
        HttpUtils.volleyGetJson(url, callBack, createUser.getClass().getName());
    }

    public static void getStoreHomeClassify(RequestCallBack callBack, Object createUser) {

        // Top-level catalog GET with no parameters; its ids feed getStoreSubClassify.
        String url = OLD_SERVER_PORT_2 + "/app/Query-goodsCatalogOneList.action";
        HttpUtils.volleyGetJson(url, callBack, createUser.getClass().getName());
    }

    public static void getStoreSubClassify(String id, RequestCallBack callBack, Object createUser) {

        // The first-level catalog id is sent as bean.params.oneId.
        String url = OLD_SERVER_PORT_2 + "/app/Query-goodsTypeTwoList.action?bean.params.oneId=" + id;
        HttpUtils.volleyGetJson(url, callBack, createUser.getClass().getName());
    }

    public static void getStoreSubClassifyData(String id, int page, RequestCallBack callBack, Object createUser) {

        // Page size is fixed at 20 rows; page 2 with id "7" requests ltypeId=7&page=2&rows=20.
        String url = OLD_SERVER_PORT_2 + "/apps/getGoodsLists.action?bean.params.ltypeId=" + id + "&page=" + page
                + "&rows=20";
        HttpUtils.volleyGetJson(url, callBack, createUser.getClass().getName());
    }

    public static void getStoreCommodityDetails(String id, RequestCallBack callBack, Object createUser) {

        // The product id goes into the query as goodsId.
        String url = OLD_SERVER_PORT_2 + "/goodsView.action?goodsId=" + id;
        HttpUtils.volleyGetJson(url, callBack, createUser.getClass().getName());
    }

    public static void getStoreHomeRecommend(RequestCallBack callBack, Object createUser) {

        // A fixed query: the hotGoods activity, page 1, 10 rows; nothing varies between calls.
        String url = OLD_SERVER_PORT_2 + "/apps/getGoodsLists.action?bean.params.activityId=hotGoods&page=1&rows=10";
        HttpUtils.volleyGetJson(url, callBack, createUser.getClass().getName());
    }

    public static void searchStore(String str, int page, RequestCallBack callBack, Object createUser) {

        // Search is a POST with a fixed 10 rows per page, and the search text goes under
        // topKeywords.
        String url = OLD_SERVER_PORT_2 + "/appSearchGoodsByGoodsName.action";
        Map<String, String> params = getParams();
        params.put("topKeywords", str);
        params.put("rows", "10");
        params.put("page", page + "");
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    public static void getStoreOrder(String id, int stat, String udid, RequestCallBack callBack,
            Object createUser) {

        // The id argument becomes the page number, with 10 rows; authentication_id takes App's
        // session, platform is fixed to CMS and appid is the udid argument.
        String url =
                OLD_SERVER_PORT_2 + "/appuser/Query-orderList.action?bean.params.rows=" + 10 + "&authentication_id="
                        + App.getSessionId() + "&platform=CMS&appid=" + udid + "&bean.params.page=" + id;
        // stat 0 appends a paystate=0 filter; any other stat leaves it off, so the list is not
        // filtered by payment state.
        if (stat == 0) {
            url += "&Bean.params.paystate=" + 0;
        }
        HttpUtils.volleyGetJson(url, callBack, createUser.getClass().getName());
    }

    public static void getStoreOrderDetails(String id, String appid, RequestCallBack callBack, Object createUser) {

        // Same platform, appid and authentication_id trio as getStoreOrder, sent as a POST body
        // instead of a query string.
        String url = OLD_SERVER_PORT_2 + "/appuser/appGetOrderDetial.action";
        Map<String, String> params = getParams();
        params.put("authentication_id", App.getSessionId());
        params.put("platform", "CMS");
        params.put("appid", appid);
        params.put("bean.params.orderId", id);

        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    public static void getAddressId(String province, String phone, String name, RequestCallBack callBack,
            Object createUser) {

        // Unlike the other store calls, this one goes to SERVER_PORT under /BlueBoxOrder and
        // authenticates with session_id rather than authentication_id.
        String url = SERVER_PORT + "/BlueBoxOrder/Order/getShippingAddressId";
        Map<String, String> params = getParams();
        params.put("session_id", App.getSessionId());
        params.put("detailAddress", province);
        params.put("mobile", phone);
        params.put("shippingUserName", name);
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }


    /**
     * Builds the store order body: invoicing is always flagged on ("1"), invcontent is a fixed
     * literal and the invcontent argument is sent as invPayee instead.
     */
    public static void submitStoreOrder(String invType, String invcontent, String productId, String addressId,
            int count, String appid, RequestCallBack callBack, Object createUser) {

        String url = OLD_SERVER_PORT_2 + "/appuser/appAddOrderNew.action";
        Map<String, String> params = getParams();
        params.put("platform", "CMS");
        params.put("bean.params.invtype", invType);
        params.put("bean.params.invcontent", "明细");
        params.put("bean.params.productId", productId);
        params.put("bean.params.isinvoice", "1");
        params.put("bean.params.deliverAddressId", addressId);
        params.put("appid", appid);
        params.put("authentication_id", App.getSessionId());
        params.put("bean.params.invPayee", invcontent);
        // count is an int sent as text under needQuantity, e.g. 3 becomes "3".
        params.put("bean.params.needQuantity", count + "");
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    public static void getZFBData(String orderNo,String money,RequestCallBack callBack, Object createUser) {

        // Posts order number and amount with the session to the addRecord endpoint on SERVER_PORT.
        String url = SERVER_PORT + "/BlueBoxOrder/Order/addRecord";
        Map<String, String> params = getParams();
        params.put("session_id", App.getSessionId());
        params.put("orderId", orderNo);
        params.put("money", money);
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }
    public static void getWeiXinPay(String orderNo,String money,RequestCallBack callBack, Object createUser) {

        // Same fields as getZFBData plus trade_type fixed to APP, aimed at a different endpoint.
        String url = SERVER_PORT + "/BlueBoxOrder/Order/getWeiXinPay";
        Map<String, String> params = getParams();
        params.put("session_id", App.getSessionId());
        params.put("orderId", orderNo);
        params.put("money", money);
        params.put("trade_type", "APP");
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    public static void getYinLianTn(String orderNo, String money, String udid, RequestCallBack callBack,
            Object createUser) {

        // Goes to the old server and authenticates with authentication_id; the udid argument is
        // sent under id.
        String url = OLD_SERVER_PORT_2 + "/appuser/redirectAppPayOrderPage.action";
        Map<String, String> params = getParams();
        params.put("authentication_id", App.getSessionId());
        params.put("id", udid);
        params.put("orderId", orderNo);
        // The JSON is built by string concatenation: money "12.50" gives
        // [{"money":"12.50","code":"unionpay"}], and since money is not escaped it must not
        // contain a double quote.
        params.put("paywayJson", "[{\"money\":\"" + money + "\",\"code\":\"unionpay\"}]");
        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());
    }

    public static void cancelOrder(String orderid,String udid, RequestCallBack callBack, Object createUser) {
        // Order cancellation uses the same platform, authentication_id and appid fields as the
        // other order calls, with the order id under bean.params.orderId.
        String url = OLD_SERVER_PORT_2 + "/appuser/AppUpdateOrderToClose.action";

        Map<String, String> params = getParams();
        params.put("platform","CMS");
        params.put("authentication_id",App.getSessionId());
        params.put("appid",udid);
        params.put("bean.params.orderId",orderid);

        HttpUtils.volleyPostJson(url, callBack, params, createUser.getClass().getName());

    }
}
