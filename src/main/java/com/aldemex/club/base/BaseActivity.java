package com.aldemex.club.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.aldemex.club.app.App;
import com.aldemex.club.domain.UserInfo;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.HttpUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.T;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the older screens: data and network checks, a form post with a loading dialog, and the
 * broadcast that tells MainActivity what to refresh.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Whether RequestPost shows a loading dialog while the request runs.
     */
    protected boolean isShowDialog = true;

    /**
     * The older screens load pictures with Universal Image Loader, which is set up once here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }

    /**
     * True when the list holds at least one item.
     */
    protected boolean CheckData(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * False for a data string that holds nothing: null, "", "null", "[]" or "{}".
     */
    protected boolean CheckDataIsNull(String data) {
        if (data == null) {
            return false;
        }
        String trimmed = data.trim();
        return !(trimmed.isEmpty() || trimmed.equals("null") || trimmed.equals("[]") || trimmed.equals("{}"));
    }

    /**
     * True when a network is connected; otherwise tells the user and gives false.
     */
    protected boolean CheckNetWork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        T.showShort("网络不可用，请检查网络设置");
        return false;
    }

    /**
     * Posts keys[i] = values[i] as a form (no parameters when keys is null) through HttpUtils,
     * under tag, so closing the screen can cancel it.
     */
    protected void RequestPost(String url, String[] keys, String[] values, final RequestCallBack callBack, String tag) {
        Map<String, String> params = new HashMap<>();
        if (keys != null && values != null) {
            for (int i = 0; i < keys.length && i < values.length; i++) {
                params.put(keys[i], values[i]);
            }
        }
        final Dialog dialog = isShowDialog && !isFinishing() ? DialogUtils.createLoadingDialog(this, "加载中...") : null;
        if (dialog != null) {
            dialog.show();
        }
        HttpUtils.volleyPostJson(url, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                dismissLoading(dialog);
                callBack.onResponse(response);
            }

            @Override
            public void onError() {
                dismissLoading(dialog);
                callBack.onError();
            }
        }, params, tag);
    }

    /**
     * Gold card members (rank id "1") count as VIP. Without a user in App the stored one is asked.
     */
    protected boolean checkVIP() {
        UserInfo userInfo = App.getUserInfo();
        if (userInfo == null) {
            userInfo = OtherUtil.getUserInfo();
        }
        return userInfo != null && "1".equals(userInfo.getRank_id());
    }

    /**
     * Tells MainActivity's receiver which part to refresh, e.g. 3 after the user changed.
     */
    protected void sendBroadcast(int type) {
        Intent intent = new Intent("com.aldemex.club.MainActivity");
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    private void dismissLoading(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }
}
