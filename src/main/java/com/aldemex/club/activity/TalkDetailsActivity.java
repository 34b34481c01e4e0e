/*
 * Shows one talk post with its author, text and images above a pull-to-refresh list that switches
 * between the post's comments and the users who praised it. onCreate builds the views and
 * listeners once. Each onResume fetches the post by the id passed in the intent, and initData then
 * fills the header views and loads page 1 of both lists. commentOrPraise picks which of the two
 * QuickAdapters the list shows and which page counter the pull gestures advance. Praise and delete
 * actions call RequestManager and, on a code of 200, update local counts or close the screen.
 */
package com.aldemex.club.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.aldemex.club.R;
import com.aldemex.club.adapter.PictureAdapter;
import com.aldemex.club.adapter.TalkPraiseUser;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Talk;
import com.aldemex.club.domain.TalkComment;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.utils.awesome.AtShow;
import com.aldemex.club.utils.awesome.AwesomeTextHandler;
import de.hdodenhof.circleimageview.CircleImageView;
import com.aldemex.club.view.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the header views and as the item listener for both the image grid
 * and the comment/praise list; onClick and onItemClick branch on view id.
 */
public class TalkDetailsActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{
    /**
     * Intent extra key under which callers pass the talk id that onCreate reads.
     */
    public static final String TALK_ID = "talk";
    private static final String TAG = TalkDetailsActivity.class.getName();
    /**
     * PRAISE_CODE and COMMENT_CODE are both the tab values held in commentOrPraise and the type
     * argument sent to getTalkPraiseIsUserOrTalkIsComment, so the list type requested and the
     * selected tab share one encoding.
     */
    private static final int PRAISE_CODE = 0;
    private static final int COMMENT_CODE = 1;
    private String mTalkId;//随走info

    private TextView titleTv;
    private ImageView backIv;//返回
    private View menuLayout;//菜单

    private TextView commentTv;//评论文字
    private TextView praiseTv;//赞文字,赞了
    private LinearLayout commentLl;//评论文字布局
    private LinearLayout praiseLl;//赞文字布局
    private ImageView praiseIv;//赞文字,赞了图片

    private LayoutInflater inflater;

    private CircleImageView iconIv;//头像
    private TextView  nickNameTv;//昵称
    private TextView timeTv;//时间
    private TextView fromTv;//来自谁
    private TextView circleTv;//圈子名称
    private TextView contentTv;//随走主要内容
    private View userInfo;
    private View delectView;//删除随走的View
    private View talkImage;//图片父视图
    private ImageView oneImage;//一张图片
    private WrapHeightGridView picturesGv;//图片
    private String from;
    private String circleName;
    private AwesomeTextHandler textHandler;


    private Talk mTalk;//随走内容
    private PullToRefreshListView  contentLv;//评论和赞的内容
    private QuickAdapter<TalkComment> commentQuickAdapter;//评论适配器
    private QuickAdapter<TalkPraiseUser> praiseUserQuickAdapter;//赞的人适配器

