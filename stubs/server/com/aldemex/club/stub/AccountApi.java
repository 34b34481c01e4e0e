// Backend stand-in (the real backend cannot be had): session, account and configuration endpoints,
// the SMS endpoints (codes are logged, not sent) and the picture upload, working on State.
package com.aldemex.club.stub;

import com.google.gson.JsonObject;

import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AccountApi {

    /** Uploaded files are served back (GET) under this path. */
    static final String UPLOAD_PATH = "/upload/";

    static final Pattern PHONE = Pattern.compile("^1[0-9]{10}$");
    /** The app's password rule: 6-20 chars, at least two of digits / letters / @!$%^&*(). */
    static final Pattern PASSWORD =
            Pattern.compile("^(?![\\d]+$)(?![a-zA-Z]+$)(?![@!$%^&*()]+$)[\\da-zA-Z@!$%^&*()]{6,20}$");

    private final State state;

    AccountApi(State state) {
        this.state = state;
    }

    void register(Backend backend) {
        backend.open("api/user/DoLogin", this::login);
        backend.open("api/user/UserEnroll", this::enroll);
        backend.open("api/usersetup/UserSetPwd", this::resetPassword);
        backend.secured("api/usersetup/UserSetInfo", this::setInfo);
        backend.secured("api/user/Refresh", this::refresh);
        backend.open("api/before/AppBeFore", req -> state.config);
        backend.open("api/before/Eject", this::advert);
        backend.secured("api/user/LoginMark", this::dailySignIn);
        backend.secured("api/user/DeHouse", this::houseNoticeDelivered);
        backend.secured("api/usermsg/UserMsgIsRead", this::hasUnread);
        backend.secured("api/usersetup/UserBack", this::feedback);
        backend.open("api/sendbefore", this::sendBefore);
        backend.open("api/smsSend", this::sendSms);
        backend.open("api/ProofCode", this::proofCode);
        backend.open("api/user/UserPhoneLogin", this::isRegistered);
        backend.open("api/appploadPic", this::upload);
    }

    /** UserInfoEntity; the token is "" where no new session is handed out. */
    static JsonObject userJson(State state, State.User u, String token) {
        return Backend.obj(
                "token_app", token,
                "id", u.id,
                "phone", u.phone,
                "realname", u.realname,
                "nickname", u.nickname,
                "pic_head", u.pic_head,
                "sex", u.sex,
                "birthday", u.birthday,
                "mark", String.valueOf(u.mark),
                "balance", u.balance.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "is_home_master", state.ownerLinksOf(u).isEmpty() ? "0" : "1",
                "is_home_members", state.familyLinksOf(u).isEmpty() ? "0" : "1",
                "is_de_house", u.is_de_house,
                "special_credits", u.special_credits,
                "expiration_time", u.expiration_time);
    }

    /** Logs in with the stored password in `pwd`, or with the live SMS code of the phone in `pwd` or `device_id`. */
    private Object login(Request req) throws ApiError {
        String name = req.param("name").trim();
        if (name.isEmpty()) {
            name = req.param("phone").trim();
        }
        if (name.isEmpty()) {
            throw new ApiError(400, "请输入账号");
        }
        State.User user = state.userByPhone(name);
        if (user == null) {
            throw new ApiError(400, "账号不存在");
        }
        String pwd = req.param("pwd");
        boolean ok = !pwd.isEmpty() && pwd.equals(user.password);
        if (!ok) {
            ok = state.useSms(user.phone, pwd) || state.useSms(user.phone, req.param("device_id"));
        }
        if (!ok) {
            // login_fun 1 is the SMS-code login (Constant.LOGIN_TYPE_CAPTCHA)
            throw new ApiError(400, "1".equals(req.param("login_fun")) ? "验证码错误或已过期" : "账号或密码错误");
        }
        return userJson(state, user, state.openSession(user));
    }

    /** Creates the account of a phone that an SMS code was just sent to (or that the code check proved). */
    private Object enroll(Request req) throws ApiError {
        String phone = req.required("phone", "请输入手机号");
        String pwd = req.param("pwd");
        String nickname = req.required("nickname", "请输入昵称");
        if (!PHONE.matcher(phone).matches()) {
            throw new ApiError(400, "手机号码不正确");
        }
        if (state.userByPhone(phone) != null) {
            throw new ApiError(400, "该手机号已注册");
        }
        if (!state.hasLiveSms(phone) && !state.isVerified(phone)) {
            throw new ApiError(400, "请先获取短信验证码");
        }
        if (!PASSWORD.matcher(pwd).matches()) {
            throw new ApiError(400, "密码需至少含数字/字母/符号2种组合，长度6-20位");
        }
        State.User user = new State.User();
        user.id = state.newId();
        user.phone = phone;
        user.password = pwd;
        user.nickname = nickname;
        state.users.add(user);
        state.takeVerified(phone);
        return new Backend.Reply(200, "注册成功", Backend.obj("id", user.id));
    }

    /** Sets a new password for a phone proven by the code check (api/ProofCode). */
    private Object resetPassword(Request req) throws ApiError {
        String phone = req.required("phone", "请输入手机号");
        String pwd1 = req.param("pwd1");
        String pwd2 = req.param("pwd2");
        State.User user = state.userByPhone(phone);
        if (user == null) {
            throw new ApiError(400, "账号不存在");
        }
        if (!pwd1.equals(pwd2)) {
            throw new ApiError(400, "两次密码输入不一致");
        }
        if (!PASSWORD.matcher(pwd1).matches()) {
            throw new ApiError(400, "密码需至少含数字/字母/符号2种组合，长度6-20位");
        }
        if (!state.takeVerified(phone)) {
            throw new ApiError(400, "验证码已失效，请重新获取");
        }
        user.password = pwd1;
        return new Backend.Reply(200, "密码设置成功", new JsonObject());
    }

    /** Changes one profile field by set_up: 1 avatar (val = pic_id), 2 nickname, 3 birthday (epoch seconds). */
    private Object setInfo(Request req) throws ApiError {
        State.User user = req.user();
        String value = req.param("val").trim();
        switch (req.param("set_up")) {
            case "1":
                State.Upload upload = state.uploads.get(value);
                if (upload == null) {
                    throw new ApiError(400, "图片不存在，请重新上传");
                }
                user.pic_head = upload.url;
                break;
            case "2":
                if (value.isEmpty()) {
                    throw new ApiError(400, "昵称不能为空");
                }
                user.nickname = value;
                break;
            case "3":
                if (!value.matches("-?\\d+")) {
                    throw new ApiError(400, "生日格式不正确");
                }
                user.birthday = value;
                break;
            default:
                throw new ApiError(400, "未知的设置项");
        }
        return new Backend.Reply(200, "修改成功", new JsonObject());
    }

    /** MyEntity: profile, owned and family houses, pending activity evaluation. */
    private Object refresh(Request req) {
        State.User user = req.user();
        List<JsonObject> owner = new ArrayList<>();
        for (State.OwnerLink link : state.ownerLinksOf(user)) {
            owner.add(HouseApi.houseJson(state.houseById(link.estate_id), user.id));
        }
        List<JsonObject> sib = new ArrayList<>();
        for (State.FamilyLink link : state.familyLinksOf(user)) {
            sib.add(HouseApi.houseJson(state.houseById(link.estate_id), link.owner_id));
        }
        String applyId = "";
        String activityId = "";
        for (State.Apply a : state.applies) {
            State.Activity activity = state.activityById(a.activity_id);
            if (a.user_id.equals(user.id) && !a.cancelled && "1".equals(a.is_sign)
                    && "0".equals(a.is_comment) && activity != null && activity.run_end < state.now()) {
                applyId = a.apply_id;
                activityId = a.activity_id;
                break;
            }
        }
        return Backend.obj(
                "usrer", userJson(state, user, req.token()),
                "owner", owner,
                "sib", sib,
                "user_activity_not_critic", Backend.obj("apply_id", applyId, "active_id", activityId));
    }

    /** The launch advert, at most advert.max_shows times per device; code 204 = no advert. */
    private Object advert(Request req) {
        String key = req.param("device_id");
        if (key.isEmpty() && req.user() != null) {
            key = "user:" + req.user().id;
        }
        int shown = state.advertShows.getOrDefault(key, 0);
        if (state.advert.url.isEmpty() || shown >= state.advert.max_shows) {
            return new Backend.Reply(204, "暂无广告", new JsonObject());
        }
        state.advertShows.put(key, shown + 1);
        return Backend.obj("name", state.advert.name, "url", state.advert.url, "num", String.valueOf(shown + 1));
    }

    /** Daily sign-in: day n of a streak earns n points, day 7 earns 35, then the cycle restarts; "0" if done today. */
    private Object dailySignIn(Request req) {
        State.User user = req.user();
        LocalDate today = state.today();
        if (today.toString().equals(user.sign_date)) {
            return "0";
        }
        boolean consecutive = today.minusDays(1).toString().equals(user.sign_date);
        int streak = consecutive && user.sign_streak < 7 ? user.sign_streak + 1 : 1;
        int points = streak == 7 ? 35 : streak;
        user.sign_date = today.toString();
        user.sign_streak = streak;
        state.addPoints(user, points, "每日登录");
        return String.valueOf(points);
    }

    /** The "bound house became invalid" notice was shown; stop reporting it. */
    private Object houseNoticeDelivered(Request req) {
        req.user().is_de_house = "0";
        return new JsonObject();
    }

    /** {"isNew":"1"} while the user has an unread notice, like or comment. */
    private Object hasUnread(Request req) {
        return Backend.obj("isNew", MessageCentreApi.hasUnread(state, req.user()) ? "1" : "0");
    }

    /** Stores a feedback text. */
    private Object feedback(Request req) throws ApiError {
        String msg = req.required("msg", "需要填写建议内容！");
        state.feedback.add(Backend.obj("id", state.newId(), "user_id", req.user().id, "msg", msg,
                "addtime", String.valueOf(state.now()), "is_reply", "0", "reply", "", "re_addtime", ""));
        return new Backend.Reply(200, "反馈成功", new JsonObject());
    }

    /** One-time nonce for the device, passed back to the SMS send as device_code. */
    private Object sendBefore(Request req) {
        return state.issueNonce(req.param("device_id"));
    }

    /** Generates and keeps the code for the phone (logged to stdout instead of sent). */
    private Object sendSms(Request req) throws ApiError {
        String phone = req.required("phone", "请输入手机号");
        if (!PHONE.matcher(phone).matches()) {
            throw new ApiError(400, "手机号码不正确");
        }
        if (!state.takeNonce(req.param("device_id"), req.param("device_code"))) {
            throw new ApiError(400, "请求已失效，请重新获取验证码");
        }
        state.sendSms(phone);
        return new Backend.Reply(200, "验证码已发送", new JsonObject());
    }

    /** Checks the code; a proven phone may then reset its password. */
    private Object proofCode(Request req) throws ApiError {
        String phone = req.required("phone", "请输入手机号");
        if (!state.useSms(phone, req.param("code"))) {
            throw new ApiError(400, "验证码错误或已过期");
        }
        state.markVerified(phone);
        return new Backend.Reply(200, "验证成功", new JsonObject());
    }

    /** Whether the phone has an account: {"is_register":"1"|"0"}. */
    private Object isRegistered(Request req) throws ApiError {
        String phone = req.required("phone", "请输入手机号");
        return Backend.obj("is_register", state.userByPhone(phone) == null ? "0" : "1");
    }

    /** Stores the uploaded picture(s) and answers the first one's {pic_id, url}. */
    private Object upload(Request req) throws ApiError {
        State.Upload first = null;
        for (Request.FilePart part : req.files()) {
            State.Upload upload = state.storeUpload(part, req.host());
            if (first == null) {
                first = upload;
            }
        }
        if (first == null) {
            throw new ApiError(400, "请选择图片");
        }
        return Backend.obj("pic_id", first.id, "url", first.url);
    }
}
