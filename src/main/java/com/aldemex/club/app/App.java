package com.aldemex.club.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.jess.arms.base.BaseApplication;
import com.aldemex.club.mvp.model.entity.AccountInfo;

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
}