    /**
     * commentNumTv, praiseNumTv and lineIv are the tab bar inflated into the list header; the
     * m-prefixed copies below are found in the activity layout under the same ids, and every
     * update writes to both copies.
     */
    private TextView commentNumTv;//评论
    private TextView praiseNumTv;//赞人的个数textview
    private int commentNum;//隋走评论个数
    private int praiseNum;//赞的个数
    /**
     * Selected tab, COMMENT_CODE or PRAISE_CODE; it chooses the adapter shown and which page
     * counter a pull gesture uses. initData resets it to COMMENT_CODE on every load.
     */
    private int commentOrPraise;//评论和赞
    private ImageView lineIv;//评论下方的线
    private ImageView mLineIv;
    private PictureAdapter imageAdapter;
    /**
     * Last page requested for each list: pull-down sets it to 1, pull-up pre-increments it, and
     * onError rolls a failed page back.
     */
    private int mCommentPage;
    private int mPraisePage;
    private Resources resources;
    private TextView mCommentNumTv;//评论
    private TextView mPraiseNumTv;//赞人的个数textview
    private View mMenu;
    private View headMenu;//列表头部的菜单


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_details_activity);
        mTalkId = getIntent().getStringExtra(TALK_ID);//获取随走ID
        resources = getResources();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the talk each time the screen comes back
        // to the front, so counts and lists are refreshed. Each load also resets both lists to
        // page 1.
        getData();
    }

    private void getData() {
        RequestManager.getTalkDetails(mTalkId, new RequestCallBack() {
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    if (code == 200){
                        // mTalk is replaced only on code 200; any other code keeps the previously
                        // loaded talk.
                        mTalk = OtherUtil.getTalk(response.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // The check sits in finally, so it also runs after a JSONException. initData
                    // runs for whatever talk is currently held, which can be one from an earlier
                    // response, and is skipped only when none has loaded yet.
                    if (mTalk != null) {
                        initData();
                    }
                }
            }
            // A failed request leaves the screen unchanged.
            public void onError() {}
        },this);
    }


    private void initListener() {
        backIv.setOnClickListener(this);
        nickNameTv.setOnClickListener(this);
        iconIv.setOnClickListener(this);
        commentTv.setOnClickListener(this);
        praiseTv.setOnClickListener(this);
        delectView.setOnClickListener(this);
        // The header tab labels and the outer tab labels share the same logic. A tap on the
        // already selected tab does nothing; otherwise the tab changes and setCOPAdapter restyles
        // both bars and swaps the adapter.
        commentNumTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (commentOrPraise != COMMENT_CODE){
                    commentOrPraise = COMMENT_CODE;
                    setCOPAdapter();
                }
            }
        });
        praiseNumTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (commentOrPraise != PRAISE_CODE){
                    commentOrPraise = PRAISE_CODE;
                    setCOPAdapter();
                }
            }
        });
        mCommentNumTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (commentOrPraise != COMMENT_CODE){
                    commentOrPraise = COMMENT_CODE;
                    setCOPAdapter();
                }
            }
        });
        mPraiseNumTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (commentOrPraise != PRAISE_CODE){
                    commentOrPraise = PRAISE_CODE;
                    setCOPAdapter();
                }
            }
        });
        commentLl.setOnClickListener(this);
        praiseLl.setOnClickListener(this);
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page of whichever
        // list is selected. getComment and getPraise read the id from mTalk, which getData sets.
        contentLv.setMode(PullToRefreshBase.Mode.BOTH);
        contentLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (commentOrPraise == COMMENT_CODE) {
                    // The assignment resets the counter and passes 1 in one step, so a later
                    // pull-up requests page 2.
                    getComment(mCommentPage = 1);
                } else {
                    getPraise(mPraisePage = 1);
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (commentOrPraise == COMMENT_CODE) {
                    // Pre-increment advances the counter before the request, and onError undoes it
                    // if that request fails. Example: with mCommentPage at 2, pull-up asks for
                    // page 3.
                    getComment(++mCommentPage);
                } else {
                    getPraise(++mPraisePage);
                }
            }
        });
        contentLv.setOnItemClickListener(this);
        // With pauseOnScroll true and pauseOnFling false, image loading pauses while the user
        // drags the list and continues during a fling.
        contentLv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
    }
    //切换评论和赞的适配器
    private void setCOPAdapter(){
        // Both tab bars get the same underline and colours so they stay in step. The selected
        // label is black and the other light grey; line1 marks comments and line2 marks praise.
        // The adapters are fields, so each keeps its loaded rows across swaps.
        if (commentOrPraise == COMMENT_CODE){
            lineIv.setImageResource(R.mipmap.line1);
            mLineIv.setImageResource(R.mipmap.line1);
            commentNumTv.setTextColor(resources.getColor(R.color.black));
            mCommentNumTv.setTextColor(resources.getColor(R.color.black));
            mPraiseNumTv.setTextColor(resources.getColor(R.color.light_grey));
            praiseNumTv.setTextColor(resources.getColor(R.color.light_grey));
            contentLv.setAdapter(commentQuickAdapter);
        }else {
            lineIv.setImageResource(R.mipmap.line2);
            mLineIv.setImageResource(R.mipmap.line2);

            commentNumTv.setTextColor(resources.getColor(R.color.light_grey));
            mCommentNumTv.setTextColor(resources.getColor(R.color.light_grey));
            mPraiseNumTv.setTextColor(resources.getColor(R.color.black));
            praiseNumTv.setTextColor(resources.getColor(R.color.black));
            contentLv.setAdapter(praiseUserQuickAdapter);
        }
    }
    //初始化数据
    private void initData(){

        // Both lists load page 1 on every call, so the unselected tab already has its data when
        // the user switches to it.
        mCommentPage = 1;
        getComment(1);
        mPraisePage = 1;
        getPraise(1);
        // The delete control appears only when the author id equals the value returned by
        // App.getUserId_2().
        delectView.setVisibility(mTalk.getAuthor_id().equals(App.getUserId_2()) ? View.VISIBLE : View.GONE);
        // The counts arrive as strings, and Integer.parseInt throws NumberFormatException on a
        // non-numeric value. These fields back the tab labels and the local praise increment in
        // onClick.
        commentNum = Integer.parseInt(mTalk.getComment_number());
        praiseNum = Integer.parseInt(mTalk.getPraise_number());

        from = mTalk.getProjectInfoEntity().getName();
        circleName = mTalk.getCategoryInfo().getName();

        praiseIv.setSelected(mTalk.isMyPraise());
        // Every load returns the screen to the comment tab.
        commentOrPraise = COMMENT_CODE;
        setCOPAdapter();
        inflater = LayoutInflater.from(this);

        BitmapUtil.setNetworkImage(mTalk.getAuthor_info().getAvatar(),iconIv);
        nickNameTv.setText(mTalk.getAuthor_info().getUser_nicename());
        timeTv.setText(OtherUtil.getTime(mTalk.getCreate_at()));
        // A null project name shows a fixed fallback label instead of the prefixed source name.
        fromTv.setText(from == null ? "为关联房产" :"来自："+from);
        circleTv.setText(circleName);
        // The text goes through textHandler rather than straight to contentTv, so the @mention
        // markup matched in initView is rendered by AtShow.
        textHandler.setText(mTalk.getContent());

        commentTv.setText("评论");
        praiseTv.setText("赞");
        // Both tab bars get identical labels; for example, 3 praises gives 赞（3）.
        praiseNumTv.setText("赞（"+praiseNum+"）");
        commentNumTv.setText("评论（"+commentNum+"）");

        mPraiseNumTv.setText("赞（"+praiseNum+"）");
        mCommentNumTv.setText("评论（"+commentNum+"）");

        // Zero images hides the whole image area. More than one uses the grid, whose taps reach
        // onItemClick. Exactly one uses oneImage, whose tap reaches onClick under R.id.one_image.
        // Each branch sets the visibility of both children because the same views are reused on
        // every reload.
        if (mTalk.getImages().size() == 0){
            talkImage.setVisibility(View.GONE);
        } else{
            talkImage.setVisibility(View.VISIBLE);
            if (mTalk.getImages().size() > 1){
                picturesGv.setVisibility(View.VISIBLE);
                oneImage.setVisibility(View.GONE);
                imageAdapter = new PictureAdapter(this,mTalk.getImages());
                picturesGv.setAdapter(imageAdapter);
                picturesGv.setOnItemClickListener(this);
            }else {
                picturesGv.setVisibility(View.GONE);
                oneImage.setVisibility(View.VISIBLE);
                BitmapUtil.setNetworkImage(mTalk.getImages().get(0).getFile_url(),oneImage);
                oneImage.setOnClickListener(this);
            }
        }
    }
    //初始化视图
    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        menuLayout = findViewById(R.id.menu_layout);
        commentTv = (TextView) findViewById(R.id.talk_comment_tv);
        praiseTv = (TextView) findViewById(R.id.talk_praise_tv);

        commentLl = (LinearLayout) findViewById(R.id.talk_comment_ll);
        praiseLl = (LinearLayout) findViewById(R.id.talk_praise_ll);

        praiseIv = (ImageView) findViewById(R.id.talk_praise_iv);
        // userInfo holds the talk body and is not attached to the activity layout; it appears only
        // because it is added as a list header below.
        userInfo = View.inflate(this, R.layout.talk_details_layout,null);

        iconIv = (CircleImageView) userInfo.findViewById(R.id.talk_icon_iv);
        nickNameTv = (TextView)userInfo.findViewById(R.id.talk_nickname_tv);
        timeTv = (TextView)userInfo.findViewById(R.id.talk_time_tv);
        fromTv = (TextView)userInfo.findViewById(R.id.talk_from_tv);
        circleTv = (TextView)userInfo.findViewById(R.id.talk_circle_tv);
        contentTv = (TextView)userInfo.findViewById(R.id.talk_content_tv);
        delectView = userInfo.findViewById(R.id.talk_delete_iv);

        talkImage = userInfo.findViewById(R.id.talk_image);
        picturesGv = (WrapHeightGridView) userInfo.findViewById(R.id.multiple_images);
        oneImage = (ImageView) userInfo.findViewById(R.id.one_image);


        mMenu = findViewById(R.id.talk_menu);
        // The outer tab bar starts hidden, but its listeners and styling are still kept in step
        // with the header copy.
        mMenu.setVisibility(View.GONE);
        mCommentNumTv = (TextView) findViewById(R.id.talk_details_comment_tv);
        mPraiseNumTv = (TextView) findViewById(R.id.talk_details_praise_tv);
        mLineIv = (ImageView) findViewById(R.id.talk_details_line);

        headMenu = View.inflate(this,R.layout.talk_details_menu,null);
        commentNumTv = (TextView) headMenu.findViewById(R.id.talk_details_comment_tv);
        praiseNumTv = (TextView) headMenu.findViewById(R.id.talk_details_praise_tv);
        lineIv = (ImageView) headMenu.findViewById(R.id.talk_details_line);
        contentLv = (PullToRefreshListView)findViewById(R.id.talk_details_list);
        ListView contentLvView = contentLv.getRefreshableView();
        // This order places the talk body above the tab bar. Both headers are added before the
        // adapter is set at the end of this method, as older ListView versions require.
        contentLvView.addHeaderView(userInfo);
        contentLvView.addHeaderView(headMenu);

        titleTv.setText("正文");
        lineIv.setImageResource(R.mipmap.line1);

        textHandler = new AwesomeTextHandler();
        // Renders @mentions sent as <a href="digits"><font color='#009ff2'>@name</font></a>
        // through AtShow. The name may use ASCII letters, CJK ideographs U+4E00–U+9FA5 and digits
        // 0–9.
        textHandler.addViewSpanRenderer("<a href=\"\\d+\"><font color='#009ff2'>@([A-Za-z]|[\\u4E00-\\u9FA5]|[0-9])+</font></a>", new AtShow());
        // Binds the handler to contentTv, which initData later fills through textHandler.setText.
        textHandler.setView(contentTv);

        commentQuickAdapter = new QuickAdapter<TalkComment>(this,R.layout.comment_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final TalkComment item) {
                helper.setText(R.id.comment_name_tv, item.getUserInfo().getUser_nicename())
                        .setText(R.id.comment_time_tv, item.getCommentTime())
                        .setImageUrl(R.id.comment_icon_iv, item.getUserInfo().getAvatar());

                TextView tv = helper.getView(R.id.comment_content_tv);
                // A top-level comment shows its text as is. Otherwise the row is a reply, and
                // OtherUtil.getClickableSpan builds text naming the target user and also receives
                // that user's id. LinkMovementMethod lets the clickable spans in the TextView
                // respond to taps.
                tv.setText(item.isIsComment() ? item.getCommentContent() : OtherUtil.getClickableSpan(context, item.getToUserInfo().getUser_nicename(), item.getToUserInfo().getId(), item.getCommentContent()));
                tv.setMovementMethod(LinkMovementMethod.getInstance());

                // Only top-level comments have a praise control. Visibility is set in both
                // branches because ListView reuses row views across items of either kind.
                if (item.isIsComment()) {
                    helper.setVisible(R.id.comment_praise_tv, true)
                            .setText(R.id.comment_praise_tv, item.getPraiseNum())
                            .setSelected(R.id.comment_praise_tv, item.isMyPraise())
                            .setOnClickListener(R.id.comment_praise_tv, new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The local flag blocks a repeat praise without sending a
                                    // request; it is set only after the server answers 200.
                                    if (item.isMyPraise()) {
                                        T.showShort("你已经赞过了");
                                    } else {
                                        RequestManager.talkPraiseForComment(item.getCommentId(), new RequestCallBack() {
                                            public void onResponse(JSONObject response) {
                                                try {
                                                    int code = response.getInt("code");
                                                    switch (code) {
                                                        case 200:
                                                            // The new count is read from this comment's data, so
                                                            // "4" becomes "5". It is written into the item so a
                                                            // recycled row rebinds with the praised state and
                                                            // the new number.
                                                            int count = Integer.parseInt(item.getPraiseNum()) + 1;
                                                            item.setMyPraise(true);
                                                            item.setPraiseNum(""+count);
                                                            commentQuickAdapter.notifyDataSetChanged();

                                                            // Receivers registered for this action get type 1.
                                                            Intent intent = new Intent();
                                                            intent.putExtra("type", 1);
                                                            intent.setAction("com.aldemex.club.MainActivity");
                                                            sendBroadcast(intent);
                                                            break;
                                                        default:
                                                            // Other codes show the server's message and leave
                                                            // the item unchanged.
                                                            T.showShort(response.getString("message"));
                                                            break;
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            public void onError() {}
                                        }, "aldemex");
                                    }
                                }
                            });
                } else {
                    helper.setVisible(R.id.comment_praise_tv, false);
                }
            }
        };
        // Praise rows show only an avatar and a nickname.
        praiseUserQuickAdapter = new QuickAdapter<TalkPraiseUser>(this,R.layout.praise_details_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, TalkPraiseUser item) {
                helper.setImageUrl(R.id.praise_icon_iv,item.getAvatar())
                        .setText(R.id.praise_name_tv,item.getUser_nicename());
            }
        };
        // Comments are the default list until initData sets the tab.
        contentLv.setAdapter(commentQuickAdapter);
    }
    //获取赞得到人
    private void getPraise(final int page) {
        // Loads one page of praising users for mTalk. Page 1 replaces the adapter's rows, and
        // later pages append to them.
        RequestManager.getTalkPraiseIsUserOrTalkIsComment(mTalk.getId(), page, PRAISE_CODE, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    if (code == 200) {

                        String data = response.getString("data");
                        // When CheckDataIsNull returns false the rows stay as they were, while the
                        // page counter keeps the value the caller already set.
                        if(CheckDataIsNull(data)) {
                            List<TalkPraiseUser> TPUsers = JSON.parseArray(data,TalkPraiseUser.class);
                            if (page > 1) {
                                praiseUserQuickAdapter.addAll(TPUsers);
                            } else {
                                praiseUserQuickAdapter.replaceAll(TPUsers);
                            }
                            contentLv.onRefreshComplete();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // The finally block stops the refresh indicator on every response path,
                    // including non-200 codes and parse errors.
                    contentLv.onRefreshComplete();
                }
            }
            @Override
            public void onError() {
                // Rolls the counter back only for a failed append that is still the latest
                // request. Example: page 3 fails while mPraisePage is 3, so the counter becomes 2
                // and the next pull-up asks for 3 again. If a pull-down has since reset it to 1,
                // the stale failure leaves it alone.
                if (page > 1 && page == mPraisePage) {
                    mPraisePage--;
                }
                contentLv.onRefreshComplete();
            }
        },"aldemex");
    }
    //获取评论内容
    private void getComment(final int page){
        // Same paging rules as getPraise, with rows parsed by OtherUtil.getTalkComments and held
        // by commentQuickAdapter.
        RequestManager.getTalkPraiseIsUserOrTalkIsComment(mTalk.getId(), page, COMMENT_CODE, new RequestCallBack() {
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    if (code == 200){
                        String data = response.getString("data");
                        if(CheckDataIsNull(data)){
                            List<TalkComment> talkComments =OtherUtil.getTalkComments(data);
                            if (page > 1) {
                                commentQuickAdapter.addAll(talkComments);
                            } else {
                                commentQuickAdapter.replaceAll(talkComments);
                            }
                            contentLv.onRefreshComplete();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    contentLv.onRefreshComplete();
                }
            }
            public void onError() {
                // Same stale-failure guard as in getPraise, applied to mCommentPage.
                if (page > 1 && page == mCommentPage) {
                    mCommentPage--;
                }
                contentLv.onRefreshComplete();
            }
        }, "aldemex");
    }
    /**
     * 点击事件
     */
    public void onClick(View v) {
        // Cases key on view ids from both the activity layout and the inflated header, and the
        // header views register this activity as their listener in initListener.
        switch (v.getId()) {
            case R.id.talk_icon_iv:
            case R.id.talk_nickname_tv:
                // Opening the author's homepage requires a logged-in user; otherwise the tap does
                // nothing.
                if (OtherUtil.getIsLogin()) {
                    Intent userHome = new Intent(this, PersonalHomepage.class);
                    userHome.putExtra("userId", mTalk.getAuthor_id());
                    startActivity(userHome);
                }
                break;
            case R.id.header_back_iv:
                finish();
                break;
            case  R.id.one_image:
                ArrayList<String> list = new ArrayList<>();
                // Only one URL is sent because this view is shown only for a talk with exactly one
                // image.
                list.add(mTalk.getImages().get(0).getFile_url());
                Intent intent = new Intent("com.aldemex.club.SHOWIMAGE");
                intent.putStringArrayListExtra("urls", list);
                startActivity(intent);
                break;
            case R.id.talk_comment_ll:
                Intent commentIntent = new Intent(this,TalkCommentListActivity.class);
                commentIntent.putExtra("talkId",mTalk.getId());
                startActivity(commentIntent);
                break;
            case R.id.talk_praise_ll://点赞
                // Praise needs a login and is refused locally when mTalk already records the
                // user's praise.
                if (OtherUtil.getIsLogin()){
                    if(mTalk.isMyPraise()){
                        T.showShort("你已经赞过了！");
                    }else {
                        RequestManager.CircleContentPraise(mTalk.getId(), mTalk.getAuthor_id(), new RequestCallBack() {
                            public void onResponse(JSONObject response) {
                                try {
                                    int code = response.getInt("code");
                                    if(code == 200){

                                        // On success the count, both tab labels and the icon
                                        // update locally without reloading the talk. Praise page 1
                                        // is fetched again so the new user appears in the list.
                                        mTalk.setMyPraise(true);
                                        praiseNum++;
                                        praiseNumTv.setText("赞（"+praiseNum+"）");
                                        mPraiseNumTv.setText("赞（"+praiseNum+"）");
                                        praiseIv.setSelected(true);
                                        getPraise(mPraisePage = 1);
                                        sendBroadcast(1);

                                    }else{
                                        // Any code other than 200 is reported as already praised.
                                        T.showShort("您已经赞过了此条帖子！") ;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            public void onError() {

                            }
                        },"aldemex");
                    }
                }
                break;
            case R.id.talk_delete_iv:
                // Deletion waits for confirmation in the prompt dialog.
                DialogUtils.createPromptDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        delectTalk();
                    }
                });
                break;
        }
    }
    //删除随走
    private void delectTalk(){
        // Sends the current session id with the talk id. Only code 200 closes the screen and calls
        // sendBroadcast(1); any other outcome leaves it open.
        RequestManager.deleteTalk(mTalk.getId(), App.getSessionId(),new RequestCallBack() {
            public void onResponse(JSONObject response) {
                try {

                    int code = response.getInt("code");
                    if (code == 200) {
                        finish();
                        sendBroadcast(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            public void onError() {

            }
        }, this);
    }
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The image grid and the list share this listener and are told apart by the parent's id.
        if(parent.getId() == R.id.multiple_images){
            ArrayList<String> list = ((PictureAdapter)picturesGv.getAdapter()).getImageUrls();
            Intent intent = new Intent("com.aldemex.club.SHOWIMAGE");
            intent.putStringArrayListExtra("urls", list);
            // Passes the full URL list and the tapped index so the viewer opens on that picture.
            intent.putExtra("position",position);
            startActivity(intent);
        }else {
            // Header rows, which here are the talk body and the tab bar, get id -1 through
            // ListView's header wrapping, so this test skips them. For data rows the id is used as
            // the index into whichever adapter commentOrPraise selects.
            if(id >= 0){
                Intent intent = new Intent("com.aldemex.club.action.PERSONAL_HOMEPAGE");
                Bundle bundle = new Bundle();
                if (commentOrPraise == COMMENT_CODE){
                    bundle.putString("userId", commentQuickAdapter.getItem((int) id).getUserInfo().getId());
                }else {
                    bundle.putString("userId",praiseUserQuickAdapter.getItem((int) id).getId());
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
