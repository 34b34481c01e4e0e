/*
 * Shows a user's profile page, with avatar, nickname and a paged list of that user's circle posts,
 * for the id taken from the launching intent. Dagger injects the repository manager, error
 * handler, post adapter and image loader in setupActivityComponent, before initData uses them.
 * load fetches one page for the viewed user on behalf of the logged-in account and prepares each
 * post off the main thread. Page 1 redraws the header and replaces the list, while later pages are
 * appended. Refresh, load-more, onNewIntent and the error path share mPage, and tapping a post
 * opens its detail, its comments or its author's page, or sends a praise.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.CirclePostEntity;
import com.aldemex.club.mvp.model.entity.HomePager;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.InterestCirclePostAdapter;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.StatusBarUtil;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class UserHomePageActivity extends BaseActivity<CommonPresenter>
    implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
    BaseQuickAdapter.OnItemChildClickListener {

  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.rv_list)
  RecyclerView rvList;
  @BindView(R.id.iv_avatar)
  ImageView ivAvatar;
  @BindView(R.id.tv_level)
  View viewLevel;
  @BindView(R.id.tv_nickname)
  TextView tvNickname;

  @Inject
  protected RxErrorHandler mRxErrorHandler;
  @Inject
  protected IRepositoryManager repositoryManager;
  @Inject
  protected InterestCirclePostAdapter postAdapter;
  @Inject
  protected ImageLoader imageLoader;

  /**
   * One-based number of the last page asked for, shared by refresh, load-more, onNewIntent and the
   * error rollback in load.
   */
  private int mPage;
  /**
   * Id of the user whose page is shown. It is separate from the logged-in account's id, which is
   * sent alongside it with each request.
   */
  private String userId;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerCommonActComponent.builder()
        .appComponent(appComponent)
        .build()
        .inject(this);
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_user_home_page;
  }

  /**
   * Reuses this instance for a new user, taken as initData takes it (USER_ID query parameter of the
   * URI, else the USER_ID extra). Without a user id, the screen shows a toast and closes.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    if (intent.getData() != null) {
      userId = intent.getData().getQueryParameter("USER_ID");
    } else {
      userId = intent.getStringExtra("USER_ID");
    }
    if (TextUtils.isEmpty(userId)) {
      ToastUtil.showToast(UserHomePageActivity.this, "获取用户信息失败！");
      finish();
      return;
    }
    mPage = 1;
    load(mPage);
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    setTitle("个人主页");
    StatusBarUtil.setColor(this, getResources().getColor(R.color.color_common_red), 0);
    // A URI on the intent takes precedence: when one is present the extra is never read, even if
    // the URI has no USER_ID query parameter.
    if (getIntent().getData() != null) {
      userId = getIntent().getData().getQueryParameter("USER_ID");
    } else {
      userId = getIntent().getStringExtra("USER_ID");
    }
    refreshLayout.setRefreshHeader(new RefreshHeaderLayout(this));
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Sets mPage to 1 and passes that same value to load in one expression, so a refresh
        // always reloads the header and the first page.
        load(mPage = 1);
      }
    });
    postAdapter.setOnItemChildClickListener(this);
    postAdapter.setOnItemClickListener(this);
    // Binds load-more to rvList, so reaching the list's end calls onLoadMoreRequested, which moves
    // mPage forward.
    postAdapter.setOnLoadMoreListener(this, rvList);
    rvList.setLayoutManager(new LinearLayoutManager(this));
    rvList.setAdapter(postAdapter);
    mPage = 1;
    load(mPage);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    CirclePostEntity model = postAdapter.getItem(position);
    Bundle bundle = new Bundle();
    bundle.putString("INTEREST_CIRCLE_POST_ID", model.getId());
    Intent intent = new Intent(this, PostDetailActivity.class);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override
  public void onLoadMoreRequested() {
    mPage++;
    load(mPage);
  }

  /**
   * Fetches one page of the viewed user's posts, asked for as the logged-in account. doFinally
   * ends the refresh indicator after either outcome. The lifecycle compose ties the subscription
   * to this activity.
   */
  private void load(final int page) {
    repositoryManager.obtainRetrofitService(OldService.class)
        .getHomePagerByUserId(userId, App.getAccountInfo().getUserId(), page)
        .map(pager -> {
          if (!pager.getCircle_data().isEmpty()) {
            for (CirclePostEntity item : pager.getCircle_data()) {
              item.initEmojiContent();
              item.initPictures();
            }
          }
          return pager;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(refreshLayout::finishRefresh)
        .compose(RxLifecycleUtils.bindToLifecycle(this))
        .subscribe(new ErrorHandleSubscriber<HomePager>(mRxErrorHandler) {
          @Override
          public void onNext(HomePager pager) {
            // Page 1 goes through displayUi, which replaces the list; an empty first page just
            // shows an empty list and does not end load-more.
            if (page == 1) {
              displayUi(pager);
            } else {
              if (pager.getCircle_data().isEmpty()) {
                postAdapter.loadMoreEnd();
              } else {
                postAdapter.loadMoreComplete();
                postAdapter.addData(pager.getCircle_data());
              }
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            // Example: a failed page 4 request, with mPage still 4, sets mPage back to 3, so the
            // next load-more asks for page 4 again. A newer refresh or a new intent that already
            // reset mPage is left alone.
            if (page > 1) {
              if (mPage == page) {
                mPage = page - 1;
              }
              postAdapter.loadMoreFail();
            }
          }
        });
  }

  /**
   * Fills the header from the page-1 response and replaces the whole post list, discarding any
   * pages appended earlier.
   */
  private void displayUi(HomePager pager) {
    imageLoader.loadImage(this, ImageConfigImpl.builder()
        .url(pager.getAvatar())
        .isAvatar()
        .imageView(ivAvatar)
        .build());
    tvNickname.setText(pager.getUser_nicename());
    postAdapter.setNewData(pager.getCircle_data());
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    CirclePostEntity model = postAdapter.getItem(position);
    switch (view.getId()) {
      case R.id.iv_avatar:
        // Tapping your own avatar does nothing; a missing author id gets a toast instead of
        // opening an empty profile.
        if (TextUtils.equals(model.getAuthor_id(), App.getAccountInfo().getUserId())) return;
        if (TextUtils.isEmpty(model.getAuthor_id())) {
          ToastUtil.showToast(this, "用户不存在");
          return;
        }
        // Passes the id as an extra, which initData (or onNewIntent, singleTop) reads when the
        // intent carries no URI.
        Intent intent = new Intent(this, UserHomePageActivity.class);
        intent.putExtra("USER_ID", model.getAuthor_id());
        startActivity(intent);
        break;
      case R.id.tv_post_comment_num:
        Intent intent1 = new Intent(this, PostCommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("INTEREST_CIRCLE_POST_ID",
            model.getId());
        intent1.putExtras(bundle);
        startActivity(intent1);
        break;
      case R.id.tv_post_praise_num:
        // A post already praised only gets a toast, so each post sends at most one praise request
        // from this screen while its model says isPraise.
        if (model.isPraise()) {
          ToastUtil.showToast(this, "已赞");
          return;
        }
        // Optimistic update, reverted if the request fails
        model.addPraise();
        repositoryManager.obtainRetrofitService(OldService.class)
            .addPostPraise(model.getId(), model.getAuthor_id())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mRxErrorHandler) {
              @Override
              public void onNext(DefaultResponse o) {
                // The row is redrawn only after the server accepts the praise. On failure
                // cancelPraise undoes the local count before the row is ever refreshed.
                adapter.refreshNotifyItemChanged(position);
              }

              @Override
              public void onError(Throwable t) {
                super.onError(t);
                model.cancelPraise();
              }
            });
        break;
      default:
        break;
    }
  }

}
