/*
 * Fills each row of a list of Talk items through QuickAdapter's helper and wires the row's
 * actions. convert sets avatar, name, time, location label, category and counts. It formats the
 * content through one shared AwesomeTextHandler and shows pictures in a GridView. Clicks open the
 * detail, comment-list, image-viewer or personal-homepage screens. Praise and delete go through
 * RequestManager, and the list's own data is changed only inside their RequestCallBack responses
 * when the code is 200.
 */
package com.aldemex.club.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.activity.PersonalHomepage;
import com.aldemex.club.activity.TalkCommentListActivity;
import com.aldemex.club.activity.TalkDetailsActivity;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.domain.Talk;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DateUtil;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.utils.awesome.AtShow;
import com.aldemex.club.utils.awesome.AwesomeTextHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * * ===============================
 * * 描    述：说说适配器
 * * ===============================
 **/

public class TalkAdapter extends QuickAdapter<Talk> {

    /**
     * When true, each row shows a delete icon that starts the confirm-and-delete flow.
     */
    private boolean isShowDelete;
    /**
     * Id from App.getUserId_2, compared with each author's id; a match stops the name and avatar
     * clicks from opening PersonalHomepage.
     */
    private String id;
    /**
     * Shared by all rows; it formats whichever TextView was passed to setView last.
     */
    private AwesomeTextHandler textHandler;

    public TalkAdapter(Context context, int layoutResId,
                       String id, List<Talk> data, boolean isShowDelete) {
        super(context, layoutResId, data);
        this.isShowDelete = isShowDelete;
        this.id = App.getUserId_2();
        textHandler = new AwesomeTextHandler();
        // Registers the same @-mention pattern that PostAdapter uses, so mentions look alike in
        // both lists.
        textHandler.addViewSpanRenderer("<a href=\"\\d+\"><font color='#009ff2'>@([A-Za-z]|[\\u4E00-\\u9FA5]|[0-9])+</font></a>", new AtShow());
    }

