/*
 * Hosts PostCommentListFragment for one post and passes the comment button's click on to it.
 * initData reads the post id from the intent extras and creates the fragment. onResume puts that
 * fragment into fl_content on every resume, creating it first if it is still null. A click on
 * tv_comment sends the fragment a Message with what set to 2 through setData, and the back button
 * finishes the activity.
 */
package com.aldemex.club.mvp.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.aldemex.club.R;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.fragment.PostCommentListFragment;

/**
 * 帖子评论列表
 */
public class PostCommentListActivity extends BaseActivity<CommonPresenter> {

  private String postId;
  private PostCommentListFragment fragment;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {

  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("帖子评论");
  }

  @Override
  protected void onResume() {
    super.onResume();
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    if (fragment == null) {
      fragment = PostCommentListFragment.newInstance(postId, true);
    }
    // replace runs on every resume with the same fragment instance, so the container holds that
    // one fragment.
    transaction.replace(R.id.fl_content, fragment);
    transaction.commit();
  }

  @OnClick({R.id.tv_comment,R.id.toolbar_back})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_comment:
        Message msg = new Message();
        msg.what = 2;
        fragment.setData(msg);
        break;
      case R.id.toolbar_back:
        finish();
        break;
    }

  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    // getExtras() must not be null, so the intent has to carry extras; a missing id key falls back
    // to an empty string.
    postId = getIntent().getExtras().getString("INTEREST_CIRCLE_POST_ID", "");
    fragment = PostCommentListFragment.newInstance(postId, true);
  }


  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_post_comment_list;
  }

}
