/*
 * Shows one activity item's detail page in an embedded web fragment and lets the user share it.
 * toSelf packs the item into the intent, and initData reads it back. initData then builds the page
 * address from the item's id and shows a WebFragment in the content container. The same address is
 * reused as the share link. With no item nothing loads, the share button does nothing, and back
 * simply closes the screen.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.ActivityListItem;
import com.aldemex.club.mvp.ui.fragment.WebFragment;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ToastUtil;

public class ActivityDetailActivity extends BaseActivity {

    /**
     * Set once in initData from the intent; null means the extra was missing, and both sharing and
     * the page stay empty.
     */
    private ActivityListItem activity;
    private String url;
    private WebFragment webFragment;

    @Override
    public void initData(@Nullable Bundle bundle) {
        setTitle("活动详情");
        activity = getIntent().getParcelableExtra("ACTIVITY_INFO");
        if (activity == null) {
            ToastUtil.showToast(this, "数据错误");
            return;
        }
        Bundle webArgs = new Bundle();
        // The page address is built from the activity id. For example, id 12 gives
        // "aldemex/actvInfo.html?id=12" before getHtmlUrl adds its base.
        url = ProjectUtil.getHtmlUrl(String.format("aldemex/actvInfo.html?id=%s", activity.getId()));
        webArgs.putString("WEB_URL", url);

        // The fragment is started in its NEW_PAGE_MODEL; what that mode changes is decided inside
        // WebFragment.
        webArgs.putInt("WEB_MODEL", WebFragment.NEW_PAGE_MODEL);
        webFragment = WebFragment.newInstance(webArgs);
        webFragment.show(getSupportFragmentManager(),R.id.fl_activity_content);
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_detail_activity;
    }

    @OnClick(R.id.tv_share)
    public void onViewClick(View view) {
        showShare();
    }

    /**
     * Builds a fresh share sheet on every tap. The title, picture and share text come from the
     * item, while the title link and the page link both use the url built in initData.
     */
    private void showShare() {
        if (activity == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(activity.getTitle());
        oks.setImageUrl(activity.getPicture());
        // 标题的网络链接
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText(activity.getActivityName());
        oks.setUrl(url);
        oks.show(this);
    }

    public static void toSelf(Context context, ActivityListItem item) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        // The cast selects the Parcelable overload of putExtra, which matches the
        // getParcelableExtra read in initData.
        intent.putExtra("ACTIVITY_INFO", (Parcelable) item);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first. The activity closes only when there is no
        // fragment or the fragment reports it did not consume the press.
        if(webFragment == null || !webFragment.onBackPressed()){
            super.onBackPressed();
        }
    }
}
