/*
 * Shared string keys and file names for persisted login, user, session, store and app state. Each
 * constant names a key only; the stored values are kept elsewhere.
 */
package com.aldemex.club.utils;

/**
 * 常量集合
 */
public interface Constant {

    //是否已登录
    String IS_LOGIN = "is_login";
    //账号
    String ACCOUNT = "account";
    //密码
    String PWD = "password";

    /**
     * Key name for the stored user key; no other constant here reuses this text.
     */
    String USER_KEY = "user_key";
    //总配置信息文件
    String USER_INFO_FILE = "user_info";
    //版本信息文件
    String VERSION_FILE = "app_data";
    //首次启动标记
    String IS_FIRST = "first";
    //是否三方登录
    String THREE_LOGIN = "three_login";
    //三方登录的类型
    String THREE_LOGIN_TYPE = "three_login_type";
    //v豆
    String USER_V_BEAN = "v_bean";
    //草稿
    String DRAFT = "draft";
    //版本信息
    String VERSION_NAME = "version_data";
    /**
     * Alias of VERSION_NAME, so both name the same "version_data" entry, and changing that string
     * changes both.
     */
    String APP_NAME = VERSION_NAME;
    //会话ID
    String SESSION_ID = "session_id";
    //粉丝数
    String ATTENTION_NUM = "attention_num";
    //屏蔽数
    String SHIELD_NUM = "shield_num";
    //动态草稿
    String POST_CONTENT = "post_content";
    //会员等级
    String USER_RANK_ID = "rank_id";
    //消息数量
    String MSG_QUANTITIES = "msg_quantities";
    //用户头像的地址
    String USER_AVATAR_URL = "user_icon_url";
    //用户昵称
    String USER_NICKNAME = "nickname";
    //用户ID
    String USER_ID = "user_id";
    //用户生日
    String USER_BIRTHDAY = "birthday";
    //是否接受系统消息
    String IS_ACCEPT_SYS_MSG = "is_accept_sys_msg";
    //是否接受活动消息
    String IS_ACCEPT_ACT_MSG = "is_accept_act_msg";
    //获取扫一扫的地址
    String QR_CODE = "qr_code_url";
    //业主的楼盘地址
    String HOUSE_OWNER_ADDRESS = "house_owner_address";
    //商城的session信息
    String STORE_SESSION = "store_session";
    //业主的楼盘ID
    String HOUSE_OWNER_ID = "house_owner_id";
    //商城的商店ID
    String STORE_ID = "store_id";
    //已报名的活动ID
    String APPLY_ACTIVITIES = "apply_activities";

}
