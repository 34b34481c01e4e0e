/*
 * Shows interest-circle posts filtered by a circle tab and a community, with pull-to-refresh and
 * paged load-more. initData wires the listeners and asks the presenter for home data. setData then
 * builds the community popup and one tab per circle. Adding the first tab as selected fires
 * onTabSelected, which records circleId and requests page 1. Every getPost call sends the shared
 * circleId, projectId and mPage: the tab, community and refresh paths reset mPage to 1, and
 * onLoadMore advances it. Row taps open detail screens, praise a post with an optimistic count, or
 * delete it through presenter observables.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.di.component.DaggerInterestCircleComponent;
import com.aldemex.club.di.module.InterestCircleModule;
import com.aldemex.club.mvp.contract.InterestCircleContract;
import com.aldemex.club.mvp.model.entity.CircleEntity;
import com.aldemex.club.mvp.model.entity.CirclePostEntity;
import com.aldemex.club.mvp.presenter.InterestCirclePresenter;
import com.aldemex.club.mvp.ui.adapter.InterestCirclePostAdapter;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.mvp.ui.pop.SelectCommunityPop;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.StatusBarUtil;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class InterestCircleActivity extends BaseActivity<InterestCirclePresenter>
        implements InterestCircleContract.View, TabLayout.OnTabSelectedListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_title_picture)
    ImageView ivTitlePicture;
    @BindView(R.id.tv_village)
    TextView tvInterestTitle;  //标题

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.rv_post_list)
    RecyclerView rvPostList;
    @BindView(R.id.btn_float)
    FloatingActionButton actionButton;

    @Inject
    protected ImageLoader imageLoader;
    @Inject
    InterestCirclePostAdapter postAdapter;


    /**
     * Title label shown until a community is picked, when the popup's chosen name replaces it on
     * screen.
     */
    private String communityName = "全部社区";

    /**
     * Filter values sent with every getPost call until the community popup or a tab selection
     * replaces them.
     */
    private String projectId = "0";
    private String circleId = "0";
    /**
     * Set by setData; tab positions equal list indexes because tabs are added in list order, and
     * onTabSelected and the send-post action rely on that.
     */
    private List<CircleEntity> circleEntities;
    /**
     * Null until setData runs, so tapping the title before then does nothing.
     */
    private SelectCommunityPop communityPop;
    /**
     * One-based page number for getPost; reset to 1 on each new filter or refresh.
     */
    private int mPage = 1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The module receives this activity as the view; inject then fills mPresenter, imageLoader
        // and postAdapter, so this must run before initData uses them.
        DaggerInterestCircleComponent
                .builder()
                .appComponent(appComponent)
                .interestCircleModule(new InterestCircleModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_interest_circle;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("兴趣圈");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_common_red), 0);
        // Tabs are not added here; the tab listener is attached first so the first tab added later
        // in setData triggers the initial post load.
        tvInterestTitle.setText(communityName);

        // 设置监听
        tabLayout.addOnTabSelectedListener(this);
        postAdapter.setOnItemClickListener(this);
        postAdapter.setOnItemChildClickListener(this);
        // The adapter calls onLoadMore when the list is scrolled to its end.
        postAdapter.setOnLoadMoreListener(this::onLoadMore, rvPostList);
        rvPostList.setLayoutManager(new LinearLayoutManager(this));
        rvPostList.setAdapter(postAdapter);

        refreshLayout.setRefreshHeader(new RefreshHeaderLayout(this));
        refreshLayout.setOnRefreshListener(this);


        actionButton.setOnClickListener(v -> rvPostList.smoothScrollToPosition(0));
        // Asks for circles and communities; the result comes back through setData, which starts
        // the first post request.
        mPresenter.getData();
    }

    @OnClick({R.id.iv_interest_send_talk, R.id.iv_interest_search, R.id.tv_village, R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_interest_send_talk://发布
                // The circle list exists only after setData, so taps before data arrives do nothing.
                if (this.circleEntities == null) {
                    break;
                }
                Intent intent = new Intent(this, SendPostActivity.class);
                Bundle bundle = new Bundle();
                // Copied into an ArrayList because putParcelableArrayList accepts only that type.
                ArrayList<CircleEntity> circleEntities = new ArrayList<>(this.circleEntities);
                bundle.putParcelableArrayList("CIRCLE_LIST", circleEntities);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_interest_search://搜索页面
                Intent intent1 = new Intent(this, InterestCircleSearchActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_village:
                if (communityPop != null) {
                    communityPop.showPopupWindow(tvInterestTitle);
                }
                break;

        }
    }

    /**
     * Does nothing; screens in this activity are opened directly with startActivity.
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void setData(InterestCirclePresenter.CircleHomeData data) {
        // The popup's callback keeps the current circle and switches only the community, so both
        // filters combine in the next request.
        communityPop = new SelectCommunityPop(this, data.getBuildingEntities());
        communityPop.setOnSelectItem((projectId, name) -> {
            InterestCircleActivity.this.projectId = projectId;
            tvInterestTitle.setText(name);
            // The assignment inside the argument sets mPage to 1 and passes 1, restarting paging
            // for the new community.
            mPresenter.getPost(circleId, projectId, mPage = 1);
        });

        circleEntities = data.getCircleEntities();
        // With three circles, tabs 0, 1 and 2 are added in order and only tab 0 is selected, which
        // fires onTabSelected and loads page 1 of the first circle.
        for (int i = 0; i < circleEntities.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(circleEntities.get(i).getName());
            tabLayout.addTab(tab, i, i == 0);
        }
    }

    @Override
    public void loadEnd(boolean isLastPage) {
        refreshLayout.finishRefresh();
        if (isLastPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void refreshEnd() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position indexes circleEntities directly, which holds because setData added tabs
        // in list order.
        CircleEntity circleEntity = circleEntities.get(tab.getPosition());
        circleId = circleEntity.getId();
        // The header picture follows the selected circle's image.
        imageLoader.loadImage(this, ImageConfigImpl.builder().url(circleEntity.getImage_url()).imageView(ivTitlePicture).build());
        // Selecting a circle keeps the chosen community and restarts at page 1.
        mPresenter.getPost(circleEntity.getId(), projectId, mPage = 1);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CirclePostEntity entity = postAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("INTEREST_CIRCLE_POST_ID", entity.getId());
        Intent intent = new Intent(this, PostDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void onLoadMore() {
        // After page 1 is shown, scrolling to the end sets mPage to 2 and requests page 2 with the
        // same circle and community.
        mPage += 1;
        mPresenter.getPost(circleId, projectId, mPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Pull-to-refresh reloads page 1 of the current filters.
        mPresenter.getPost(circleId, projectId, mPage = 1);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CirclePostEntity entity = postAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_post_comment_num:
                Intent intent = new Intent(this, PostCommentListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("INTEREST_CIRCLE_POST_ID", entity.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_post_praise_num:
                // An already praised post only gets a toast; the early return skips the request.
                if (entity.isPraise()) {
                    ToastUtil.showToast(this, "已赞");
                    return;
                }
                // The praise is applied to the entity before the request; onNext redraws the row
                // and onError reverts it with cancelPraise after the shared handler reports the
                // error.
                entity.addPraise();
                mPresenter.addParise(entity.getId(), entity.getAuthor_id(), position).subscribe(new ErrorHandleSubscriber<DefaultResponse>(mPresenter.mErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse response) {
                        adapter.refreshNotifyItemChanged(position);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        entity.cancelPraise();
                    }
                });
                break;
            case R.id.iv_avatar:
                // Tapping your own avatar does nothing.
                if (TextUtils.equals(entity.getAuthor_id(),App.getAccountInfo().getUserId())){
                    break;
                }
                // A post with no author id cannot open a profile, so a toast is shown instead.
                if (TextUtils.isEmpty(entity.getAuthor_id())) {
                    ToastUtil.showToast(this, "用户不存在");
                } else {
                    intent = new Intent(this, UserHomePageActivity.class);
                    intent.putExtra("USER_ID", entity.getAuthor_id());
                    startActivity(intent);
                }
                break;
            case R.id.iv_delete:
                // On confirm the positive button is relabelled, doFinally closes the dialog after
                // success or error, and only success removes the row at the position captured at
                // tap time.
                DialogUtil.createPromptDialog(this, "是否删除？", (dialog, which) -> {
                    dialog.setPositiveName("正在删除...", false);
                    mPresenter.delete(entity.getId())
                            .doFinally(dialog::dismiss)
                            .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mPresenter.mErrorHandler) {
                                @Override
                                public void onNext(DefaultResponse response) {
                                    postAdapter.remove(position);
                                }
                            });
                }).show();

                break;
        }
    }
}
