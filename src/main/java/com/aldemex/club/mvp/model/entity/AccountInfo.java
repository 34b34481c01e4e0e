/*
 * Keeps the signed-in account's state, token, user id and account name in memory. Each of those
 * setters also writes to SPUtils, and each getter reloads from SPUtils when its in-memory value is
 * empty. User info is loaded from a stored JSON string on first access, while config lives only in
 * memory. online copies id and token from the loaded user info, persists it and flags the app as
 * logged in; offline reverses state, token and id.
 */
package com.aldemex.club.mvp.model.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldemex.club.app.App;
import com.aldemex.club.utils.SPUtils;

/**
 * 用户信息和登录状态
 */
public class AccountInfo {

    /**
     * State codes, also stored under key ACCOUNT_STATE; only ONLINE_STATE makes isOnline true, so
     * TOKEN_OVERDUE_STATE counts as not online.
     */
    public static final int ONLINE_STATE          = 1;
    public static final int OFFLINE_STATE         = 2;
    public static final int TOKEN_OVERDUE_STATE   = 3; //token已失效

    /**
     * 0 means not loaded yet, which makes getAccountState consult storage on the next call.
     */
    private int accountState = 0;
    private String token = "";
    private String userId = "";
    private String account = "";
    private UserInfoEntity userInfo;
    private ConfigEntiy config;

    public String getAccount() {
        if (account.isEmpty()){
            account = SPUtils.getInstance().getString("ACCOUNT","");
        }
        return account;
    }

    public AccountInfo setAccount(String account) {
        this.account = account;
        SPUtils.getInstance().put("ACCOUNT",account);
        return this;
    }

    public int getAccountState() {
        // Any value of 0 or less triggers a reload; with nothing stored it takes OFFLINE_STATE,
        // the default passed to SPUtils.
        if (accountState <= 0){
            accountState = SPUtils.getInstance().getInt("ACCOUNT_STATE",OFFLINE_STATE);
        }
        return accountState;
    }

    public void setAccountState(@AccountState int accountState) {
        this.accountState = accountState;
        SPUtils.getInstance().put("ACCOUNT_STATE",accountState);
    }

    public String getToken() {
        // An empty token is re-read from storage on each call, so after offline writes "" the
        // token stays empty instead of coming back.
        if (TextUtils.isEmpty(token)){
            token = SPUtils.getInstance().getString("TOKEN","");
        }
        return token;
    }

    public void setToken(@NonNull String token) {
        this.token = token;
        SPUtils.getInstance().put("TOKEN",token);
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)){
            userId = SPUtils.getInstance().getString("USER_ID","");
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        SPUtils.getInstance().put("USER_ID",userId);
    }

    public UserInfoEntity getUserInfo() {
        // First access loads from stored JSON; setUserInfo only replaces the in-memory copy and
        // persists nothing.
        if (userInfo == null){
            getDefaultUserInfo();
        }
        return userInfo;
    }

    public AccountInfo setUserInfo(@NonNull UserInfoEntity userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public ConfigEntiy getConfig() {
        if (config == null){
            config = new ConfigEntiy();
        }
        return config;
    }

    public void setConfig(ConfigEntiy config) {
        this.config = config;
    }

    /**
     * Reads the field directly rather than through getUserInfo, so it returns false until user
     * info has been loaded or set; otherwise it is true when the owner flag or the family flag
     * equals "1".
     */
    public boolean isGoldCard(){
        if(userInfo==null){
            return false;
        }
        if(TextUtils.equals("1",userInfo.getIsPropertyOwner())||TextUtils.equals("1",userInfo.getIsFamilyMember())){
            return true;
        }else{
            return false;
        }
    }

    public void getDefaultUserInfo(){
        String userInfoJson = SPUtils.getInstance().getString("USER_INFO");
        // An empty stored string yields a fresh UserInfoEntity, so userInfo is non-null once this
        // returns.
        if (!userInfoJson.isEmpty()){
            userInfo = new Gson().fromJson(userInfoJson,UserInfoEntity.class);
        }else {
            userInfo = new UserInfoEntity();
        }
    }

    public boolean isOnline(){
        return getAccountState() == ONLINE_STATE;
    }

    /**
     * userInfo must already be set through setUserInfo or getUserInfo, because it is dereferenced
     * directly here; state is written before id and token.
     */
    public void online(){
        setAccountState(ONLINE_STATE);
        setUserId(userInfo.getId());
        setToken(userInfo.getToken());
        userInfo.save();
        App.setIsLogin(true);
    }

    /**
     * Clears only the token, the user id and the old screens' login flag; the account name and
     * userInfo stay in memory.
     */
    public void offline(){
        setAccountState(OFFLINE_STATE);
        setToken("");
        setUserId("");
        App.setIsLogin(false);
    }

    public @interface AccountState {}

}