    /**
     * Same setup as the other constructor, but passes no list to QuickAdapter.
     */
    public TalkAdapter(Context context, int layoutResId, String id, boolean isShowDelete) {
        super(context, layoutResId);
        this.isShowDelete = isShowDelete;
        this.id = App.getUserId_2();
        textHandler = new AwesomeTextHandler();
        textHandler.addViewSpanRenderer("<a href=\"\\d+\"><font color='#009ff2'>@([A-Za-z]|[\\u4E00-\\u9FA5]|[0-9])+</font></a>", new AtShow());
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final Talk item) {
        Talk.AuthorInfoEntity authorInfoEntity = item.getAuthor_info();
        // Held as final so the name and avatar listeners, which run later, compare against this
        // row's author.
        final String userId = item.getAuthor_info().getId();
        List<Talk.Picture> images = item.getImages();
        // A null name selects the fixed label in the talk_from_tv setText below; any other name is
        // shown after the 来自 prefix.
        String from = item.getProjectInfoEntity().getName();
        TextView tv = helper.getView(R.id.talk_content_tv);
        // setView precedes setText so the mention formatting is applied to this row's TextView.
        textHandler.setView(tv);
        textHandler.setText(item.getContent());
        // Each setter returns the helper, so the calls chain; the time comes from
        // DateUtil.getTimeAgo with create_at, and the praise icon's selected state follows
        // isMyPraise.
        helper.setImageUrlGlide(R.id.talk_icon_iv, authorInfoEntity.getAvatar())
                .setText(R.id.talk_nickname_tv, authorInfoEntity.getUser_nicename())
                .setText(R.id.talk_time_tv, DateUtil.getTimeAgo(context, item.getCreate_at()))
                .setText(R.id.talk_from_tv, from == null ? "未关联房产" : "来自" + from)
                .setText(R.id.talk_circle_tv, item.getCategoryInfo().getName())
                .setText(R.id.talk_comment_tv, item.getComment_number())
                .setText(R.id.talk_praise_tv, item.getPraise_number())
                .setSelected(R.id.talk_praise_iv, item.isMyPraise())
                .setOnClickListener(R.id.talk_item_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row and content clicks both open TalkDetailsActivity with the talk id
                        // under the key "talk".
                        Intent intent = new Intent(context, TalkDetailsActivity.class);
                        intent.putExtra("talk", item.getId());
                        context.startActivity(intent);
                    }
                })
                .setOnClickListener(R.id.talk_content_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TalkDetailsActivity.class);
                        intent.putExtra("talk", item.getId());
                        context.startActivity(intent);
                    }
                });
        // Hides the grid for a null or empty list; otherwise setImage makes it visible and fills
        // it.
        if (images == null || images.size() == 0) {
            helper.setVisible(R.id.multiple_images, false);
        } else {
            setImage(helper, images);
        }
        if (isShowDelete) {
            helper.setVisible(R.id.talk_delete_iv, true);
            helper.setOnClickListener(R.id.talk_delete_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the helper when the icon is tapped, not captured
                    // at bind time.
                    int index = helper.getPosition();
                    delete(index, item.getId());
                }
            });
        }

        helper.setOnClickListener(R.id.talk_comment_ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent talkDetails = new Intent(context, TalkCommentListActivity.class);
                talkDetails.putExtra("talkId", item.getId());
                context.startActivity(talkDetails);
            }
        });

        helper.setOnClickListener(R.id.talk_praise_ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise needs a login: when not logged in, the login prompt is shown, and when
                // the item is already praised, a toast is shown; in both cases no request is sent.
                if (!OtherUtil.getIsLogin()) {
                    T.showShort(context.getString(R.string.login_prompt));
                    return;
                }
                if (item.isMyPraise()) {
                    T.showShort("你已经赞过了！");
                    return;
                }
                RequestManager.CircleContentPraise(item.getId(), item.getAuthor_id(), new RequestCallBack() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int code = response.getInt("code");
                            if (code == 200) {
                                // The new count is derived from the item's stored count, e.g. "12"
                                // becomes "13". The text must parse as an integer or parseInt
                                // throws.
                                int num = Integer.parseInt(item.getPraise_number().trim());
                                // Updating the item in place and then calling notifyDataSetChanged
                                // redraws the row with the new count and the selected icon;
                                // isMyPraise now blocks a second request.
                                item.setPraise_number(num + 1 + "");
                                item.setMyPraise(true);
                                TalkAdapter.this.notifyDataSetChanged();
                            } else {
                                // Any code other than 200 leaves the count and praise state
                                // unchanged.
                                T.showShort("你已赞过了此评论！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                }, "");
            }
        });

        /**
         * 打开用户首页
         */
        helper.setOnClickListener(R.id.talk_nickname_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored when not logged in or when the author id equals the stored
                // id; otherwise PersonalHomepage opens with the author id under "userId".
                if (!OtherUtil.getIsLogin()) {
                    return;
                }
                if (!TalkAdapter.this.id.equals(userId)) {
                    Intent intent = new Intent(TalkAdapter.this.context, PersonalHomepage.class);
                    intent.putExtra("userId", userId);
                    TalkAdapter.this.context.startActivity(intent);
                }
            }
        });
        // Avatar clicks follow the same rules as nickname clicks.
        helper.setOnClickListener(R.id.talk_icon_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OtherUtil.getIsLogin()) {
                    return;
                }
                if (!TalkAdapter.this.id.equals(userId)) {
                    Intent intent = new Intent(TalkAdapter.this.context, PersonalHomepage.class);
                    intent.putExtra("userId", userId);
                    TalkAdapter.this.context.startActivity(intent);
                }
            }
        });
    }

    /**
     * When the grid already has a PictureAdapter, its data is replaced; a new adapter is created
     * only when none is set. A grid shown before therefore gets the new images without a new
     * adapter.
     */
    private void setImage(BaseAdapterHelper helper, List<Talk.Picture> images) {
        final GridView gridView = helper.getView(R.id.multiple_images);
        gridView.setVisibility(View.VISIBLE);
        if (gridView.getAdapter() == null) {
            gridView.setAdapter(new PictureAdapter(context, images));
        } else {
            ((PictureAdapter) gridView.getAdapter()).replaceAll(images);
        }
        // Reads the image URLs from the grid's adapter at click time. It sends them, with the
        // tapped position, in an intent whose action is com.aldemex.club.SHOWIMAGE, so whichever
        // activity is declared for that action opens.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> list = ((PictureAdapter) gridView.getAdapter()).getImageUrls();
                Intent intent = new Intent("com.aldemex.club.SHOWIMAGE");
                intent.putStringArrayListExtra("urls", list);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Asks for confirmation, then sends the delete with App.getSessionId. The dialog is dismissed
     * on both response and error. A 200 code removes the item at position from the adapter, while
     * any other code shows a failure toast.
     */
    private void delete(final int position, final String id) {
        DialogUtils.createPromptDialog(context, "是否删除？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                RequestManager.deleteTalk(id, App.getSessionId(), new RequestCallBack() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        try {
                            if (response.getInt("code") == 200) {
                                TalkAdapter.this.remove(position);
                            } else {
                                T.showShort("删除失败，请稍后再试！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        dialog.dismiss();
                    }
                }, "");
            }
        });
    }
}
