/*
 * Shows a paged, pull-to-refresh list of CommentMe items fetched with RequestManager.getMessage,
 * where a pull down reloads page 1 and a pull up asks for the next page. mPage, the adapter and
 * the noData view are shared between the two pull callbacks and the response callbacks: failed or
 * empty later pages step mPage back, and every finished load shows or hides noData from the
 * adapter count. Each row shows the commenter, the commented post text with mention spans, the
 * post's first image and a nested list of replies. The reply button opens an input popup that
 * posts through RequestManager.CircleReply and, on success, appends the reply to that row locally.
 */
package com.aldemex.club.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.CommentMe;
import com.aldemex.club.domain.UserInfo;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.Clickable;
import com.aldemex.club.utils.HttpUtils;
import com.aldemex.club.utils.KeyboardUtil;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.utils.awesome.AtShow;
import com.aldemex.club.utils.awesome.AwesomeTextHandler;
import com.aldemex.club.view.InputCommentPop;
import com.aldemex.club.view.WrapHeightListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click is routed to onClick, and only the back icon registers this listener, so a click
 * here just closes the screen.
 */
public class CommentMeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Tags the list loads from this screen, so
     * HttpUtils.cancelRequest can drop them as one group.
     */
    private static final String REQUEST_TAG = CommentMeActivity.class.getName();

    /** Tags reply requests apart, so refreshing the list does not cancel a reply. */
    private static final String REPLY_TAG = REQUEST_TAG + ".reply";

    private TextView titleTv;
    private ImageView backIv;

    private PullToRefreshListView listView;
    /**
     * Holds the last page requested; a pull up raises it before the request, and a failed later
     * page lowers it again, so the next pull up retries the same page.
     */
    private int mPage;
    private CommentMeAdapter commentMeQuickAdapter;

    /**
     * Becomes visible whenever the adapter ends a load with no rows.
     */
    private View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_me_acitvity);
        // initView has to run first, because initData attaches the adapter to listView, which
        // initView looks up.
        initView();
        initData();
    }


    private void initData() {


        // The one adapter for the whole screen; getData fills it with replaceAll or addAll.
        commentMeQuickAdapter = new CommentMeAdapter(this, R.layout.comment_me_item);

        listView.setAdapter(commentMeQuickAdapter);

        mPage = 1;
        getData(1);
    }


    /**
     * Page 1 replaces the adapter contents and any later page is appended, so the list only stays
     * correct if pages are asked for in order.
     */
    private void getData(final int page) {


        RequestManager.getMessage(page, 2, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A code other than 200 changes no rows, but the finally block still updates
                    // noData and ends the refresh indicator.
                    if (response.getInt("code") == 200) {

                        List<CommentMe> commentMes = OtherUtil.getCommentMes(response.getString("data"));


                        // Page 1 always enters this branch, so a refresh is applied even when
                        // CheckData rejects the result; later pages that fail CheckData show
                        // the no-more-data toast and step mPage back.
                        if (CheckData(commentMes) || page <= 1) {//检测是否还有更多数据
                            if (commentMes == null || commentMes.size() == 0) {
                                noData.setVisibility(View.VISIBLE);
                                if (page <= 1) {
                                    commentMeQuickAdapter.replaceAll(new ArrayList<CommentMe>());
                                }
                                // The finally block still runs after this return and recomputes
                                // noData from the adapter count, which a refresh that comes
                                // back empty has just cleared.
                                return;
                            } else {
                                // For example, a pull up that asks for page 3 and gets 10 items
                                // appends them below the rows of pages 1 and 2.
                                if (page > 1) {
                                    commentMeQuickAdapter.addAll(commentMes);
                                } else {
                                    // A refresh drops all rows already shown, including replies
                                    // appended to them locally.
                                    commentMeQuickAdapter.replaceAll(commentMes);
                                }

                            }
                        } else {
                            // For example, mPage was 2, the pull up raised it to 3 and page 3 was
                            // rejected, so mPage goes back to 2 and the next pull up asks for 3
                            // again.
                            mPage = page - 1;
                            T.showShort(getString(R.string.no_more_data));
                        }
                    }
                } catch (JSONException e) {
                    if (commentMeQuickAdapter.getCount() == 0) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.GONE);
                    }

                } finally {
                    if (commentMeQuickAdapter.getCount() == 0) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.GONE);
                    }
                    // Stops the pull indicator on every response path; without it the list would
                    // stay in its refreshing state.
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onError() {

                // Page 1 keeps mPage at 1, so lowering it only ever undoes a pull up.
                if (page > 1) {
                    mPage = page - 1;
                }
                if (commentMeQuickAdapter.getCount() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
                listView.onRefreshComplete();

            }
        }, REQUEST_TAG);


    }


    private void initView() {
        noData = findViewById(R.id.no_data);
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        listView = (PullToRefreshListView) findViewById(R.id.comment_me_lv);
        titleTv.setText("评论我的");
        backIv.setOnClickListener(this);



        // BOTH enables pulling down and pulling up, which drive the two callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cancelling first keeps a slower response for an older page from landing after
                // this one; replies carry their own tag, so one still in flight is not
                // cancelled.
                HttpUtils.cancelRequest(REQUEST_TAG);
                // mPage is reset to 1 before the request, so a pull up after this refresh asks for
                // page 2.
                getData(mPage = 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                HttpUtils.cancelRequest(REQUEST_TAG);
                // Pre-increment: with mPage at 1 this requests page 2 and leaves mPage at 2.
                getData(++mPage);
            }
        });


    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private class CommentMeAdapter extends QuickAdapter<CommentMe> {

        /**
         * One handler serves every row; convert points it at the current row's TextView before
         * setting text, so it only holds the most recent view.
         */
        private AwesomeTextHandler textHandler;

        public CommentMeAdapter(Context context, int layoutResId) {
            super(context, layoutResId);

            textHandler = new AwesomeTextHandler();//@符号处理
            // Matches the mention markup: a numeric href, this exact font colour, then @ and one
            // or more Latin letters, CJK ideographs or digits 0 to 9.
            textHandler.addViewSpanRenderer("<a href=\"\\d+\"><font color='#009ff2'>@([A-Za-z]|[\\u4E00-\\u9FA5]|[0-9])+</font></a>", new AtShow());

        }

        /**
         * Runs for each visible row and rebinds every view, because rows are reused for other
         * items while scrolling.
         */
        @Override
        protected void convert(final BaseAdapterHelper helper, final CommentMe item) {
            final CommentMe.CommentUserInfoEntity userInfoEntity = item.getCommentUserInfo();
            final CommentMe.CircleContentEntity circleContentEntity = item.getCircleContent();
            final CommentMe.CommentInfoEntity commentInfoEntity = item.getCommentInfo();
            final List<CommentMe.ReplyListEntity> replyListEntityList = item.getReplyList();
            // When the name is null, a fixed fallback place name is shown after the prefix
            // instead.
            String from = userInfoEntity.getHouseProjectEntity().getName();


            helper.setText(R.id.target_nickname_tv, userInfoEntity.getUser_nicename())
                    .setText(R.id.comment_content_tv, commentInfoEntity.getComment())
                    .setText(R.id.comment_me_time_tv, item.getCommentTime())
                    .setText(R.id.target_from_tv, "来自 " + ((from == null) ? "火星" : from))
                    .setImageUrl(R.id.target_icon_iv, userInfoEntity.getAvatar()).setOnClickListener(R.id.reply_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is anchored to this row's reply button, and item is captured so
                    // the reply goes to this row's comment.
                    new InputCommentPop(context).setOnInputPopListener(new InputCommentPop.OnInputPopListener() {
                        @Override
                        public void onClick(final InputCommentPop pop, final EditText editText, final String inputStr) {
                            // An empty input only shows a toast and returns, leaving the popup
                            // open for another try.
                            if (inputStr.equals("")) {
                                T.showShort("内容不能为空");
                                return;
                            } else {
                                // Sends the commenter's id, the comment id, the literal "0" and
                                // the typed text, tagged REPLY_TAG so a list refresh does not
                                // cancel it.
                                RequestManager.CircleReply(item.getCommentUserInfo().getId(),
                                        item.getCommentInfo().getId()
                                        , "0",
                                        inputStr, new RequestCallBack() {

                                            @Override
                                            public void onResponse(JSONObject response) {
                                                try {
                                                    if (response.getInt("code") == 200) {
                                                        T.showShort("发送成功");
                                                        List<CommentMe.ReplyListEntity> replies = item.getReplyList();
                                                        // The new reply is appended to this item's reply
                                                        // list and the rows rebound, so it appears without
                                                        // reloading the page.
                                                        if (replies == null) {
                                                            // A row with no replies gets a fresh list stored on
                                                            // the item, so the add below and later binds use the
                                                            // same list object.
                                                            item.setReplyList(replies = new ArrayList<CommentMe.ReplyListEntity>());
                                                        }
                                                        replies.add(getReplyInfo(inputStr, item.getCommentUserInfo()));
                                                        // Rebinding builds the nested reply adapter again
                                                        // from item.getReplyList(), which now includes the
                                                        // new reply.
                                                        CommentMeAdapter.this.notifyDataSetChanged();

                                                        KeyboardUtil.closeKeybord(editText, CommentMeAdapter.this.context);
                                                    } else {
                                                        T.showShort("发送失败");
                                                    }

                                                    // The popup closes after any parsed response,
                                                    // success or not; after a JSON error or onError it
                                                    // stays open with the text kept.
                                                    pop.dismiss();

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    T.showShort("发送失败");
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                                T.showShort("发送失败");
                                            }
                                        }, REPLY_TAG);
                            }

                        }
                    }).showPopupWindow(helper.getView(R.id.reply_btn));
                }
            }).setOnClickListener(R.id.target_icon_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("com.aldemex.club.action.PERSONAL_HOMEPAGE");
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userInfoEntity.getId());
                    intent.putExtras(bundle);
                    CommentMeAdapter.this.context.startActivity(intent);
                }
            });

            // Rendering the post text through the handler turns mention markup into spans in this
            // TextView.
            TextView textView = helper.getView(R.id.talk_content_tv);
            textHandler.setView(textView);
            textHandler.setText(circleContentEntity.getContent());
            // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());


            // Only the first image is shown; a null or empty list hides the image view, so a
            // reused row shows no stale picture.
            if (item.getImages() == null || item.getImages().size() == 0) {
                helper.setVisible(R.id.talk_icon_iv, false);
            } else {
                helper.setVisible(R.id.talk_icon_iv, true)
                        .setImageUrl(R.id.talk_icon_iv,
                                item.getImages().get(0).getFile_url());
            }

            // A new nested adapter is built on every bind, backed by this item's reply list, with
            // each reply rendered as one line by getStr.
            helper.setAdapter(R.id.communication_lv, new QuickAdapter<CommentMe.ReplyListEntity>(context, R.layout.communiction_item, replyListEntityList) {
                @Override
                protected void convert(BaseAdapterHelper helper, CommentMe.ReplyListEntity item) {


                    TextView view = helper.getView(R.id.communication_tv);
                    String fromUser = item.getFromUserInfo().getUser_nicename();
                    String toUser = item.getToUserInfo().getUser_nicename();


                    SpannableString str = getStr(fromUser, item.getFromUserInfo().getId(), toUser, item.getToUserInfo().getId(), item.getReplyContent());
                    view.setText(str);
                    view.setMovementMethod(LinkMovementMethod.getInstance());
                }
            });
        }


        /**
         * Builds the reply locally so it can be shown at once: the sender is the current user from
         * App and the receiver is the commenter passed in.
         */
        private CommentMe.ReplyListEntity getReplyInfo(String reply, CommentMe.CommentUserInfoEntity toAddress) {
            CommentMe.ReplyListEntity reply1 = new CommentMe.ReplyListEntity();

            UserInfo userInfo = App.getUserInfo();


            reply1.setFromUserInfo(new CommentMe.ReplyListEntity.FromUserInfoEntity(App.getUserId_2(), userInfo.getRank_id(), userInfo.getUser_nicename(), userInfo.getAvatar()));

            reply1.setReplyContent(reply);


            reply1.setToUserInfo(new CommentMe.ReplyListEntity.ToUserInfoEntity(toAddress.getId(), toAddress.getRank_id(), toAddress.getUser_nicename(), toAddress.getAvatar()));
            return reply1;
        }


        /**
         * Joins the sender, the reply word, the receiver and the content into one string, then
         * adds an image span and a Clickable span over each name that is not the current user's.
         */
        private SpannableString getStr(String fromUser, String fromId, String toUser, String toUserId, String replyContent) {

            String str = fromUser + " 回复 " + toUser + " : " + replyContent;

            SpannableString sb = new SpannableString(str);


            // The current user's own name gets no span, so it cannot be tapped.
            if (!fromId.equals(App.getUserId_2())) {
                // The string starts with fromUser, so this index is always 0; for fromUser "Li"
                // the span covers 0 to 2.
                int fromUserLength = str.indexOf(fromUser);
                int fromUserStart = fromUserLength + (fromUser.length());
                sb.setSpan(OtherUtil.getImageSpan(context, fromUser), fromUserLength, fromUserStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new Clickable(context, fromId), fromUserLength,
                        fromUserStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!toUserId.equals(App.getUserId_2())) {
                // search after the sender's name so a matching nickname there isn't picked up
                int toLength = str.indexOf(toUser, (fromUser + " 回复 ").length());
                int toLengthStart = toLength + (toUser.length());
                sb.setSpan(OtherUtil.getImageSpan(context, toUser), toLength, toLengthStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Both spans cover the same range, so the receiver's name shows the image span and
                // opens that user on tap.
                sb.setSpan(new Clickable(context, toUserId), toLength,
                        toLengthStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return sb;
        }
    }

}
