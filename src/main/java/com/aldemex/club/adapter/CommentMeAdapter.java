/*
 * Binds each received comment into a list row: the commenter's name, time, origin and avatar, then
 * the post body, the first attached image if there is one, the comment text and a nested list of
 * replies. The post body goes through the adapter's one AwesomeTextHandler, which renders
 * @-mention anchors as spans. The reply button opens an InputCommentPop anchored to that button.
 * Submitting sends the typed text through RequestManager.CircleReply, and the popup is dismissed
 * only when the response code is 200. Because one handler serves every row, each bind must call
 * setView before setText.
 */
package com.aldemex.club.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.domain.CommentMe;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.utils.awesome.AtShow;
import com.aldemex.club.utils.awesome.AwesomeTextHandler;
import com.aldemex.club.view.InputCommentPop;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:收到的回复Adapter
 */
public class CommentMeAdapter extends QuickAdapter<CommentMe> {

    /**
     * Field initializers run before the rest of this constructor, so textHandler already exists
     * here. The pattern matches an anchor with a numeric href around a colored font tag holding @
     * and a name of Latin letters, CJK ideographs or digits 0-9.
     */
    public CommentMeAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        //为@链接注册渲染器
        textHandler.addViewSpanRenderer("<a href=\"\\d+\"><font color='#009ff2'>@([A-Za-z]|[\\u4E00-\\u9FA5]|[0-9])+</font></a>", new AtShow());
    }

    /**
     * One handler is shared by all rows. Each convert call points it at the current row's
     * TextView, so at any moment it holds only the most recently bound view.
     */
    AwesomeTextHandler textHandler = new AwesomeTextHandler();

    @Override
    protected void convert(final BaseAdapterHelper helper, final CommentMe item) {
        CommentMe.CommentUserInfoEntity userInfoEntity = item.getCommentUserInfo();
        CommentMe.CircleContentEntity circleContentEntity = item.getCircleContent();
        CommentMe.CommentInfoEntity commentInfoEntity = item.getCommentInfo();
        List<CommentMe.ReplyListEntity> replyListEntityList = item.getReplyList();

        // The project name may be null. The origin text then shows "来自 火星" instead of "来自 null".
        String from = userInfoEntity.getHouseProjectEntity().getName();

        helper.setText(R.id.target_nickname_tv, userInfoEntity.getUser_nicename())//被评论者昵称
                .setText(R.id.comment_me_time_tv, item.getCommentTime())//评论时间
                .setText(R.id.target_from_tv, "来自 " + (from == null ? "火星" : from))//来自那里
                .setImageUrl(R.id.target_icon_iv, userInfoEntity.getAvatar())//被评论者的头像
                .setOnClickListener(R.id.reply_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 创建回复弹窗
                        new InputCommentPop(context).setOnInputPopListener(new InputCommentPop.OnInputPopListener() {
                            @Override
                            public void onClick(final InputCommentPop pop, EditText editText, String inputStr) {
                                // Uses the item captured by this row's bind, so the reply goes to
                                // the commenter id and comment id of the row whose button was
                                // tapped, even if the row is later recycled.
                                RequestManager.CircleReply(
                                        item.getCommentUserInfo().getId(),
                                        item.getCommentInfo().getId(), "0",
                                        inputStr, new RequestCallBack() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                        try {
                                            // Any code other than 200 leaves the popup open with
                                            // no message. A missing or non-integer "code" throws
                                            // JSONException, which is only printed, so the popup
                                            // also stays open.
                                            if (jsonObject.getInt("code") == 200) {
                                                T.showShort("回复成功");
                                                pop.dismiss();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Request failures do nothing, so the popup stays open and the
                                    // typed text remains for another try.
                                    @Override
                                    public void onError() {

                                    }
                                }, "aldemex");
                            }
                        }).showPopupWindow(helper.getView(R.id.reply_btn));
                    }
                });
        //在此传递过去处理@
        textHandler.setView((TextView) helper.getView(R.id.talk_content_tv));
        // Must follow setView so the mention spans land on this row's TextView and not on the
        // previously bound one.
        textHandler.setText(circleContentEntity.getContent());
        // Both branches set visibility explicitly because a recycled row may still be hidden or
        // showing an earlier image. Only the first image of the list is shown.
        if (item.getImages() == null || item.getImages().size() == 0) {
            helper.setVisible(R.id.talk_icon_iv, false);
        } else {
            helper.setVisible(R.id.talk_icon_iv, true);
            helper.setImageUrl(R.id.talk_icon_iv, item.getImages().get(0).getFile_url());
        }
        helper.setText(R.id.comment_content_tv, userInfoEntity.getUser_nicename() + ":" + commentInfoEntity.getComment());//评论内容
        // A fresh nested QuickAdapter is built on every bind, wrapping this item's reply list.
        helper.setAdapter(R.id.communication_lv, new QuickAdapter<CommentMe.ReplyListEntity>(context, R.layout.communiction_item, replyListEntityList) {
            @Override
            protected void convert(BaseAdapterHelper helper, CommentMe.ReplyListEntity item) {
                // Each reply renders as "sender回复receiver:content". For example, A replying to B
                // with "ok" shows "A回复B:ok".
                String fromUser = item.getFromUserInfo().getUser_nicename();
                String toUser = item.getToUserInfo().getUser_nicename();
                helper.setText(R.id.communication_tv, fromUser + "回复" + toUser + ":" + item.getReplyContent());
            }
        });
    }
}
