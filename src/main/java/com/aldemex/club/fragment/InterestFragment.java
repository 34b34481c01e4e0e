/*
 * Shows a feed of talks split into circles. setTabs fetches the circle list, fills a sliding tab
 * header and a header image above a pull-to-refresh list, then loads page 1 of the selected
 * circle. setContent requests pages for the current circleId, communityId and session, replacing
 * the list on page 1 and appending on later pages. circleId, mPosition and mPage are shared by the
 * tab request, the tab click listener, the pull listeners and the community picker, and each
 * setContent call uses whatever circleId was last assigned.
 */
package com.aldemex.club.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.aldemex.club.R;
import com.aldemex.club.activity.SendTalk;
import com.aldemex.club.adapter.TalkAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseFragment;
import com.aldemex.club.domain.Interest;
import com.aldemex.club.domain.Talk;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.HttpUtils;
import com.aldemex.club.utils.L;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.view.SelectCommunityPop;
import com.aldemex.club.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class InterestFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Every request from this fragment carries this tag, so HttpUtils.cancelRequest in the pull
     * listeners drops any in-flight circle-list or content request before a new page is asked for.
     */
    private static final String REQUEST_TAG = InterestFragment.class.getName();
    private final static String COMMUNITY_ID = "community_id";
    private final static String COMMUNITY_NAME = "community_name";
    private Context context;
    private TextView titleTv;
    private ImageView sendTalkIv;
    private RelativeLayout menuRl;
    private SlidingTabLayout headTabs;
    private View headTabsLayout;
    private ImageView headImage;

    private PullToRefreshListView circleLv;
    private TalkAdapter talkAdapter;
    private View noDataView;

    private String communityId;//社区ID
    private String communityName;//社区名
    private String circleId;//圈子ID

    private int mPage;
    /**
     * Index into tabList of the selected circle. It survives setTabs reloads, so a recreated view
     * reselects the circle at the same index.
     */
    private int mPosition = 0;//当前圈子栏目的position

    private List<Interest> tabList;//圈子栏目列表

    private View rootView;

    private View fab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Each new fragment instance starts on community id "0" with the title 全部社区, until the
        // picker changes both.
        communityName = "全部社区";
        communityId = "0";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.i("onCreateView");
        // Views are built, wired and cached once, but the title is reset and the tab list is
        // requested again each time onCreateView runs.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.interest_layout, container, false);
            initView();
            initListener();
        }
        titleTv.setText(communityName);
        setTabs();
        return rootView;
    }

    private void setTabs() {
        RequestManager.getCircleList(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Tabs are rebuilt only for code 200 and when CheckDataIsNull accepts the
                    // data; other replies and errors leave the existing tabs and list untouched.
                    if (response.getInt("code") == 200) {
                        String data = response.getString("data");
                        if (CheckDataIsNull(data)) {
                            if (tabList != null) tabList.clear();
                            tabList = JSON.parseArray(data, Interest.class);
                            List<String> headTabList = new ArrayList<>();
                            for (int i = 0; i < tabList.size(); i++) {
                                headTabList.add(tabList.get(i).getName());
                            }
                            headTabs.setList(headTabList);

                            // The previously selected index is kept, so after a reload the same
                            // tab position drives circleId, page 1 of the content and the header
                            // image.
                            circleId = tabList.get(mPosition).getId();
                            setContent(mPage = 1);
                            setheadImage(tabList.get(mPosition).getImage_url());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        }, REQUEST_TAG);
    }

    /**
     * Reloads page 1 of the current circle and community without touching the selected tab or
     * fetching the tab list again.
     */
    public void update() {
        mPage = 1;
        setContent(mPage);
    }

    private void setContent(final int page) {
        // Without a network only the refresh indicator is stopped, so a pull does not leave the
        // header spinning; mPage keeps any increment the pull made.
        if (CheckNetwork()) {
            RequestManager.getCircleContentList(circleId, App.getSessionId(), communityId, page, new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.getInt("code") == 200) {
                            String data = response.getString("data");
                            if (CheckDataIsNull(data)) {
                                noDataView.setVisibility(View.GONE);
                                List<Talk> talkList = OtherUtil.getTalkList(data);
                                // A page above 1 appends; page 1 replaces, so a pull-down, a tab
                                // switch or a community change drops older pages.
                                if (page > 1) {
                                    talkAdapter.addAll(talkList);
                                } else{
                                    talkAdapter.replaceAll(talkList);
                                }
                            } else {
                                // An empty reply on page 1 shows the no-data view and clears the
                                // list. On a later page it changes nothing and mPage is not
                                // stepped back, so the next pull-up asks for the page after it.
                                if (page == 1) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    talkAdapter.clear();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after the try block, so the indicator stops for non-200 codes and JSON
                    // errors as well as for successes.
                    circleLv.onRefreshComplete();
                }

                @Override
                public void onError() {
                    // Only rolls back when the failed page is still mPage: page 3 failing with
                    // mPage 3 leaves 2, while a stale failure after a reset to 1 is ignored.
                    if (page > 1 && page == mPage) {
                        mPage--;
                    }
                    circleLv.onRefreshComplete();

                }
            }, REQUEST_TAG);
        } else {
            circleLv.onRefreshComplete();
        }
    }

    private void setheadImage(String url) {
        BitmapUtil.setNetworkImage(url, headImage);
    }

    private void initView() {
        titleTv = (TextView) rootView.findViewById(R.id.interest_title_tv);
        sendTalkIv = (ImageView) rootView.findViewById(R.id.interest_send_talk_iv);
        menuRl = (RelativeLayout) rootView.findViewById(R.id.interest_title_rl);
        noDataView = rootView.findViewById(R.id.no_data);

        headTabsLayout = View.inflate(context, R.layout.tab_layout, null);
        headTabs = (SlidingTabLayout) headTabsLayout.findViewById(R.id.tabs);
        headTabs.setIsDividingLine(false);
        headTabs.setCustomTabView(R.layout.tabs_item, R.id.tabs_item_tv);
        headTabs.setSelectedIndicatorColors(getResources().getColor(R.color.red));
        fab = rootView.findViewById(R.id.float_btn);
        circleLv = (PullToRefreshListView) rootView.findViewById(R.id.circle_list);

        headImage = new ImageView(context);
        // ListView children, headers included, need AbsListView.LayoutParams. The height comes
        // from a dimension resource, and FIT_XY stretches any image to fill it.
        headImage.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.head_image_height)));
        headImage.setScaleType(ImageView.ScaleType.FIT_XY);
        headImage.setBackgroundResource(R.color.red);

        ListView listView = circleLv.getRefreshableView();
        listView.addHeaderView(headImage);
        listView.addHeaderView(headTabsLayout);

        circleLv.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter exists before any data arrives, so setContent can always call addAll,
        // replaceAll or clear on it.
        talkAdapter = new TalkAdapter(context, R.layout.talks_item, App.getUserId_2(), false);
        circleLv.setAdapter(talkAdapter);
    }

    private void initListener() {
        sendTalkIv.setOnClickListener(this);
        menuRl.setOnClickListener(this);
        headTabs.setOnItemTabClickListener(new SlidingTabLayout.OnItemTabClickListener() {
            @Override
            public void onItemTab(TextView tv, int position) {
                // Tapping the already selected tab does nothing. Otherwise page 1 of the new
                // circle is requested before mPosition is updated; the request has already taken
                // circleId, so the order does not affect which circle loads.
                if (mPosition != position) {
                    circleId = tabList.get(position).getId();
                    setContent(mPage = 1);
                    mPosition = position;
                    Interest i = tabList.get(mPosition);
                    setheadImage(i.getImage_url());
                }
            }
        });

        // PauseOnScrollListener pauses image loading during touch scrolls but not during flings,
        // and forwards scroll events to the wrapped listener that drives the float button.
        circleLv.getRefreshableView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The float button shows while the list moves and hides 1500 ms after it stops.
                // removeCallbacks cancels a pending hide when scrolling resumes, so an earlier
                // idle cannot hide the button mid-scroll.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    circleLv.postDelayed(runnable, 1500);
                } else {
                    circleLv.removeCallbacks(runnable);
                    fab.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        }));
        circleLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cancelling first keeps an older page's reply from landing after the new request,
                // e.g. a slow page 3 appending onto a list that a pull-down has just reset to page
                // 1.
                HttpUtils.cancelRequest(REQUEST_TAG);
                setContent(mPage = 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                HttpUtils.cancelRequest(REQUEST_TAG);
                // mPage advances before the request, and the onError rollback undoes it if this
                // page fails.
                setContent(++mPage);
            }
        });
        fab.setOnClickListener(this);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            fab.setVisibility(View.GONE);
        }
    };

    /**
     * Detaches the cached rootView so the next onCreateView can attach it to a new container,
     * since a view that still has a parent cannot be added again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup)rootView.getParent()).removeView(rootView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interest_title_rl:
                // The picker receives the current communityId. A selection scrolls to the top,
                // sets the new title, reloads page 1 for the new community, and stores the id and
                // name under the preference keys.
                if (OtherUtil.getIsLogin()) {
                    new SelectCommunityPop(context, communityId)
                            .setOnSelectItem(new SelectCommunityPop.OnSelectItem() {
                                @Override
                                public void onSelect(String comId, String comName) {
                                    communityId = comId;
                                    communityName = comName;
                                    circleLv.getRefreshableView().smoothScrollToPosition(0);
                                    titleTv.setText(communityName);
                                    setContent(mPage = 1);
                                    App.mSPUtils.put(COMMUNITY_ID, comId);
                                    App.mSPUtils.put(COMMUNITY_NAME, communityName);
                                }
                            }).showPopupWindow(menuRl);
                } else {
                    T.showShort(getString(R.string.login_prompt));

                }
                break;
            case R.id.interest_send_talk_iv:
                if (OtherUtil.getIsLogin()) {
                    Intent sendTalkIntent = new Intent(context, SendTalk.class);
                    // Sends the first tab's circle id, whichever tab is selected. Before the tabs
                    // have loaded it sends "0", so the circle is picked in SendTalk.
                    sendTalkIntent.putExtra("circleId", tabList == null || tabList.isEmpty() ? "0" : tabList.get(0).getId());
                    startActivity(sendTalkIntent);
                } else {
                    T.showShort("请登陆后再使用");
                }

                break;
            case R.id.float_btn:
                // Jumps straight to the top without animation, unlike the smooth scroll used after
                // a community change.
                circleLv.getRefreshableView().setSelection(0);
                break;

        }
    }
}
