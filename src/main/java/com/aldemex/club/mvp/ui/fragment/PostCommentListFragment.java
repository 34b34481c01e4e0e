/*
 * Lists the comments of one post page by page. Tapping a child view praises a comment, and an
 * input pop-up posts a new comment or a reply. The post id and the flag that allows replies come
 * from arguments set by newInstance. A host can later call setData with a Message whose what is 1
 * to switch to another post id, or 2 to open the comment input. Dagger fills the adapter,
 * repository manager and error handler in setupFragmentComponent, before initData uses them. Every
 * successful comment or reply reloads from page 1, and mPage is rolled back when a later page
 * fails.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.PostComment;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.PostCommentAdapter;
import com.aldemex.club.mvp.ui.pop.InputCommentPop;
import com.aldemex.club.utils.KeyboardUtil;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PostCommentListFragment extends BaseFragment<CommonPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Argument keys written by newInstance and read back in initData.
     */
    private static String KEY_INTEREST_CIRCLE_POST_ID = "INTEREST_CIRCLE_POST_ID";
    private static String KEY_HAS_COMMENT = "HAS_COMMENT";
    @Inject
    protected RxErrorHandler mRxErrorHandler;
    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected PostCommentAdapter commentAdapter;
    private String postId;
    private boolean hasComment;
    private int mPage;

    /**
     * Puts the post id and reply flag in the arguments so they survive the fragment being
     * recreated.
     */
    public static PostCommentListFragment newInstance(String postId, boolean hasComment) {
        Bundle args = new Bundle();
        args.putString(KEY_INTEREST_CIRCLE_POST_ID, postId);
        args.putBoolean(KEY_HAS_COMMENT, hasComment);
        PostCommentListFragment fragment = new PostCommentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Fills the @Inject fields, which stay null until this runs.
        DaggerCommonActComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_list, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Missing arguments leave postId null and hasComment false. A null or empty postId then
        // shows the load-more failure state and no request is made.
        if (getArguments() != null) {
            postId = getArguments().getString(KEY_INTEREST_CIRCLE_POST_ID, "");
            hasComment = getArguments().getBoolean(KEY_HAS_COMMENT, false);
        }
        commentAdapter.setEmptyView(ProjectUtil.getListEmptyView(getContext(), "没有评论", R.mipmap.icon_list_empty));
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnLoadMoreListener(this, rvList);
        // Tapping a whole item opens the reply pop-up only when hasComment is true.
        if (hasComment) {
            commentAdapter.setOnItemClickListener(this);
        }
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(commentAdapter);
        if (TextUtils.isEmpty(postId)) {
            commentAdapter.loadMoreFail();
            return;
        }
        mPage = 1;
        loadData(mPage);
    }

    @Override
    public void setData(@Nullable Object data) {
        if (data == null) {
            return;
        }
        // data must be an android.os.Message, or the cast throws. When what is 1, obj carries the
        // new post id and the list reloads from page 1. When what is 2, the input opens for a new
        // top-level comment. Other values are ignored.
        Message message = (Message) data;
        switch (message.what) {
            case 1:
                postId = (String) message.obj;
                mPage = 1;
                loadData(mPage);
                break;
            case 2:
                showPop(true, null, null, null, null);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PostComment comment = commentAdapter.getItem(position);
        // Only comments can be praised, and only once. Items that are not comments, or that this
        // user has already praised, are skipped.
        if (!comment.isComment() || comment.isMyPraise()) {
            return;
        }
        // The praise is applied locally before the request and undone in onError, and the row is
        // redrawn only on success. onError does not call super, so a failed praise is not reported
        // through the shared handler.
        comment.addPraise();
        repositoryManager.obtainRetrofitService(OldService.class)
                .addPostCommentPraise(comment.getCommentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        adapter.refreshNotifyItemChanged(position);
                    }

                    @Override
                    public void onError(Throwable t) {
                        comment.cancelPraise();
                    }
                });
    }

    private void loadData(final int page) {
        repositoryManager.obtainRetrofitService(OldService.class)
                .getPostCommentList(postId, page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .map((Function<List<PostComment>, List<PostComment>>) postComments -> {
                    for (PostComment com : postComments) {
                        com.initEmojiContent();
                    }
                    return postComments;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<PostComment>>(mRxErrorHandler) {
                    @Override
                    public void onNext(List<PostComment> postComments) {
                        // Page 1 replaces the list and later pages append. An empty page ends
                        // paging: page 3 returning [] appends nothing and calls loadMoreEnd.
                        if (page == 1) {
                            commentAdapter.setNewData(postComments);
                        } else {
                            commentAdapter.addData(postComments);
                        }
                        if (postComments.isEmpty()) {
                            commentAdapter.loadMoreEnd();
                        } else {
                            commentAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Rolls the counter back so the next load-more asks for the same page
                        // again. For example, a failed page 3 leaves mPage at 2, and the next
                        // onLoadMoreRequested increments it back to 3.
                        if (page > 1) {
                            mPage = page - 1;
                        }
                        commentAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request and is rolled back in loadData if the request fails.
        loadData(++mPage);
    }

    /**
     * Opens the input pop-up anchored on the list. On submit it sends the text, closes the
     * keyboard and dismisses the pop-up. When isComment is true the post gets a new comment, and
     * the user, comment and reply ids are unused.
     */
    private void showPop(boolean isComment, String toUserId, String commentId, String replyId,
                         String hint) {
        InputCommentPop pop = new InputCommentPop(getContext(), hint);
        pop.setOnInputPopListener(new InputCommentPop.OnInputPopListener() {
            @Override
            public void onClick(InputCommentPop pop, EditText etContent, String content) {
                sendComment(isComment, content, toUserId, commentId, replyId);
                KeyboardUtil.closeKeybord(etContent, etContent.getContext());
                pop.dismiss();
            }
        }).showPopupWindow(rvList);
    }

    private void sendComment(boolean isComment, String content, String toUserId, String commentId,
                             String replyId) {
        // A reply with no reply id sends the string "0" in its place, for example when the tapped
        // comment's getCommentReplyId is empty.
        if (TextUtils.isEmpty(replyId) && !isComment) {
            replyId = "0";
        }
        if (isComment) {
            // 评论
            repositoryManager.obtainRetrofitService(OldService.class)
                    .addPostComment(postId, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mRxErrorHandler) {
                        @Override
                        public void onNext(DefaultResponse defaultResponse) {
                            ToastUtil.showToast(getContext(), "评论成功");
                            // Reloads from page 1, so the list is rebuilt from the first page,
                            // including the new comment.
                            mPage = 1;
                            loadData(mPage);
                        }
                    });

        } else {
            // 回复
            repositoryManager.obtainRetrofitService(OldService.class)
                    .addPostReply(toUserId, commentId, replyId, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mRxErrorHandler) {
                        @Override
                        public void onNext(DefaultResponse defaultResponse) {
                            ToastUtil.showToast(getContext(), "回复成功");
                            mPage = 1;
                            loadData(mPage);
                        }
                    });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the author's id, the comment id and the reply id through to addPostReply, and
        // builds the hint from the author's nickname.
        PostComment item = commentAdapter.getItem(position);
        showPop(false, item.getUserInfo().getId(), item.getCommentId(), item.getCommentReplyId(),
                "回复 " +  item.getUserInfo().getNickname());
    }
}
