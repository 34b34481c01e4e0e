/*
 * Builds the club home screen: a rotating banner, short lists of activities and dynamics, and
 * shortcut tiles for QR scanning, repairs, the VBeanStoreActivity and two "more" pages. The
 * inflated view is kept in a field and reused, so setup runs only once, but every view creation
 * and every pull-to-refresh starts getBanner. Both banner callbacks go on to getData, which sends
 * the activities and dynamics requests side by side. Only the activities response ends the refresh
 * indicator. Banner rotation pauses when the fragment is hidden or stopped, and restarts when it
 * is shown or when banners load.
 */
package com.aldemex.club.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.aldemex.club.R;
import com.aldemex.club.activity.ActivitiesDetailsActivity;
import com.aldemex.club.activity.ActivitiesOrDynamicActivity;
import com.aldemex.club.activity.DynamicDetailActivity;
import com.aldemex.club.activity.RepairListActivity;
import com.aldemex.club.activity.ScanningQRCode;
import com.aldemex.club.activity.VBeanStoreActivity;
import com.aldemex.club.adapter.HomeBannerHolderView;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.base.BaseFragment;
import com.aldemex.club.domain.Activities;
import com.aldemex.club.domain.Banner;
import com.aldemex.club.domain.Dynamic;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.CPUUtil;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.view.WrapHeightListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VCulbHomePagerFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Inflated once and kept across onDestroyView and onCreateView, so view lookups, listeners and
     * adapters are set up only on the first creation.
     */
    private View rootView;
    private ConvenientBanner<Banner> convenientBanner;
    /**
     * Host activity captured in onCreate, before any view exists; used for the adapters, the
     * intents and the CPU check.
     */
    private Context context;
    private QuickAdapter<Activities> activitiesQuickAdapter;
    private QuickAdapter<Dynamic> dynamicQuickAdapter;
    private WrapHeightListView mActivitiesLv, mDynamicLv;
    private TextView actMoreTv, dynamicMoreTv;
    private ImageView mQRCode;
    private RelativeLayout mRepairRl, mVBeanRl;

    /**
     * Pull-to-refresh container; its refresh listener reloads the banner, and the banner callbacks
     * then reload both lists.
     */
    private PullToRefreshScrollView refreshScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // True on first creation only; a later call returns the same view, which onDestroyView
        // detached from its old parent. initView must run before initListener and initData,
        // because both use the views it looks up.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.aldemex_club_latyou, container, false);
            initView();
            initListener();
            initData();
        }
        // Runs on every view creation, not only the first, so coming back to this fragment
        // refreshes the banner and the lists.
        getBanner();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Rotation is paused while hidden and restarted with a 5000 ms interval when the fragment
        // is shown again.
        if (hidden)
        {
            convenientBanner.stopTurning();
        }
        else
        {
            convenientBanner.startTurning(5000);
        }
    }

    public void initData()
    {
        activitiesQuickAdapter = new QuickAdapter<Activities>(context, R.layout.activities_item_layout)
        {
            @Override
            protected void convert(BaseAdapterHelper helper, Activities item)
            {
                // The remaining-time text is filled only when need_apply is 1 and set blank
                // otherwise, so a reused row never keeps stale text. The first row gets ic_new and
                // every later row ic_old; positions 0, 1 and 2 give new, old, old.
                helper.setText(R.id.activities_title_tv, item.getName()).setText(R.id.activities_content_tv, item.getDescription())
                        .setText(R.id.activities_reade_num_tv, item.getPage_view())
                        .setText(R.id.activities_enroll_num_tv, item.getActivity_apply_quantity() + "人报名")
                        .setText(R.id.activities_surplus_time_tv, item.getNeed_apply() == 1 ? OtherUtil.getSurplusTime(item.getApply_end_time()) : "")
                        .setImageUrl(R.id.activities_picture_iv, item.getIndex_img())
                        .setImageResource(R.id.activities_icon_iv, helper.getPosition() > 0 ? R.mipmap.ic_old : R.mipmap.ic_new);
            }

            // Show at most three items on the home page
            @Override
            public int getCount()
            {
                // With five loaded items the count is 3; with two items it falls through to
                // super.getCount().
                return data.size() <= 3 ? super.getCount() : 3;
            }
        };

        dynamicQuickAdapter = new QuickAdapter<Dynamic>(context, R.layout.dynamic_item_layout)
        {
            @Override
            protected void convert(BaseAdapterHelper helper, Dynamic item)
            {
                helper.setText(R.id.dynamic_item_plate_tv, item.getTitle()).setText(R.id.dynamic_item_title_tv, item.getExcerpt())
                        .setText(R.id.dynamic_item_msg_num_tv, item.getComment_count())
                        .setText(R.id.dynamic_item_reade_num_tv, item.getHits())
                        .setImageUrl(R.id.dynamic_item_picture_iv, item.getImage());
            }

            // Same three-row cap as the activities list, which holds even if the server returns
            // more rows than requested.
            @Override
            public int getCount()
            {
                return data.size() <= 3 ? super.getCount() : 3;
            }
        };

        // Both adapters start empty; rows appear only once getData calls replaceAll.
        mActivitiesLv.setAdapter(activitiesQuickAdapter);
        mDynamicLv.setAdapter(dynamicQuickAdapter);
    }

    private void getBanner()
    {
        // The banner request comes first, and both of its callbacks end in getData, so the lists
        // load after the banner response whether or not it succeeded.
        RequestManager.getBanners(new RequestCallBack()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    // Any code other than 200 leaves the current pages and rotation state
                    // unchanged.
                    if (response.getInt("code") == 200)
                    {
                        String data = response.getString("data");
                        List<Banner> banners = JSON.parseArray(data, Banner.class);
                        // A null or empty list keeps the previous pages; the finally block still
                        // loads the lists.
                        if (null == banners || banners.size() == 0)
                        {
                            return;
                        }
                        // Each page is drawn by a new HomeBannerHolderView, and the indicator uses
                        // the indicator_off and indicator_on drawables, aligned to the right.
                        convenientBanner.setPages(new CBViewHolderCreator<HomeBannerHolderView>()
                        {
                            @Override
                            public HomeBannerHolderView createHolder()
                            {
                                return new HomeBannerHolderView();
                            }
                        }, banners).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                                .setPageIndicator(new int[]{R.drawable.indicator_off, R.drawable.indicator_on})
                                .setPageIndicatorVisible(true)
                                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
                        // Rotation is restarted with a 5000 ms interval after each successful
                        // load.
                        convenientBanner.startTurning(5000);
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // Runs even after a non-200 code, an empty banner list (the early return still
                    // reaches finally) or a JSON error. Lists therefore load regardless of the
                    // banner outcome, as they do after a failed banner request.
                    getData();
                }
            }

            @Override
            public void onError()
            {
                getData();
            }
        }, "aldemex");
    }

    /**
     * Two independent requests whose responses can arrive in either order; each callback updates
     * only its own adapter.
     */
    private void getData()
    {
        RequestManager.getActivitiesList(1, 3, new RequestCallBack()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    if (response.getInt("code") == 200)
                    {
                        // Activities are read from data.datas, while dynamics are read from
                        // data.list.
                        String datas = response.getJSONObject("data").getString("datas");
                        // When CheckDataIsNull returns false, the adapter keeps its previous
                        // items.
                        if (!CheckDataIsNull(datas))
                        {
                            return;
                        }
                        List<Activities> activities = JSON.parseArray(datas, Activities.class);
                        // The list is replaced rather than appended to, so a refresh never
                        // duplicates rows.
                        activitiesQuickAdapter.replaceAll(activities);
                        // Only the activities response scrolls back to the top. It ends the
                        // pull-to-refresh indicator whatever its outcome; the dynamics response
                        // does neither.
                        refreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // Placed in finally so the indicator also stops after a non-200 code, a JSON
                    // error or the early return.
                    refreshScrollView.onRefreshComplete();
                }
            }

            @Override
            public void onError()
            {
                // A failed request also stops the indicator; otherwise the refresh spinner would
                // stay visible.
                refreshScrollView.onRefreshComplete();
            }
        }, "aldemex");

        // This request is not tied to the refresh indicator, so its list can update after the
        // spinner has already stopped.
        RequestManager.dynamicList(1, 3, 1, new RequestCallBack()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    if (response.getInt("code") == 200)
                    {
                        String list = response.getJSONObject("data").getString("list");
                        if (!CheckDataIsNull(list))
                        {
                            return;
                        }
                        List<Dynamic> dynamics = JSON.parseArray(list, Dynamic.class);
                        dynamicQuickAdapter.replaceAll(dynamics);
                        dynamicQuickAdapter.notifyDataSetChanged();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError()
            {

            }
        }, "aldemex");
    }

    private void initListener()
    {
        mRepairRl.setOnClickListener(this);
        mVBeanRl.setOnClickListener(this);
        actMoreTv.setOnClickListener(this);
        dynamicMoreTv.setOnClickListener(this);
        mQRCode.setOnClickListener(this);

        // The pull gesture restarts the whole chain from getBanner, so the banner and both lists
        // reload.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                getBanner();
            }
        });

        mActivitiesLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent activityIt = new Intent(context, ActivitiesDetailsActivity.class);
                // getItem(position) reads the adapter's current data, so after a refresh a click
                // opens the row as it now stands. Only the item id is passed, under the
                // "activities" key.
                activityIt.putExtra("activities", activitiesQuickAdapter.getItem(position).getId());
                startActivity(activityIt);
            }
        });
        mDynamicLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent dynamicIt = new Intent(context, DynamicDetailActivity.class);
                // The detail screen gets both the id and the detail URL, under "dynamic" and
                // "dynamicUrl".
                dynamicIt.putExtra("dynamic", dynamicQuickAdapter.getItem(position).getId());
                dynamicIt.putExtra("dynamicUrl", dynamicQuickAdapter.getItem(position).getDetail_url());
                startActivity(dynamicIt);
            }
        });
    }

    private void initView()
    {
        // onCreateView calls this right after inflating, so the guard only matters for a call made
        // before inflation.
        if (rootView != null)
        {
            actMoreTv = (TextView) rootView.findViewById(R.id.club_activities_more_tv);
            dynamicMoreTv = (TextView) rootView.findViewById(R.id.club_dynamics_more_tv);
            mQRCode = (ImageView) rootView.findViewById(R.id.club_qr_code_iv);

            // An unchecked cast; its generic type has to match the Banner list that getBanner
            // passes to setPages.
            convenientBanner = (ConvenientBanner<Banner>) rootView.findViewById(R.id.banner);
            mRepairRl = (RelativeLayout) rootView.findViewById(R.id.club_repair_rl);
            mVBeanRl = (RelativeLayout) rootView.findViewById(R.id.club_vdou_rl);

            mActivitiesLv = (WrapHeightListView) rootView.findViewById(R.id.club_activities_lv);
            mDynamicLv = (WrapHeightListView) rootView.findViewById(R.id.club_dynamics_lv);

            refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.club_refresh);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.club_qr_code_iv:
                // When the reported arch type is "64", a toast is shown and the break skips
                // launching the scanner.
                if (CPUUtil.getArchType(context).equals("64")) {
                    com.aldemex.club.utils.T.showShort("扫一扫功能目前不支持64位的手机，我们会尽快适配！");
                    break;
                }
                Intent qrcode = new Intent(context, ScanningQRCode.class);
                context.startActivity(qrcode);
                break;
            case R.id.club_repair_rl:
                // Repairs need both a login and a passing checkVIP. Each failure shows its own
                // prompt and returns before anything is launched.
                if (!OtherUtil.getIsLogin())
                {
                    com.aldemex.club.utils.T.showShort(getString(R.string.login_prompt));
                    return;
                }
                if (!checkVIP())
                {
                    com.aldemex.club.utils.T.showShort(getString(R.string.vip_prompt));
                    return;
                }
                Intent repair = new Intent(context, RepairListActivity.class);
                startActivity(repair);
                break;
            case R.id.club_vdou_rl:
                // Opens with no login or VIP check, unlike the repair tile.
                Intent vBean = new Intent(context, VBeanStoreActivity.class);
                startActivity(vBean);
                break;
            case R.id.club_activities_more_tv:
                Intent activitiesMore = new Intent(context, ActivitiesOrDynamicActivity.class);
                // The shared ActivitiesOrDynamicActivity receives code 1 from the activities link
                // and code 2 from the dynamics link.
                activitiesMore.putExtra("code", 1);
                startActivity(activitiesMore);
                break;
            case R.id.club_dynamics_more_tv:
                Intent dynamicsMore = new Intent(context, ActivitiesOrDynamicActivity.class);
                dynamicsMore.putExtra("code", 2);
                startActivity(dynamicsMore);
                break;
        }
    }

    /**
     * The retained rootView must be detached from its parent, because a View can have only one
     * parent. Without this, returning it again from onCreateView would throw an
     * IllegalStateException when it is re-added.
     */
    @Override
    public void onDestroyView()
    {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Rotation stops here and resumes only where startTurning is called: when banners load
        // again, or when onHiddenChanged reports that the fragment is shown.
        convenientBanner.stopTurning();
    }


}
