/*
 * Shows two paged lists on one screen, with a segmented control to switch between them: rv_list1
 * holds PraiseMe records from OldService.getPraiseMe and rv_list2 holds CirclePostEntity posts
 * from getMyPraise. Each list keeps its own page counter. Choosing a segment, or any resume after
 * the first, resets that counter to 1 and reloads; scrolling to the end increments it and appends
 * the next page. Both adapters send child clicks to onItemChildClick, which tells them apart by
 * adapter type and opens a user page, a post or its comments, or sends a praise for a post.
 * setupActivityComponent must run before initData, which passes the injected image loader to both
 * adapters.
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
import android.widget.RadioGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.PraiseMe;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.CirclePostEntity;
import com.aldemex.club.mvp.ui.adapter.InterestCirclePostAdapter;
import com.aldemex.club.mvp.ui.adapter.PraiseMeAdapter;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ToastUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class PraiseMeActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Every request below gets its Retrofit service from repositoryManager and reports failures
     * through rxErrorHandler, so these three fields must be set before any list loads.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        imageLoader = appComponent.imageLoader();
        repositoryManager = appComponent.repositoryManager();
        rxErrorHandler = appComponent.rxErrorHandler();
    }

    private RxErrorHandler rxErrorHandler;
    private ImageLoader imageLoader;
    private IRepositoryManager repositoryManager;

    @BindView(R.id.segmentedGroup)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.rv_list1)
    RecyclerView rvList1;
    @BindView(R.id.rv_list2)
    RecyclerView rvList2;
    private PraiseMeAdapter praiseMeAdapter;
    private InterestCirclePostAdapter postAdapter;
    /**
     * The 1-based page last requested for each list: it is reset to 1 on a full reload and
     * incremented by load-more before the request is made.
     */
    private int mPraiseMePage, mMyPraisePage;
    /**
     * Lets onResume skip its reload the first time, since the first page load is started from
     * initData.
     */
    private boolean isFirst = true;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("赞");

        praiseMeAdapter = new PraiseMeAdapter(imageLoader);
        praiseMeAdapter.setEmptyView(ProjectUtil.getListEmptyView(this, "", R.mipmap.icon_list_empty));
        praiseMeAdapter.setOnItemChildClickListener(this);
        // The adapter calls this when rv_list1 is scrolled to its end. The counter is advanced
        // before the request, and loadPraiseMe rolls it back if that page fails.
        praiseMeAdapter.setOnLoadMoreListener(() -> {
            mPraiseMePage++;
            loadPraiseMe(mPraiseMePage);
        }, rvList1);
        rvList1.setHasFixedSize(true);
        rvList1.setLayoutManager(new LinearLayoutManager(this));
        rvList1.setAdapter(praiseMeAdapter);

        postAdapter = new InterestCirclePostAdapter(imageLoader);
        postAdapter.setEmptyView(ProjectUtil.getListEmptyView(this, "", R.mipmap.icon_list_empty));
        postAdapter.setOnItemChildClickListener(this);
        postAdapter.setOnItemClickListener(this);
        // Uses the same paging scheme as the first list, with mMyPraisePage. Only this adapter
        // also gets an item click listener, so onItemClick only ever sees posts.
        postAdapter.setOnLoadMoreListener(() -> {
            mMyPraisePage++;
            loadMyPraise(mMyPraisePage);
        }, rvList2);
        rvList2.setHasFixedSize(true);
        rvList2.setLayoutManager(new LinearLayoutManager(this));
        rvList2.setAdapter(postAdapter);


        // Switching segments shows one list, hides the other with INVISIBLE and reloads the chosen
        // list from page 1, so on success any pages it had appended are replaced.
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn1:
                        rvList1.setVisibility(View.VISIBLE);
                        rvList2.setVisibility(View.INVISIBLE);
                        mPraiseMePage = 1;
                        loadPraiseMe(mPraiseMePage);
                        break;
                    case R.id.rbtn2:
                        rvList2.setVisibility(View.VISIBLE);
                        rvList1.setVisibility(View.INVISIBLE);
                        mMyPraisePage = 1;
                        loadMyPraise(mMyPraisePage);
                        break;
                    default:
                        break;

                }
            }
        });
        // The listener is attached first, so this selection, when it changes the checked button,
        // runs the rbtn1 branch and loads page 1 of the praise list.
        segmentedGroup.check(R.id.rbtn1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows initData and is skipped. Later resumes, e.g. on returning from
        // a post or user page, reload page 1 of whichever segment is checked.
        if (isFirst)
            isFirst = false;
        else if (segmentedGroup.getCheckedRadioButtonId() == R.id.rbtn1) {
            mPraiseMePage = 1;
            loadPraiseMe(mPraiseMePage);
        } else {
            mMyPraisePage = 1;
            loadMyPraise(mMyPraisePage);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters share this listener. Anything that is not a PraiseMeAdapter is treated as
        // the post list, so position then indexes postAdapter.
        if (adapter instanceof PraiseMeAdapter) {
            PraiseMe praiseMe = praiseMeAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.praise_me_icon_iv:
                    // A praise with no user id cannot open a profile, so a toast is shown instead
                    // of starting UserHomePageActivity with an empty id.
                    if (TextUtils.isEmpty(praiseMe.getPraiseUserInfo().getId())) {
                        ToastUtil.showToast(this, "用户不存在");
                        return;
                    }
                    Intent intent = new Intent(this, UserHomePageActivity.class);
                    intent.putExtra("USER_ID", praiseMe.getPraiseUserInfo().getId());
                    startActivity(intent);
                    break;
                case R.id.souse_layout:
                    // Only sources of type "circle" open a post; for other source types the tap
                    // does nothing.
                    if (TextUtils.equals(praiseMe.getSourceType(), "circle")) {
                        Intent intent1 = new Intent(this, PostDetailActivity.class);
                        intent1.putExtra("INTEREST_CIRCLE_POST_ID", praiseMe.getSourceId());
                        startActivity(intent1);
                    }
                    break;
                default:
                    break;
            }

        } else {
            CirclePostEntity postEntity = postAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_post_comment_num:
                    Intent intent1 = new Intent(this, PostCommentListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("INTEREST_CIRCLE_POST_ID", postEntity.getId());
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    break;
                case R.id.iv_avatar:
                    // Tapping your own avatar does nothing. This check runs before the empty-id
                    // check, so when both ids are empty the tap returns silently without the
                    // toast.
                    if (TextUtils.equals(postEntity.getAuthor_id(), App.getAccountInfo().getUserId()))
                        return;
                    if (TextUtils.isEmpty(postEntity.getAuthor_id())) {
                        ToastUtil.showToast(this, "用户不存在");
                        return;
                    }
                    Intent intent = new Intent(this, UserHomePageActivity.class);
                    intent.putExtra("USER_ID", postEntity.getAuthor_id());
                    startActivity(intent);
                    break;
                case R.id.tv_post_praise_num:
                    if (postEntity.isPraise()) {
                        ToastUtil.showToast(this, "已赞");
                        return;
                    }
                    // The praise is applied to the entity before the request, but the row is only
                    // redrawn in onNext. If the request fails, cancelPraise rolls the entity back,
                    // and the row, never redrawn, still matches it.
                    postEntity.addPraise();
                    repositoryManager.obtainRetrofitService(OldService.class)
                            .addPostPraise(postEntity.getId(), postEntity.getAuthor_id())
                            .subscribeOn(Schedulers.io())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindToLifecycle(this))
                            .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                                @Override
                                public void onNext(DefaultResponse defaultResponse) {
                                    adapter.refreshNotifyItemChanged(position);
                                }

                                @Override
                                public void onError(Throwable t) {
                                    postEntity.cancelPraise();
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only postAdapter registers this listener, so position indexes the post list. A tap on a row
     * opens that post's detail page under the same extra key the praise list uses.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CirclePostEntity postEntity = postAdapter.getItem(position);
        //传递帖子id
        Bundle bundle = new Bundle();
        bundle.putString("INTEREST_CIRCLE_POST_ID", postEntity.getId());

        Intent intent = new Intent(this, PostDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Requests one page of praise records and merges it into praiseMeAdapter: page 1 replaces the
     * list and later pages append. page is final, so the callbacks test the page this request
     * asked for rather than the counter, which may have moved before the response arrives.
     */
    private void loadPraiseMe(final int page) {
        repositoryManager.obtainRetrofitService(OldService.class)
                .getPraiseMe(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<PraiseMe>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<PraiseMe> praiseMeList) {
                        // An empty page ends load-more; on page 1 it also clears the rows shown.
                        if (praiseMeList.isEmpty()) {
                            if (page == 1)
                                praiseMeAdapter.setNewData(praiseMeList);
                            praiseMeAdapter.loadMoreEnd();
                        } else {
                            if (page == 1) {
                                praiseMeAdapter.setNewData(praiseMeList);
                            } else {
                                praiseMeAdapter.addData(praiseMeList);
                                praiseMeAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only load-more failures are rolled back. Example: the counter is at 3
                        // and page 3 fails, so the counter drops to 2, the footer shows a retry,
                        // and the next load-more asks for page 3 again. If a reload has reset the
                        // counter to 1 in the meantime, it is left alone. A failed page 1 keeps
                        // the current rows and shows no footer state.
                        if (page > 1) {
                            if (mPraiseMePage == page)
                                mPraiseMePage--;
                            praiseMeAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Uses the same paging and merge rules as loadPraiseMe, applied to postAdapter and
     * mMyPraisePage.
     */
    private void loadMyPraise(final int page) {
        repositoryManager.obtainRetrofitService(OldService.class)
                .getMyPraise(page)
                .map(list -> {
                    for (CirclePostEntity postEntity : list) {
                        postEntity.initEmojiContent();
                        postEntity.initPictures();
                    }
                    return list;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<CirclePostEntity>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<CirclePostEntity> list) {
                        // An empty page ends load-more; on page 1 it also clears the rows shown.
                        if (list.isEmpty()) {
                            if (page == 1)
                                postAdapter.setNewData(list);
                            postAdapter.loadMoreEnd();
                        } else {
                            if (page == 1) {
                                postAdapter.setNewData(list);
                            } else {
                                postAdapter.addData(list);
                                postAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (page > 1) {
                            if (mMyPraisePage == page)
                                mMyPraisePage--;
                            postAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Layout that holds segmentedGroup, rv_list1 and rv_list2, which the view binding looks up by
     * id.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_praise_me;
    }
}
