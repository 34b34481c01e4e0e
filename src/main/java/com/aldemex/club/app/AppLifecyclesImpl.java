/*
 * Initializes the third-party SDKs when the application is created: Mob, then Umeng analytics with
 * logging off and encryption on, then JPush push. After that, unless the process is LeakCanary's
 * analysis process, it stores a disabled RefWatcher in the Arms app component's extras.
 * FragmentLifecycleImpl later reads that entry for every destroyed fragment, so the entry must be
 * put there before any fragment is destroyed. The attach and terminate hooks do nothing.
 */
package com.aldemex.club.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.mob.MobSDK;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AppLifecyclesImpl implements AppLifecycles {

   @Override
   public void attachBaseContext(@NonNull Context base) {

   }

   @Override
   public void onCreate(@NonNull Application application) {
      //Mob
      MobSDK.init(application.getApplicationContext());

      //+ Umeng Analytics start
      UMConfigure.init(application, "YOUR_UMENG_APP_KEY", "vankehui", UMConfigure.DEVICE_TYPE_PHONE, "");
      //设置打印umeng日志
      UMConfigure.setLogEnabled(false);
      //设置日志加密
      UMConfigure.setEncryptEnabled(true);
      //场景类型设置接口
      MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
      //- Umeng Analytics end

      //设置 Debug模式
      JPushInterface.setDebugMode(true);
      //初始化推送
      JPushInterface.init(application);

      //LeakCanary 分析进程中不做后续初始化
      if (LeakCanary.isInAnalyzerProcess(application)) {
         // The analysis process stops here, so its app component never gets the RefWatcher entry.
         return;
      }
      //放入禁用的 RefWatcher, 防止取用时出现空指针错误
      AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(application);
      // The key must stay equal to the one FragmentLifecycleImpl looks up. RefWatcher.DISABLED
      // turns each watch call into a no-op instead of a null lookup.
      appComponent.extras().put(RefWatcher.class.getName(), RefWatcher.DISABLED);
   }

   @Override
   public void onTerminate(@NonNull Application application) {

   }
}
