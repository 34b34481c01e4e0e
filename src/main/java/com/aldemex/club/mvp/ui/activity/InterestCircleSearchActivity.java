/*
 * Runs the search screen for interest-circle posts. At start it loads the hot keyword list into a
 * two-column grid. Typing in the floating search view fetches keyword suggestions. Tapping a grid
 * keyword, clicking a suggestion or submitting runs a paged post search, and its results replace
 * the grid and hint. The current keyword and page live in oldKeyWordStr and mPage and are shared
 * by every search path and by load-more. Two stored Disposables let a newer suggestion or post
 * request cancel the older one still in flight.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.CircleKeyWord;
import com.aldemex.club.mvp.model.entity.CirclePostEntity;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.CircleKeyWordAdapter;
import com.aldemex.club.mvp.ui.adapter.InterestCirclePostAdapter;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Implementing the child-click listener lets the post adapter send taps on a row's praise count,
 * delete icon, comment count and avatar to onItemChildClick.
 */
public class InterestCircleSearchActivity extends BaseActivity<CommonPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.fsv_key_word)
    FloatingSearchView searchView;
    @BindView(R.id.rv_search_result)
    RecyclerView rvResult;
    @BindView(R.id.rv_key_word_result)
    RecyclerView rvKeyWord;
    /**
     * The hint is shown and hidden together with the keyword grid, and both give way to the result
     * list once a search succeeds.
     */
    @BindView(R.id.tv_circle_search_hint)
    View hint;

    /**
     * These four fields are assigned by InterestCircleSearchActivity_MembersInjector. initData
     * dereferences the adapters, so they must be filled before it runs.
     */
    @Inject
    protected RxErrorHandler mRxErrorHandler;
    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected CircleKeyWordAdapter keyWordAdapter;
    @Inject
    protected InterestCirclePostAdapter postAdapter;

    /**
     * Holds the latest post search. queryCircle disposes it before starting another, so a slow
     * earlier page cannot land on top of a newer keyword's rows.
     */
    private Disposable searchDis;
    /**
     * Tracks only suggestion requests; the initial hot keyword load is never stored here and so is
     * never cancelled by typing.
     */
    private Disposable keyWordSearchDis;
    /**
     * The keyword used by every post search and by load-more. Each text change, suggestion click
     * and grid tap overwrites it.
     */
    private String oldKeyWordStr;
    /**
     * The 1-based page last requested. It resets to 1 for a new keyword, goes up by one per
     * load-more, and goes back by one when a later page fails.
     */
    private int mPage;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_interest_circle_search;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and fills the @Inject fields above.
        DaggerCommonActComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("兴趣圈搜索");
        // A grid tap takes the tapped word as the keyword and searches page 1, switching the grid
        // and hint out for the result list first.
        keyWordAdapter.setOnItemClickListener((adapter, view, position) -> {
            oldKeyWordStr = keyWordAdapter.getItem(position).getWord();
            // The switch happens only while results are hidden, so a tap with results already
            // showing just reruns the search.
            if (rvResult.getVisibility() == View.GONE) {
                rvResult.setVisibility(View.VISIBLE);
                rvKeyWord.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
            }
            mPage = 1;
            queryCircle(1, oldKeyWordStr);
        });
        rvKeyWord.setLayoutManager(new GridLayoutManager(this, 2));
        rvKeyWord.setAdapter(keyWordAdapter);
        postAdapter.setOnItemClickListener((adapter, view, position) -> {
            CirclePostEntity post = postAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // The post detail screen gets the post id under this key. The comment list opened from
            // onItemChildClick uses the same key.
            bundle.putString("INTEREST_CIRCLE_POST_ID", post.getId());
            Intent postDetailIntent = new Intent(InterestCircleSearchActivity.this, PostDetailActivity.class);
            postDetailIntent.putExtras(bundle);
            startActivity(postDetailIntent);
        });
        postAdapter.setOnItemChildClickListener(this);
        // Reaching the list's end calls onLoadData, which asks for the next page of oldKeyWordStr.
        postAdapter.setOnLoadMoreListener(() -> InterestCircleSearchActivity.this.onLoadData(), rvResult);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setAdapter(postAdapter);
        initSearch();
        // An empty keyword with isHotKeyWord true fills the grid rather than the suggestion list.
        queryKeyWord("", true);
    }

    private void initSearch() {
        searchView.setOnHomeActionClickListener(this::finish);
        searchView.setDismissFocusOnItemSelection(true);
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                oldKeyWordStr = searchSuggestion.getBody();
                // The assignment inside the argument resets mPage and passes 1 in one step.
                queryCircle(mPage = 1, oldKeyWordStr);
                searchView.clearSuggestions();
            }

            @Override
            public void onSearchAction(String currentQuery) {
                // Submitting searches oldKeyWordStr, which the query-change listener keeps equal
                // to the latest typed text.
                queryCircle(mPage = 1, oldKeyWordStr);
            }
        });
        searchView.setOnQueryChangeListener((oldQuery, newQuery) -> {
            // Callbacks that report no actual text change are ignored, so they neither reset the
            // keyword nor start a request.
            if (TextUtils.equals(oldQuery, newQuery)) {
                return;
            }
            oldKeyWordStr = newQuery;
            // Only the change from some text to empty goes back to the start state. The pending
            // suggestion request is cancelled, the spinner and suggestions are cleared, and the
            // grid and hint come back.
            if (!oldQuery.equals("") && newQuery.equals("")) {
                if (keyWordSearchDis != null && !keyWordSearchDis.isDisposed()) {
                    keyWordSearchDis.dispose();
                }
                searchView.hideProgress();
                searchView.clearSuggestions();
                rvKeyWord.setVisibility(View.VISIBLE);
                hint.setVisibility(View.VISIBLE);
                rvResult.setVisibility(View.GONE);
            } else {
                // Every other change asks for suggestions. For example, going from "a" to "ab"
                // cancels the request for "a" inside queryKeyWord before sending one for "ab".
                searchView.showProgress();
                queryKeyWord(newQuery, false);
            }
        });
    }

    /**
     * One endpoint serves both the hot keyword grid (isHotKeyWord true) and the typed-text
     * suggestions (false). The flag decides where the response goes and whether the spinner is
     * handled.
     */
    private void queryKeyWord(String keyWord, boolean isHotKeyWord) {
        // Only the latest keyword's response may reach the suggestion list, so any earlier
        // suggestion request is cancelled.
        if (!isHotKeyWord && keyWordSearchDis != null && !keyWordSearchDis.isDisposed()) {
            keyWordSearchDis.dispose();
        }
        repositoryManager
                .obtainRetrofitService(OldService.class)
                .getPostKeywordList(keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<CircleKeyWord>>(mRxErrorHandler) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Suggestion requests are kept so the next call can cancel them.
                        if (!isHotKeyWord) {
                            keyWordSearchDis = d;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The superclass passes the error to the shared RxErrorHandler. Only
                        // suggestion requests started the spinner, so only they stop it here.
                        super.onError(t);
                        if (!isHotKeyWord) {
                            searchView.hideProgress();
                        }
                    }

                    @Override
                    public void onNext(List<CircleKeyWord> circles) {
                        if (isHotKeyWord) {
                            keyWordAdapter.setNewData(circles);
                        } else {
                            searchView.swapSuggestions(circles);
                            searchView.hideProgress();
                        }
                    }
                });
    }

    /**
     * Cancels any running search, echoes oldKeyWordStr into the search box and fetches one page. A
     * failed fetch is retried once after a delay.
     */
    private void queryCircle(int page, String keyWord) {
        if (searchDis != null && !searchDis.isDisposed()) {
            searchDis.dispose();
        }
        searchView.setSearchText(oldKeyWordStr);
        repositoryManager
                .obtainRetrofitService(OldService.class)
                .searchPostByKeyword(keyWord, page)
                .retryWhen(new RetryWithDelay(1, 2))
                .map(list -> {
                    // Each post's emoji content and picture list are prepared here, before
                    // observeOn moves to the main thread, so this work stays off the UI thread.
                    for (CirclePostEntity entity : list) {
                        entity.initEmojiContent();
                        entity.initPictures();
                    }
                    return list;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<CirclePostEntity>>(mRxErrorHandler) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so the next queryCircle call can cancel this request.
                        searchDis = d;
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only load-more pages roll back. If page 3 fails, mPage returns to 2, so
                        // the next load-more asks for page 3 again while the adapter shows its
                        // load-more failure state. A failed page 1 leaves the current rows as they
                        // are.
                        if (page > 1) {
                            mPage = page - 1;
                            postAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(List<CirclePostEntity> entities) {
                        // An empty page means there is nothing more to load for this keyword; an
                        // empty page 1 still clears the last keyword's rows.
                        if (entities.isEmpty()) {
                            if (page == 1) {
                                postAdapter.setNewData(entities);
                            }
                            postAdapter.loadMoreEnd();
                        } else {
                            if (page == 1) {
                                postAdapter.setNewData(entities);
                            } else {
                                // The load-more spinner is closed before the new rows are
                                // appended.
                                postAdapter.loadMoreComplete();
                                postAdapter.addData(entities);
                            }
                        }
                        // Any successful page, even an empty one, switches the screen to the
                        // result list.
                        hint.setVisibility(View.GONE);
                        rvKeyWord.setVisibility(View.GONE);
                        rvResult.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void onLoadData() {
        // Moves to the next page before requesting it, e.g. 1 becomes 2. The onError rollback in
        // queryCircle undoes this when the request fails.
        mPage += 1;
        queryCircle(mPage, oldKeyWordStr);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CirclePostEntity entity = postAdapter.getItem(position);
        // Dispatches on the tapped child view's id; taps on other ids do nothing.
        switch (view.getId()) {
            case R.id.tv_post_praise_num:
                // A post already praised only shows a toast and sends no request.
                if (entity.isPraise()) {
                    ToastUtil.showToast(this, "已赞");
                } else {
                    // The count goes up locally before the request; cancelPraise undoes it on
                    // error. The row is redrawn only after the server accepts, and the call is
                    // retried up to twice.
                    entity.addPraise();
                    repositoryManager.obtainRetrofitService(OldService.class)
                            .addPostPraise(entity.getId(), entity.getAuthor_id())
                            .subscribeOn(Schedulers.io())
                            .retryWhen(new RetryWithDelay(2, 2))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindToLifecycle(this))
                            .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mRxErrorHandler) {

                                @Override
                                public void onNext(DefaultResponse defaultResponse) {
                                    adapter.refreshNotifyItemChanged(position);
                                }

                                @Override
                                public void onError(Throwable error) {
                                    entity.cancelPraise();
                                }
                            });
                }
                break;
            case R.id.iv_delete:
                // The confirm dialog relabels its positive button while deleting. doFinally closes
                // the dialog whether the delete succeeds or fails.
                DialogUtil.createPromptDialog(this, "是否删除？", (dialog, which) -> {
                    dialog.setPositiveName("正在删除...", false);
                    repositoryManager.obtainRetrofitService(OldService.class)
                            .deletePost(entity.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(dialog::dismiss)
                            .compose(RxLifecycleUtils.bindToLifecycle(this))
                            .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mRxErrorHandler) {
                                @Override
                                public void onNext(DefaultResponse response) {
                                    // Removes the row at the position captured when the delete
                                    // icon was tapped.
                                    postAdapter.remove(position);
                                }
                            });
                }).show();
                break;
            case R.id.tv_post_comment_num:
                Intent intent = new Intent(this, PostCommentListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("INTEREST_CIRCLE_POST_ID", entity.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_avatar:
                // Tapping your own avatar does nothing. An empty author id shows a toast, and any
                // other author opens that user's home page under USER_ID.
                if(TextUtils.equals(entity.getAuthor_id(), App.getAccountInfo().getUserId())) {
                    break;
                }
                if(TextUtils.isEmpty(entity.getAuthor_id())) {
                    ToastUtil.showToast(this, "用户不存在");
                } else {
                    Intent pageIntent = new Intent(this, UserHomePageActivity.class);
                    pageIntent.putExtra("USER_ID", entity.getAuthor_id());
                    startActivity(pageIntent);
                }
                break;
        }
    }
}
