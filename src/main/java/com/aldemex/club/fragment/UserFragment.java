/*
 * Builds the "me" tab: a fixed list of menu rows plus a header frame that shows either a
 * login/register view or the user's profile, depending on App's login flag. onCreateView inflates
 * and wires everything once and caches the root view; onHiddenChanged, update and onActivityResult
 * later refresh the same views. initData fetches the profile into userInfo and App, and
 * setUserData copies it into the header and count labels. Menu rows are clickable only while
 * logged in. A server-side "not logged in" reply switches the fragment back to the logged-out
 * header and opens the login screen.
 */
package com.aldemex.club.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.R;
import com.aldemex.club.activity.AboutActivity;
import com.aldemex.club.activity.AccountDataActivity;
import com.aldemex.club.activity.AttentionOrShieldActivity;
import com.aldemex.club.activity.BuildingActivity;
import com.aldemex.club.activity.ConnectHouseActivity;
import com.aldemex.club.mvp.ui.activity.ManagementAddressActivity;
import com.aldemex.club.activity.MeTalkActivity;
import com.aldemex.club.activity.MyMessagesActivity;
import com.aldemex.club.activity.MyVBeanActivity;
import com.aldemex.club.activity.RegisterActivity;
import com.aldemex.club.activity.RepairListActivity;
import com.aldemex.club.mvp.ui.activity.SettingActivity;
import com.aldemex.club.activity.StoreOrderListActivity;
import com.aldemex.club.activity.SuggestActivity;
import com.aldemex.club.activity.UserActivitiesList;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseFragment;
import com.aldemex.club.domain.UserInfo;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.HttpUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Passed to startActivityForResult for login, but onActivityResult has no case for it, so a
	 * login result falls to the default branch.
	 */
	private static final int LOGIN_REQUEST_CODE = 0;
	private static final int REGISTER_REQUEST_CODE = 1;
	/**
	 * Shared by the attention and shield screens; a result of 1 from either triggers a full
	 * update().
	 */
	private static final int ATTENTION_SHIELD_CODE = 2;
	private View rootView;
	private Context context;
	private RelativeLayout connectionRl;
	private RelativeLayout homeLetterRl;
	private RelativeLayout msgRl;
	private RelativeLayout attentionRl;
	private RelativeLayout shieldRl;
	private RelativeLayout suggestRl;
	private RelativeLayout repairRl;
	private RelativeLayout aboutRl;
	private RelativeLayout orderRl;
	private RelativeLayout postRl;
	private RelativeLayout addressRl;
	private FrameLayout frame;
	private TextView otherTv;
	private CircleImageView headIcon;
	private TextView nameTv;
	private TextView attentionNumTv;
	private TextView shieldNumTv;
	private TextView vBeanNumTv;
	private TextView vBeanTv;
	private TextView activitiesTv;
	private TextView activitiesNumTv;
	private RelativeLayout vDetailsRl;
	private RelativeLayout activitiesDetailsRl;
	private ImageView identityIv;
	private ImageView msgPoint;
	/**
	 * True until the first profile request starts; after that, initData reuses App's cached user
	 * info unless that cache is null.
	 */
	private boolean isFirst = true;

	private boolean isLogin;
	/**
	 * Caches the two header views under the keys "HasLanded" and "NoLanding", so switching login
	 * state reuses an inflated view instead of inflating again.
	 */
	private HashMap<String, View> hashMap;

	private UserInfo userInfo;

	/**
	 * Last avatar URL loaded into headIcon, used by setUserData to skip reloading an unchanged
	 * image.
	 */
	private String avatarUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Login state is read once here; it only changes later through update() or a failed
		// profile request in initData.
		isLogin = App.isLogin();
		context = getActivity();
		hashMap = new HashMap<String, View>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view survives view destruction, so setup, listeners and the first data and
		// message checks run only on the first onCreateView.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.me_layout, container, false);
			initView();
			initListener();
			initData();
			checkNewMsg();
		}
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Runs when the fragment becomes visible again; it hits the network only if the cached
		// user info is gone.
		if (!hidden) {
			initData();
		}
	}

	/**
	 * 更新页面
	 */
	public void update() {
		isLogin = App.isLogin();
		// Header and clickability must be switched before initData, because setUserData writes
		// into views that only exist in the logged-in header.
		setLayout();
		setClickable(isLogin);
		initData();
	}

	/**
	 * 检测新消息
	 */
	public void checkNewMsg() {
		// Only asks when logged in; replies other than code 200 and network errors leave the dot
		// unchanged.
		if (App.isLogin()) {
			RequestManager.getMessageInfo(true, new RequestCallBack() {

				@Override
				public void onResponse(JSONObject response) {
					try {
						if (response.getInt("code") == 200) {
							boolean isNew = response.getJSONObject("data").getBoolean("isNew");
							msgPoint.setVisibility(isNew ? View.VISIBLE : View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError() {

				}

			}, "aldemex");
		}
	}

	/**
	 * 设置消息点显示与隐藏
	 */
	public void updateMsg(boolean isNewMsg) {
		msgPoint.setVisibility(isNewMsg ? View.VISIBLE : View.GONE);
	}

	/**
	 * Covers the menu rows and the settings button, but not the header's own login, register,
	 * avatar or counter views.
	 */
	private void setClickable(boolean b) {
		connectionRl.setClickable(b);
		homeLetterRl.setClickable(b);
		msgRl.setClickable(b);
		attentionRl.setClickable(b);
		shieldRl.setClickable(b);
		suggestRl.setClickable(b);
		repairRl.setClickable(b);
		aboutRl.setClickable(b);
		orderRl.setClickable(b);
		postRl.setClickable(b);
		addressRl.setClickable(b);
		otherTv.setClickable(b);
	}

	private void initListener() {
		connectionRl.setOnClickListener(this);
		homeLetterRl.setOnClickListener(this);
		msgRl.setOnClickListener(this);
		attentionRl.setOnClickListener(this);
		shieldRl.setOnClickListener(this);
		suggestRl.setOnClickListener(this);
		repairRl.setOnClickListener(this);
		aboutRl.setOnClickListener(this);
		orderRl.setOnClickListener(this);
		postRl.setOnClickListener(this);
		otherTv.setOnClickListener(this);
		addressRl.setOnClickListener(this);

		// setOnClickListener makes each view clickable, so the logged-out state has to be
		// reapplied after the listeners are set.
		setClickable(isLogin);

	}

	private void initView() {
		// init header
		rootView.findViewById(R.id.header_title_tv).setVisibility(View.GONE);
		rootView.findViewById(R.id.header_back_iv).setVisibility(View.GONE);
		// The header's right text view is hidden here with the others, then shown again below as
		// the settings button.
		rootView.findViewById(R.id.header_other_tv).setVisibility(View.GONE);
		msgPoint = (ImageView) rootView.findViewById(R.id.me_msg_point);
		connectionRl = (RelativeLayout) rootView.findViewById(R.id.me_connection_rl);
		homeLetterRl = (RelativeLayout) rootView.findViewById(R.id.me_home_letter_rl);
		msgRl = (RelativeLayout) rootView.findViewById(R.id.me_msg_rl);
		attentionRl = (RelativeLayout) rootView.findViewById(R.id.me_attention_rl);
		shieldRl = (RelativeLayout) rootView.findViewById(R.id.me_shield_rl);
		suggestRl = (RelativeLayout) rootView.findViewById(R.id.me_suggest_rl);
		repairRl = (RelativeLayout) rootView.findViewById(R.id.me_repair_rl);
		aboutRl = (RelativeLayout) rootView.findViewById(R.id.me_about_rl);
		orderRl = (RelativeLayout) rootView.findViewById(R.id.me_order_rl);
		postRl = (RelativeLayout) rootView.findViewById(R.id.me_talk_rl);
		addressRl = (RelativeLayout) rootView.findViewById(R.id.me_address_lv);
		frame = (FrameLayout) rootView.findViewById(R.id.me_frame);
		attentionNumTv = (TextView) rootView.findViewById(R.id.me_attention_tv);
		shieldNumTv = (TextView) rootView.findViewById(R.id.me_shield_tv);
		otherTv = (TextView) rootView.findViewById(R.id.header_other_tv);
		otherTv.setVisibility(View.VISIBLE);
		otherTv.setText("设置");

		setLayout();

	}

	/**
	 * Picks the cached header for the current login state, or inflates and caches it through
	 * getLayout.
	 */
	private void setLayout() {
		// init frame;
		View view = null;
		if (isLogin) {
			view = hashMap.get("HasLanded");
		} else {
			view = hashMap.get("NoLanding");
		}
		if (view == null) {
			view = getLayout();
		}
		// Clearing the frame first detaches the previous header, so a cached view that is still
		// attached can be added again without already having a parent.
		frame.removeAllViews();
		frame.addView(view);
	}

	@Override
	public void onDestroyView() {
		((ViewGroup) rootView.getParent()).removeView(rootView);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// The ids come from three places: the page's fixed rows, the settings button and whichever
		// header view is currently in the frame.
		switch (v.getId()) {
		case R.id.header_other_tv:
			Intent setting = new Intent(context, SettingActivity.class);
			startActivity(setting);
			break;
		case R.id.user_head_iv:
			Intent head = new Intent(context, AccountDataActivity.class);
			Bundle bundle = new Bundle();
			// Passes the most recently loaded profile; it is null if no profile has been loaded
			// yet.
			bundle.putParcelable("userInfo", userInfo);
			head.putExtras(bundle);
			startActivity(head);
			break;
		case R.id.user_left_rl:
			Intent myVBean = new Intent(context, MyVBeanActivity.class);
			startActivity(myVBean);
			break;
		case R.id.user_right_rl:
			Intent activities = new Intent(context, UserActivitiesList.class);
			activities.putExtra("userId", App.getUserId_2());
			startActivity(activities);
			break;
		case R.id.me_login_tv:
			Intent login = new Intent(context, LoginActivity.class);
			startActivityForResult(login, LOGIN_REQUEST_CODE);
			break;
		case R.id.me_register_tv:
			Intent register = new Intent(context, RegisterActivity.class);
			startActivity(register);
			break;
		case R.id.me_connection_rl:
			Intent connection = new Intent(context, ConnectHouseActivity.class);
			startActivity(connection);
			break;
		case R.id.me_order_rl:
			Intent meOrder = new Intent(context, StoreOrderListActivity.class);
			startActivity(meOrder);
			break;
		case R.id.me_home_letter_rl:
			// The home letter, suggestion and repair rows require checkVIP(); otherwise a prompt
			// is shown and no screen opens.
			if (!checkVIP()) {
				T.showShort(R.string.vip_prompt);
				break;
			}
			Intent letter = new Intent(context, BuildingActivity.class);
			startActivity(letter);
			break;
		case R.id.me_talk_rl:
			Intent meTalk = new Intent(context, MeTalkActivity.class);
			startActivity(meTalk);
			break;
		case R.id.me_msg_rl:
			Intent msg = new Intent(context, MyMessagesActivity.class);
			startActivity(msg);
			break;
		case R.id.me_address_lv:
			Intent address = new Intent(context, ManagementAddressActivity.class);
			startActivity(address);
			break;
		case R.id.me_attention_rl:
			Intent attention = new Intent(context, AttentionOrShieldActivity.class);
			attention.putExtra("type", AttentionOrShieldActivity.ATTENTION_TYPE);
			attention.putExtra("userId", App.getUserId_2());
			startActivityForResult(attention, ATTENTION_SHIELD_CODE);
			break;
		case R.id.me_shield_rl:
			Intent shield = new Intent(context, AttentionOrShieldActivity.class);
			shield.putExtra("type", AttentionOrShieldActivity.SHIELD_TYPE);
			shield.putExtra("userId", App.getUserId_2());
			startActivityForResult(shield, ATTENTION_SHIELD_CODE);
			break;
		case R.id.me_suggest_rl:
			if (!checkVIP()) {
				T.showShort(R.string.vip_prompt);
				break;
			}
			Intent suggest = new Intent(context, SuggestActivity.class);
			startActivity(suggest);
			break;
		case R.id.me_repair_rl:
			if (!checkVIP()) {
				T.showShort(R.string.vip_prompt);
				break;
			}
			Intent repair = new Intent(context, RepairListActivity.class);
			startActivity(repair);
			break;
		case R.id.me_about_rl:
			Intent about = new Intent(context, AboutActivity.class);
			startActivity(about);
			break;

		default:
			break;
		}
	}

	/**
	 * get the view
	 */
	public View getLayout() {
		View view = null;
		if (isLogin) {
			// Inflated without a parent because setLayout adds it to the frame itself.
			view = LayoutInflater.from(context).inflate(R.layout.individual_head_layout, null);
			headIcon = (CircleImageView) view.findViewById(R.id.user_head_iv);
			identityIv = (ImageView) view.findViewById(R.id.user_identity_iv);
			vBeanNumTv = (TextView) view.findViewById(R.id.user_left_num_tv);
			activitiesNumTv = (TextView) view.findViewById(R.id.user_right_num_tv);
			nameTv = (TextView) view.findViewById(R.id.user_nickname_tv);
			vBeanTv = (TextView) view.findViewById(R.id.user_left_tv);
			activitiesTv = (TextView) view.findViewById(R.id.user_right_tv);
			vDetailsRl = (RelativeLayout) view.findViewById(R.id.user_left_rl);
			activitiesDetailsRl = (RelativeLayout) view.findViewById(R.id.user_right_rl);

			vBeanTv.setText("我的V豆");
			activitiesTv.setText("参加的活动");
			vDetailsRl.setOnClickListener(this);
			activitiesDetailsRl.setOnClickListener(this);
			headIcon.setOnClickListener(this);
			hashMap.put("HasLanded", view);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.login_layout, null);

			view.findViewById(R.id.me_login_tv).setOnClickListener(this);
			view.findViewById(R.id.me_register_tv).setOnClickListener(this);
			hashMap.put("NoLanding", view);
		}

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ATTENTION_SHIELD_CODE:
			// Only a result code of 1 refreshes the page, because attention and shield counts may
			// have changed; other codes are ignored.
			if (resultCode == 1) {
				update();
			}
			break;
		default:
			break;
		}
	}

	private void initData() {
		if (isLogin) {
			// Example: the first call after login always fetches; later calls with App's user info
			// still set read it directly through the else branch.
			if (isFirst || App.getUserInfo() == null) {
				// Cleared before the request starts, so a second call made while the request is in
				// flight reads App's cache rather than starting another fetch, unless that cache
				// is null.
				isFirst = false;
				final Dialog dialog = DialogUtils.createLoadingDialog(context, "加载中...");
				dialog.show();
				// Cancels any request still pending under this class's name before starting a new
				// one.
				HttpUtils.cancelRequest(UserFragment.class.getName());
				RequestManager.RequestUserInfo(new RequestCallBack() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							int code = response.getInt("code");
							String data = response.getString("data");
							switch (code) {
							case 200:
								// When CheckDataIsNull returns false the handler returns early;
								// the finally block still dismisses the loading dialog.
								if (!CheckDataIsNull(data)) {
									return;
								}
								userInfo = JSON.parseObject(data, UserInfo.class);
								if (userInfo == null) {
									T.showShort("获取资料失败");
									return;
								}
								// Shared through App so that later initData calls and other
								// screens can reuse it without another request.
								App.setUserInfo(userInfo);
								setUserData();
								break;
							// Any code other than 200 is treated as a lost session: the login flag
							// is cleared in memory, in App and in storage, the logged-out header
							// is shown, the rows are disabled and the login screen is opened.
							default:
								T.showShort(response.getString("message"));
								isLogin = false;
								App.setIsLogin(isLogin);
								OtherUtil.saveIsLogin(isLogin);
								setLayout();
								setClickable(isLogin);
								Intent intent = new Intent(context, LoginActivity.class);
								context.startActivity(intent);
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Runs on every path through onResponse, including the early returns
							// and JSON errors, so the dialog never stays open after a response.
							dialog.dismiss();
						}
					}

					@Override
					public void onError() {
						// On a network error only a message is shown; login state and views are
						// left unchanged.
						T.showShort(getString(R.string.loading_str));
						dialog.dismiss();
					}
				}, this);
			} else {
				userInfo = App.getUserInfo();
				setUserData();
			}
		}
	}

	private void setUserData() {
		// A null userInfo leaves every header label as it was.
		if (userInfo != null) {
			nameTv.setText(userInfo.getUser_nicename() == null ? "" : userInfo.getUser_nicename());
			// avatarUrl starts as "", so the first call always loads the image. Later calls reload
			// only when the URL changes. A null avatar is stored as "", so later calls load the
			// image again.
			if (avatarUrl != null) {
				if (avatarUrl.equals("")) {
					avatarUrl = userInfo.getAvatar() == null ? "" : userInfo.getAvatar();
					BitmapUtil.setNetworkImage(userInfo.getAvatar(), headIcon);
				} else if (!avatarUrl.equals(userInfo.getAvatar())) {
					avatarUrl = userInfo.getAvatar() == null ? "" : userInfo.getAvatar();
					BitmapUtil.setNetworkImage(userInfo.getAvatar(), headIcon);
				}
			}

			// The badge and the connection row are only changed when rank_id is non-empty. A VIP
			// gets the gold badge and the connection row is hidden; any other user gets the blue
			// badge and the row is shown.
			if (userInfo.getRank_id() != null && userInfo.getRank_id().length() > 0) {
				if (checkVIP()) {
					identityIv.setImageResource(R.mipmap.gold_user);
					connectionRl.setVisibility(View.GONE);
				} else {
					identityIv.setImageResource(R.mipmap.blue_user);
					connectionRl.setVisibility(View.VISIBLE);
				}
			}

			// Counts arrive as strings and are shown as is; a null count shows as an empty label.
			vBeanNumTv.setText(userInfo.getV_bean_number() == null ? "" : userInfo.getV_bean_number());
			activitiesNumTv.setText(userInfo.getApply_activities() == null ? "" : userInfo.getApply_activities());
			attentionNumTv.setText(userInfo.getAttention_number() == null ? "" : userInfo.getAttention_number());
			shieldNumTv.setText(userInfo.getPrevent_number() == null ? "" : userInfo.getPrevent_number());
		}
	}

}
