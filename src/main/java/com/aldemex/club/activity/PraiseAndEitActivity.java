/*
 * Two tabs chosen by a segment control: praise notifications received by the signed-in user, and
 * posts that user praised. Each tab has its own pull-to-refresh list and page counter, and both
 * load through RequestManager.getMessage with a different second argument. Choosing a tab or
 * pulling down reloads page 1 with replaceAll; pulling up requests the next page and appends,
 * rolling the counter back on failure. One noData view serves both lists and is set only by the
 * request for the visible list. Praise rows render mention markup through the shared textHandler
 * and open the source item according to its type.
 */
package com.aldemex.club.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldemex.club.R;
import com.aldemex.club.adapter.TalkAdapter;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.PraiseMe;
import com.aldemex.club.domain.Talk;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.awesome.AtShow;
import com.aldemex.club.utils.awesome.AwesomeTextHandler;
import com.aldemex.club.view.SegmentControl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赞的界面
 */
public class PraiseAndEitActivity extends BaseActivity implements View.OnClickListener, SegmentControl.OnSegmentControlClickListener, PullToRefreshBase.OnRefreshListener2 {

	/**
	 * Source type strings matched in the row click handler to pick the detail screen.
	 */
	private static final String Activities_Type = "activity";
	private static final String Circle_Type = "circle";
	private static final String Dynaimc_Type = "information";
	private PraiseMeAdapter praiseMeQuickAdapter;
	/**
	 * 标题类
	 */
	private TextView titleTv;
	private ImageView backIv;
	private PullToRefreshListView praiseMeLv;
	private PullToRefreshListView myPraiseLv;
	private TalkAdapter talkAdapter;
    /**
     * A single handler serves every row; convert points it at each row's TextView before setting
     * the text.
     */
    private AwesomeTextHandler textHandler; 
	private SegmentControl praiseControl;
	
	/**
	 * Independent counters, one per list, so paging one tab never moves the other.
	 */
	private int mPraiseMePage;
	private int mMyPraisePage;
	
    private View noData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.praise_eit_activity);
		
