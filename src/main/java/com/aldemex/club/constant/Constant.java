/*
 * Global constants shared across the app: SharedPreferences keys, parameter keys, web header flag
 * values, and list item, login and activity type codes. HOST is not a compile-time constant. It is
 * read from UrlConfig's shared instance once, when this interface is initialized, so later changes
 * to that instance's HOST do not reach it.
 */
package com.aldemex.club.constant;

/**
 * @描述 全局常量
 */
public interface Constant {

    //*********************************SharedPreference Key*********************************//
    String SP_KEY_ACCOUNT = "ACCOUNT";
    String SP_KEY_ACCOUNT_STATE = "ACCOUNT_STATE";
    String SP_KEY_PASSWORD = "PASSWORD";
    String SP_KEY_TOKEN = "TOKEN";
    String SP_KEY_SHOW_GUIDE = "SHOW_GUIDE";
    String SP_KEY_USER_INFO = "USER_INFO";
    String SP_KEY_SEARCH_HISTORY = "SEARCH_HISTORY";

    /**
     * Holds the same text as KEY_USER_ID, so the preference key and the parameter key are equal
     * strings despite being separate constants.
     */
    String SP_KEY_USER_ID = "USER_ID";

    //*********************************Param Value*********************************//
    String VERSION_NAME = "5.0.1";

    String WEB_HIDE_HEADER = "0";
    String WEB_SHOW_HEADER = "1";
    /**
     * Built from the same text as KEY_WEB_SHOW_HEADER and WEB_HIDE_HEADER joined by '='; changing
     * either of those leaves this string out of step.
     */
    String WEB_HIDE_HEADER_STR = "WEB_SHOW_HEADER=0";

    //*********************************Param Key*********************************//
    String KEY_CONIFG = "CONFIG";
    String KEY_USER_ID = "USER_ID";
    String KEY_SEARCH_KEY_WORD = "SEARCH_KEY_WORD";
    String KEY_ESTATE_ID = "ESTATE_ID";
    String KEY_ACTIVITY_ID = "ACTIVITY_ID";
    String KEY_APPLY_ID = "APPLY_ID";
    String KEY_ADDRESS_INFO = "ADDRESS_INFO";
    String KEY_HOUSE_INFO = "HOUSE_INFO";
    String KEY_MESSAGE = "MESSAGE";
    String KEY_WEB_URL = "WEB_URL";
    String KEY_WEB_HTML_DATA = "WEB_HTML_DATA";
    String KEY_WEB_MODEL = "WEB_MODEL";
    String KEY_WEB_TITLE = "WEB_TITLE";
    String KEY_WEB_SHOW_HEADER = "WEB_SHOW_HEADER";
    String KEY_COMMON_VESSEL_FRAGMENT_NAME = "COMMON_VESSEL_FRAGMENT_NAME";
    String KEY_COMMON_VESSEL_TITLE = "COMMON_VESSEL_TITLE";
    String KEY_FRAGMENT_TITLE = "FRAGMENT_TITLE";
    String KEY_CIRCLE_LIST = "CIRCLE_LIST";
    String KEY_CURRENT_INDEX = "CURRENT_INDEX";
    String KEY_PICTURE_URLS = "PICTURE_URLS";
    String KEY_PHONE = "PHONE";
    String KEY_IS_BIND_HOUSE = "IS_BIND_HOUSE";
    String KEY_SUGGEST_ID = "SUGGEST_ID";
    String KEY_ACTIVITY_INFO = "ACTIVITY_INFO";
    String KEY_IS_ADDRESS_EDIT = "IS_ADDRESS_EDIT";
    String KEY_IS_ADDRESS_CHOICE = "IS_ADDRESS_CHOICE";
    String KEY_MERCHANDISE_ID = "MERCHANDISE_ID";
    String KEY_ORDER_MONEY = "ORDER_MONEY";
    String KEY_ORDER_ID = "ORDER_ID";
    String KEY_ORDER_SOURCE_TYPE = "ORDER_SOURCE_TYPE";
    String KEY_INTEREST_CIRCLE_POST_ID = "INTEREST_CIRCLE_POST_ID";


    //*********************************其他设置*********************************//
    String HOST = UrlConfig.urlConfig.HOST.getDefHost();
    String FRAGMENT_TAG_LOADING_DIALOG = "LOADING_DIALOG";

    String ACTION_VIEW = "com.cdvanke.club.action.VIEW";

    /*================ ITEM TYPE ================*/
    //列表项类型
    int ITEM_TYPE_SINGLE_BIG_PICTURE = 3;//(一行一个)
    int ITEM_TYPE_SINGLE_PICTURE = 4;//(一行两个)
    int ITEM_TYPE_MULTI_PICTURE = 5;//(一行二/三个)

    //登录类型
    int LOGIN_TYPE_ACCOUNT = 0;
    /**
     * Login type codes run from 0 to 4 in order, so each value must stay distinct from the others.
     */
    int LOGIN_TYPE_CAPTCHA = 1;
    int LOGIN_TYPE_QQ = 2;
    int LOGIN_TYPE_WECHAT = 3;
    int LOGIN_TYPE_WEIBO = 4;

    //活动类型
    int TYPE_ACTIVITING = 1;//进行中
    /**
     * Activity type codes are 1 for ongoing and 2 for history; 0 is not assigned.
     */
    int TYPE_HISTORY_ACTIVITY = 2;//历史

}
