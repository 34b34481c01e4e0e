/*
 * Shows one interest-circle post, fetched by the id passed in the launching Intent, with a comment
 * list and a praise list that can be switched below it. initData sets up the refresh layout and
 * the picture grid, then calls getData, whose result goes to display. display stores the entity in
 * circlePostEntity and opens the comment tab. Pull-to-refresh runs getData again. The praise
 * button reads circlePostEntity, so it does nothing until a load has succeeded. The two list
 * fragments are created lazily in displayFragment and then reused by hiding one and showing the
 * other.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.CirclePostEntity;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.PictureAdapter1;
import com.aldemex.club.mvp.ui.fragment.PostCommentListFragment;
import com.aldemex.club.mvp.ui.fragment.PostPraiseListFragment;
import com.aldemex.club.utils.DateUtil;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.widget.IconTextView;
import com.aldemex.club.widget.RefreshHeaderLayout;
import com.aldemex.club.widget.linktextview.TouchableMovementMethod;
import com.aldemex.club.widget.photogrid.PhotoContents;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PostDetailActivity extends BaseActivity<CommonPresenter> implements OnRefreshListener {

    /**
     * The three injected fields are filled by setupActivityComponent, which must run before
     * initData because getData needs repositoryManager.
     */
    @Inject
    ImageLoader imageLoader;
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    IRepositoryManager repositoryManager;

    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rv_badge)
    RecyclerView rvBadge;
    @BindView(R.id.tv_send_post_time)
    TextView tvSendpostTime;
    @BindView(R.id.tv_from_village)
    TextView tvFromVillage;
    @BindView(R.id.tv_interest_circle_name)
    TextView tvInterestCircleName;
    @BindView(R.id.tv_post_content)
    TextView tvPostContent;
    @BindView(R.id.photo_content)
    PhotoContents photoContents;
    @BindView(R.id.tv_comment_tab)
    TextView tvCommentTab;
    @BindView(R.id.tv_praise_tab)
    TextView tvPraiseTab;
    @BindView(R.id.view_post_detail_tab)
    View viewPostDetailTab;
    @BindView(R.id.tv_post_comment_num)
    IconTextView tvPostComment;
    @BindView(R.id.tv_post_praise_num)
    IconTextView tvPostPraise;

    /**
     * Read once in initData from the launching Intent's extras. It becomes an empty string when
     * the key is absent, but the Intent must carry some extras or getExtras() returns null.
     */
    private String postId;
    /**
     * Both fragments stay null until their tab is first shown; after that they are kept and
     * toggled with hide and show rather than replaced.
     */
    private PostCommentListFragment postCommentListFragment;
    private PostPraiseListFragment postPraiseListFragment;
    private PictureAdapter1 pictureAdapter;
    /**
     * Holds the last post that display accepted; it stays null until then, which blocks the praise
     * action.
     */
    private CirclePostEntity circlePostEntity;
    /**
     * True while a praise request is in flight.
     */
    private boolean praising;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the shared activity component on top of the app component and writes this
        // activity's @Inject fields through it.
        DaggerCommonActComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_post_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("帖子正文");
        postId = getIntent().getExtras().getString("INTEREST_CIRCLE_POST_ID", "");
        findViewById(R.id.include).setBackgroundResource(R.color.white);
        tvTitle.setText("正文");
        tvPostComment.setText("评论");
        tvPostPraise.setText("赞");

        // Load-more is turned off because the page holds a single post; only pull-down refresh is
        // wired, and it reaches onRefresh.
        refreshLayout.setRefreshHeader(new RefreshHeaderLayout(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        // The adapter starts empty and is filled by display. The click handler copies the
        // adapter's current list, so the preview gets a snapshot opened at the tapped position.
        pictureAdapter = new PictureAdapter1(this, new ArrayList<>());
        pictureAdapter.setOnItemClickListener((view, position) -> PreviewPictureActivity
            .preview(this, new ArrayList<>(pictureAdapter.getData()), position));
        photoContents.setAdapter(pictureAdapter);

        getData();
    }

    /**
     * Fetches the post on an IO thread, retrying twice with a two-second delay, and prepares the
     * emoji text and pictures inside map. It then delivers the result to display on the main
     * thread. doFinally stops the refresh spinner on success, error or disposal, and the lifecycle
     * binding drops the result once the activity is gone. Errors go to mErrorHandler.
     */
    private void getData() {
        repositoryManager.obtainRetrofitService(OldService.class)
            .getInterestCirclePostDetailById(postId)
            .subscribeOn(Schedulers.io())
            .retryWhen(new RetryWithDelay(2, 2))
            .map(t -> {
                // Both preparations run here, before display reads getEmojiContent and getPictures
                // from the entity.
                t.initEmojiContent();
                t.initPictures();
                return t;
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(() -> refreshLayout.finishRefresh())
            .compose(RxLifecycleUtils.bindToLifecycle(this))
            .subscribe(new ErrorHandleSubscriber<CirclePostEntity>(mErrorHandler) {
                @Override
                public void onNext(CirclePostEntity circlePostEntity) {
                    display(circlePostEntity);
                }
            });
    }

    /**
     * Routes the five bound clicks: the two tab labels switch the embedded list, the comment count
     * opens the full comment screen, the praise count sends a praise, and toolbar back closes the
     * activity.
     */
    @OnClick({R.id.tv_comment_tab, R.id.tv_post_comment_num, R.id.tv_post_praise_num, R.id.tv_praise_tab, R.id.toolbar_back})
    public void onViewClick(View v) {
        switch(v.getId()) {
            case R.id.tv_comment_tab:
                displayFragment(0);
                break;
            case R.id.tv_post_comment_num:
                Bundle bundle = new Bundle();
                // Uses the same extra key that initData reads, so the next screen receives this
                // post's id under that key.
                bundle.putString("INTEREST_CIRCLE_POST_ID", postId);
                Intent intent = new Intent(this, PostCommentListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_post_praise_num:
                // post details not loaded yet
                if (circlePostEntity == null) {
                    return;
                }
                // An already-praised post only shows a toast and sends no request.
                if (circlePostEntity.isPraise()) {
                    ToastUtil.showToast(this, "已赞");
                    return;
                }
                // praising blocks a second request while one is in flight. doFinally resets it on
                // success, error or disposal, so a failed request leaves the button usable again.
                if (praising) {
                    return;
                }
                praising = true;
                // Sends the praise for this post with its author id, using the same retry and
                // threading as getData.
                repositoryManager.obtainRetrofitService(OldService.class)
                    .addPostPraise(postId, circlePostEntity.getAuthor_id())
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> praising = false)
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mErrorHandler) {
                        @Override
                        public void onNext(DefaultResponse defaultResponse) {
                            // Updates the local entity and the button's selected state instead of
                            // reloading the post. The praise list is asked to reload only if it
                            // has already been created.
                            circlePostEntity.addPraise();
                            tvPostPraise.setSelected(true);
                            if (postPraiseListFragment != null) {
                                postPraiseListFragment.refresh();
                            }
                        }
                    });
                break;
            case R.id.tv_praise_tab:
                displayFragment(1);
                break;
            case R.id.toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A null result closes the screen. Otherwise it fills the header, the rich text, the pictures
     * and the tab counts; a comment count of 3, for example, renders inside the full-width
     * brackets after the label. It always ends by showing the comment tab, so a refresh also
     * switches back to comments.
     */
    private void display(final CirclePostEntity t) {
        if (t == null) {
            finish();
            return;
        }
        circlePostEntity = t;
        imageLoader.loadImage(this, ImageConfigImpl.builder().url(t.getAvatar()).isAvatar().imageView(ivAvatar).build());
        tvNickname.setText(t.getNickname());
        tvSendpostTime.setText(DateUtil.getTimeAgo(this, t.getCreateTime()));
        tvFromVillage.setText(t.getFromVillage());
        tvInterestCircleName.setText(t.getInterestCircleName());
        CharSequence content = ProjectUtil.toSpanned(t.getEmojiContent(), this);
        tvPostContent.setText(content);
        // The movement method lets spans in the converted content react to touches.
        tvPostContent.setMovementMethod(TouchableMovementMethod.getInstance());
        List<String> pictures = t.getPictures();
        pictureAdapter.updateData(pictures);
        tvPostPraise.setSelected(t.isPraise());
        tvCommentTab.setText(String.format("评论（%s）", t.getCommentNum()));
        tvPraiseTab.setText(String.format("赞（%s）", t.getPraiseNum()));
        displayFragment(0);
    }

    // tab 0 shows the comment list, any other value the praise list
    private void displayFragment(int tab) {
        // The indicator is selected only for tab 0, so its drawable state marks which list is
        // active.
        viewPostDetailTab.setSelected(tab == 0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (tab == 0) {
            if (postPraiseListFragment != null) {
                fragmentTransaction.hide(postPraiseListFragment);
            }
            if (postCommentListFragment == null) {
                // On first display the fragment is created with postId and added to fl_content.
                postCommentListFragment = PostCommentListFragment.newInstance(postId, false);
                fragmentTransaction.add(R.id.fl_content, postCommentListFragment);
            } else {
                // On later displays the existing fragment gets postId again in a Message whose
                // what is 1 before it is shown, instead of being added a second time.
                Message message = new Message();
                message.what = 1;
                message.obj = postId;
                postCommentListFragment.setData(message);
                fragmentTransaction.show(postCommentListFragment);
            }
        } else {
            if (postCommentListFragment != null) {
                fragmentTransaction.hide(postCommentListFragment);
            }
            if (postPraiseListFragment == null) {
                postPraiseListFragment = PostPraiseListFragment.newInstance(postId);
                fragmentTransaction.add(R.id.fl_content, postPraiseListFragment);
            } else {
                // This mirrors the comment branch: the existing praise fragment is handed postId
                // again and then shown.
                postPraiseListFragment.setData(postId);
                fragmentTransaction.show(postPraiseListFragment);
            }
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
    }
}