// add mention span renderer
        textHandler = new AwesomeTextHandler();
        // The renderer matches mention anchors with a numeric href and the fixed colour font tag,
        // where the name after @ is Latin letters, CJK ideographs in the range 4E00 to 9FA5, or
        // the digits 0 through 9. It is set up before any data is loaded, because the praise rows
        // use it in convert.
        textHandler.addViewSpanRenderer("<a href=\"\\d+\"><font color='#009ff2'>@([A-Za-z]|[\\u4E00-\\u9FA5]|[0-9])+</font></a>", new AtShow());

		initView();
		initData();
	}


	/**
	 * 請求數據
	 */
	private void initData() {
		// Adapters are attached after initView has created the lists; only the initially visible
		// praise list loads now, and the other list first loads when its tab is chosen.
		praiseMeQuickAdapter = new PraiseMeAdapter(this, R.layout.praise_me_item);
		talkAdapter = new TalkAdapter(PraiseAndEitActivity.this, R.layout.talks_item, App.getUserId_2(), false);
		praiseMeLv.setAdapter(praiseMeQuickAdapter);
        myPraiseLv.setAdapter(talkAdapter);
        mPraiseMePage = 1;
        getPraiseMe(mPraiseMePage);
	}
	
	/**
	 * 獲得指定頁碼的資源
	 * @param page
	 */
	private void getPraiseMe(final int page) {
		RequestManager.getMessage(page, 3, new RequestCallBack() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// A non-200 code and a JSON error both roll the counter back; page 1 is never
					// decremented.
					if(response.getInt("code") == 200) {
		             List<PraiseMe> praiseMes = OtherUtil.getPraiseMes(response.getString("data"));
		             // Page 1 replaces the rows and later pages append.
		             if(page > 1)
		            	 praiseMeQuickAdapter.addAll(praiseMes);
		             else
		            	 praiseMeQuickAdapter.replaceAll(praiseMes);
					} else if(page > 1 && mPraiseMePage == page)
						mPraiseMePage--;
				} catch (JSONException e) {
					if(page > 1 && mPraiseMePage == page)
						mPraiseMePage--;
				} finally {
					// noData is shared with getMyPraise, so only the visible list's request
					// decides whether it shows.
					if(praiseMeLv.getVisibility() == View.VISIBLE) {
						if(praiseMeQuickAdapter.getCount() == 0)
							noData.setVisibility(View.VISIBLE);
						else
							noData.setVisibility(View.GONE);
					}
					// Ends the refresh indicator on every path.
					praiseMeLv.onRefreshComplete();
				}
				
			}

			@Override
			public void onError() {
				// Network errors get the same rollback; the rows already shown stay.
				if(page > 1 && mPraiseMePage == page)
					mPraiseMePage--;
				if(praiseMeLv.getVisibility() == View.VISIBLE) {
					if(praiseMeQuickAdapter.getCount() == 0)
						noData.setVisibility(View.VISIBLE);
					else
						noData.setVisibility(View.GONE);
				}
				praiseMeLv.onRefreshComplete();
			}
		}, "aldemex");
	}
	
	/**
	 * Mirrors getPraiseMe for the second tab, parsing data with getTalkList into the TalkAdapter.
	 */
	private void getMyPraise(final int page) {
		RequestManager.getMessage(page, 4, new RequestCallBack() {
			
			@Override
			public void onResponse(JSONObject response) {
				try {
					if(response.getInt("code") == 200) {
						List<Talk> talks = OtherUtil.getTalkList(response.getString("data"));
						 if(page > 1)
							 talkAdapter.addAll(talks);
			             else
			            	 talkAdapter.replaceAll(talks);
					} else if(page > 1 && mMyPraisePage == page)
						mMyPraisePage--;
				} catch (JSONException e) {
					if(page > 1 && mMyPraisePage == page)
						mMyPraisePage--;
				} finally {
					// Only the visible list decides the shared empty view.
					if(myPraiseLv.getVisibility() == View.VISIBLE) {
						if(talkAdapter.getCount() == 0)
							noData.setVisibility(View.VISIBLE);
						else
							noData.setVisibility(View.GONE);
					}
					myPraiseLv.onRefreshComplete();
				}
				
			}
			
			@Override
			public void onError() {
				if(page > 1 && mMyPraisePage == page)
					mMyPraisePage--;
				if(myPraiseLv.getVisibility() == View.VISIBLE) {
					if(talkAdapter.getCount() == 0)
						noData.setVisibility(View.VISIBLE);
					else
						noData.setVisibility(View.GONE);
				}
				myPraiseLv.onRefreshComplete();
			}
		}, "aldemex");
	}


	/**
	 * 初始化组件
	 */
	private void initView() {
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		backIv = (ImageView) findViewById(R.id.header_back_iv);
		praiseControl = (SegmentControl) findViewById(R.id.praise_select);
		praiseMeLv = (PullToRefreshListView) findViewById(R.id.praise_me_list);
		myPraiseLv = (PullToRefreshListView) findViewById(R.id.my_praise_list);
		noData = findViewById(R.id.no_data);
		
		titleTv.setText("赞");
		backIv.setOnClickListener(this);
		praiseControl.setOnSegmentControlClickListener(this);
		
		// The praise list starts visible, which the empty-view checks in both callbacks depend on.
		praiseMeLv.setVisibility(View.VISIBLE);
		myPraiseLv.setVisibility(View.GONE);
		
		// BOTH enables pull-down reload and pull-up paging; both lists share this activity as
		// listener and are told apart by view id.
		praiseMeLv.setMode(PullToRefreshBase.Mode.BOTH);
		myPraiseLv.setMode(PullToRefreshBase.Mode.BOTH);
		
		myPraiseLv.setOnRefreshListener(this);
		praiseMeLv.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only backIv is given this listener, so any click here closes the screen.
		this.finish();
	}

	/**
	 * 关于分段控制器的监听事件
	 * @param index
	 */
	@Override
	public synchronized void onSegmentControlClick(int index) {
		// Each tab choice resets its counter and reloads page 1, so switching back discards
		// appended pages.
		switch (index) {
		case 0://赞我
			mPraiseMePage = 1;
			getPraiseMe(1);
			praiseMeLv.setVisibility(View.VISIBLE);
			myPraiseLv.setVisibility(View.GONE);
			break;
		case 1://我赞
			mMyPraisePage = 1;
			getMyPraise(1);
			praiseMeLv.setVisibility(View.GONE);
			myPraiseLv.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The view id identifies which list was pulled, so only that list's counter is reset.
		switch(refreshView.getId()) {
		case R.id.praise_me_list://赞我
			mPraiseMePage = 1;
			getPraiseMe(1);
			break;
		case R.id.my_praise_list://我赞
			mMyPraisePage = 1;
			getMyPraise(1);
			break;
		}
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		switch(refreshView.getId()) {
		case R.id.praise_me_list://赞我
			// Pre-incrementing keeps the counter equal to the requested page, which the rollback
			// test needs.
			getPraiseMe(++mPraiseMePage);
			break;
		case R.id.my_praise_list://我赞
			getMyPraise(++mMyPraisePage);
			break;
		}
	}
	
	
	/**
	 * 赞我listView的适配器
	 */
	class PraiseMeAdapter extends QuickAdapter<PraiseMe> {
		public PraiseMeAdapter(Context context, int layoutResId) {
			super(context, layoutResId);
		}

		@Override
		protected void convert(BaseAdapterHelper helper, final PraiseMe item) {
			// A null project name shows 未关联房产; otherwise the label is 回复: followed by the name.
			String from = item.getPraiseUserInfo().getProjectEntity().getName();
			
			helper.setText(R.id.nickname_tv, item.getPraiseUserInfo().getUser_nicename())
			.setText(R.id.praise_time_tv, OtherUtil.getTime(item.getPraiseTime()))
			.setText(R.id.praise_from_tv, from == null ? "未关联房产" : "回复: " + from)
			.setImageUrl(R.id.praise_me_icon_iv, item.getPraiseUserInfo().getAvatar())
			.setOnClickListener(R.id.souse_layout, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = null;
					String id = item.getSourceId();
					// Chooses the detail screen from the source type and passes the source id
					// under that screen's own extra key.
					switch(item.getSourceType()) {
					case Activities_Type://活动
						intent = new Intent(PraiseAndEitActivity.this, ActivitiesDetailsActivity.class);
						intent.putExtra("activities", id);
						intent.putExtra("userId", App.getUserId_2());
						break;
					case Dynaimc_Type://资讯
						intent = new Intent(PraiseAndEitActivity.this, DynamicDetailActivity.class);
						intent.putExtra("dynamicUrl", "");
						intent.putExtra("dynamic", id);
						break;
					case Circle_Type://话题
						intent = new Intent(PraiseAndEitActivity.this, TalkDetailsActivity.class);
						intent.putExtra("talk", id);
						break;
					}
					startActivity(intent);
				}
			});
			TextView tv = (TextView) helper.getView(R.id.souse_content_tv);
			// The view is set before the text because one handler is shared by every row.
			textHandler.setView(tv);
			textHandler.setText(item.getContent());
			// The image is shown only for a non-empty URL, and the else branch resets visibility
			// on every bind.
			if(item.getImg() != null && !item.getImg().equals("")) {
				helper.setVisible(R.id.souse_icon, true)
				.setImageUrl(R.id.souse_icon, item.getImg());
			} else {
				helper.setVisible(R.id.souse_icon, false);
			}
		}
	}
}
