package com.aldemex.club.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.jess.arms.base.BaseApplication;
import com.aldemex.club.domain.UserInfo;
import com.aldemex.club.mvp.model.entity.AccountInfo;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.SPUtils;

import java.util.Hashtable;
import java.util.Map;

public class App extends BaseApplication {

   /**
    * Hashtable synchronizes each call and rejects null keys and values.
    */
   private Map<String, Object> cache = new Hashtable<>();
   private AccountInfo accountInfo;
   private static App app;



   @Override
   protected void attachBaseContext(Context base) {
      super.attachBaseContext(base);
      MultiDex.install(base);
      // Set here rather than in onCreate so getApp() already works for code that runs before
      // onCreate.
      app = this;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      accountInfo = new AccountInfo();

   }

   public Map<String, Object> getCache() {
      return cache;
   }

   public static App getApp() {
      return app;
   }

   /**
    * Returns null until onCreate has built the AccountInfo.
    */
   public static AccountInfo getAccountInfo() {
      return app.accountInfo;
   }

   // State of the older screens: their preferences file, the session of the last login and the
   // signed-in user. The login flag and the user are also stored, so a restart finds them.
   public static SPUtils mSPUtils = SPUtils.getInstance("aldemex_data");
   public static String session = "";
   public static boolean isVersionPrompt;
   private static String userId = "";
   private static UserInfo userInfo;

   public static String getSessionId() {
      return session;
   }

   public static String getUserId_2() {
      return userId;
   }

   public static void setUserSession(String sessionId, String id) {
      session = sessionId == null ? "" : sessionId;
      userId = id == null ? "" : id;
   }

   public static boolean isLogin() {
      return OtherUtil.getIsLogin();
   }

   public static void setIsLogin(boolean login) {
      OtherUtil.saveIsLogin(login);
   }

   /**
    * Null until a user is set; OtherUtil.getUserInfo() reads the stored one.
    */
   public static UserInfo getUserInfo() {
      return userInfo;
   }

   public static void setUserInfo(UserInfo info) {
      userInfo = info;
      OtherUtil.saveUserInfo(info);
   }
}
