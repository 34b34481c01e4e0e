/*
 * Registered for every fragment. It tracks Umeng page views for fragments whose arguments carry
 * FRAGMENT_TITLE, starting the page on resume and ending it on pause. It marks each created
 * fragment as retained. On destroy it dismisses the loading dialog for the stored context and
 * hands the fragment to the RefWatcher that AppLifecyclesImpl placed in the app component's
 * extras.
 */
package com.aldemex.club.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jess.arms.utils.ArmsUtils;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.MobclickAgent;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;

public class FragmentLifecycleImpl extends FragmentManager.FragmentLifecycleCallbacks {

  private Context context;

  public FragmentLifecycleImpl(Context context) {
    this.context = context;
  }

  @Override
  public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
    // Fragments without this argument are not tracked. Pause checks the same key so each start
    // gets a matching end.
    if (f.getArguments() != null && f.getArguments().containsKey("FRAGMENT_TITLE")) {
      MobclickAgent.onPageStart(f.getArguments().getString("FRAGMENT_TITLE"));
    }
  }

  @Override
  public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
    if (f.getArguments() != null && f.getArguments().containsKey("FRAGMENT_TITLE")) {
      MobclickAgent.onPageEnd(f.getArguments().getString("FRAGMENT_TITLE"));
    }
  }


  @Override
  public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
    f.setRetainInstance(true);
  }

  @Override
  public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
    LoadingDialog.dismiss(context);
    // Works only if the extras entry exists. A missing key would make refWatcher null on the next
    // call.
    RefWatcher refWatcher = (RefWatcher) ArmsUtils.obtainAppComponentFromContext(f.getActivity()).extras().get(RefWatcher.class.getName());
    refWatcher.watch(f);
  }
}
