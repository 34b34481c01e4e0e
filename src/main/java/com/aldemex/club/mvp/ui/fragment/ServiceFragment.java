/*
 * Shows a fixed menu of service entries in five stage groups, with a header holding a search icon
 * and a message icon that carries a new-message badge. The badge is set in three places: from the
 * app cache in initData, from MainActivity's notifications registered in onAttach, and from
 * setData when it receives a Boolean. getServiceGroupList and getServiceList build the menu in
 * code, and a tapped entry's address is handed to ProjectUtil.route. The message icon first checks
 * that the account is online.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.mvp.model.entity.ServiceEntity;
import com.aldemex.club.mvp.model.entity.ServiceGroupEntity;
import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.mvp.ui.activity.MessageActivity;
import com.aldemex.club.mvp.ui.activity.SearchActivity;
import com.aldemex.club.mvp.ui.adapter.ServiceGroupAdapter;
import com.aldemex.club.mvp.ui.adapter.ServiceListAdapter;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.utils.ColorDividerItemDecoration;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ScreenUtils;
import com.aldemex.club.widget.badge.BadgeImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ServiceFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

	@Inject
	protected ServiceListAdapter listAdapter;

	@BindView(R.id.view_root)
	View viewRoot;
	@BindView(R.id.iv_home_message)
	BadgeImageView viewMessage;
	@BindView(R.id.rv_service)
	RecyclerView rvService;

	/**
	 * Stores a title string under FRAGMENT_TITLE; no other argument is passed in.
	 */
	public static ServiceFragment newInstance() {
		Bundle bundle = new Bundle();
		bundle.putString("FRAGMENT_TITLE", "服务");
		ServiceFragment fragment = new ServiceFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof MainActivity) {
			((MainActivity) context).register((o, arg) -> {
				boolean hasNewMsg = (boolean) arg;
				viewMessage.display(hasNewMsg);
			});
		}
	}

	@Override
	public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_service, container, false);
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		// 根布局顶部留出状态栏的高度
		ViewGroup.MarginLayoutParams rootMargin = (ViewGroup.MarginLayoutParams) viewRoot.getLayoutParams();
		rootMargin.topMargin = ScreenUtils.getStatusHeight(getContext());
		// The cached value is cast and unboxed to boolean, so a non-Boolean or null entry throws.
		// The try keeps such a value from stopping the rest of setup.
		try {
			if (App.getApp().getCache().containsKey("isNewMsg")) {
				viewMessage.display((boolean) App.getApp().getCache().get("isNewMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The adapter is built here from the local menu, replacing whatever the field held before.
		listAdapter = new ServiceListAdapter(getServiceGroupList());
		listAdapter.setOnItemClickListener(this);
		rvService.addItemDecoration(new ColorDividerItemDecoration(getContext()));
		rvService.setLayoutManager(new LinearLayoutManager(getContext()));
		rvService.setAdapter(listAdapter);
	}

	@Override
	public void setData(@Nullable Object data) {
		// Values other than Boolean, including null, are ignored.
		if (data instanceof Boolean) {
			viewMessage.display((boolean) data);
		}
	}

	/**
	 * The order of adding is the display order: the five stages run from subscription through
	 * signing, handover and move-in to daily living.
	 */
	private List<ServiceGroupEntity> getServiceGroupList() {
		List<ServiceGroupEntity> list = new ArrayList<>();
		ServiceGroupEntity group1 = new ServiceGroupEntity("认购", getServiceList(1));
		ServiceGroupEntity group2 = new ServiceGroupEntity("签约", getServiceList(2));
		ServiceGroupEntity group3 = new ServiceGroupEntity("交付", getServiceList(3));
		ServiceGroupEntity group4 = new ServiceGroupEntity("搬家入住", getServiceList(4));
		ServiceGroupEntity group5 = new ServiceGroupEntity("日常居住", getServiceList(5));
		list.add(group1);
		list.add(group2);
		list.add(group3);
		list.add(group4);
		list.add(group5);
		return list;
	}

	/**
	 * Maps a stage number from 1 to 5 to its entries; any other number gives an empty list.
	 * Addresses are web pages resolved by ProjectUtil, absolute web addresses, or app-scheme
	 * addresses carrying a login=1 parameter, and all are later passed unchanged to
	 * ProjectUtil.route.
	 */
	private List<ServiceEntity> getServiceList(int type) {
		List<ServiceEntity> list = new ArrayList<>();
		switch (type) {
			case 1:
				list.add(new ServiceEntity(R.mipmap.icon_zszx, "在售中心", "https://life.example/"));
				list.add(new ServiceEntity(R.mipmap.icon_3dybj, "3D样板间", ProjectUtil.getHtmlUrl("centerSale/3d.html")));
				break;
			case 2:
				list.add(new ServiceEntity(R.mipmap.icon_wkjs, "万科家书", ProjectUtil.getHtmlUrl("aldemex_homeletter/html/HomeLetterList.html")));
				break;
			case 3:
				list.add(new ServiceEntity(R.mipmap.icon_yhyd, "一户一档", ProjectUtil.getHtmlUrl("aldemex/houseList.html?login=1&goldCard=1")));
				list.add(new ServiceEntity(R.mipmap.icon_jjzx, "家居装修", "https://file8d362b9f38ef.iamh5.cn/v3/idea/QbzdJLeZ"));
				break;
			case 4:
				list.add(new ServiceEntity(R.mipmap.icon_xqq, "兴趣圈", "cdvanke://com.aldemex.club/interestCircle?login=1"));
				list.add(new ServiceEntity(R.mipmap.icon_thsc, "特惠商城", ProjectUtil.getJDHtmlUrl()));
				break;
			case 5:
				list.add(new ServiceEntity(R.mipmap.icon_zxjy, "咨询建议", "cdvanke://com.aldemex.club/userFeedBack?login=1"));
				list.add(new ServiceEntity(R.mipmap.icon_yl, "幸福家", "http://www.happyhome.example/"));
				break;
		}
		return list;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Only taps reported by a ServiceGroupAdapter are routed; taps from any other adapter type
		// are ignored.
		if (adapter instanceof ServiceGroupAdapter) {
			ServiceEntity item = ((ServiceGroupAdapter) adapter).getItem(position);
			ProjectUtil.route(getContext(), item.getUrl());
		}
	}

	@OnClick({R.id.iv_home_search, R.id.iv_home_message})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_home_message:
				// Offline users get a login prompt instead. Its positive button dismisses the
				// dialog and opens LoginActivity, and the break keeps MessageActivity from
				// starting.
				if (!App.getAccountInfo().isOnline()) {
					new CommonDialog.Builder(getContext())
							.setTitle("请先登录")
							.setNegativeName("取消")
							.setPositiveName("去登录")
							.setOnPositiveClick((dialog, which) -> {
								dialog.dismiss();
								startActivity(new Intent(getContext(), LoginActivity.class));
							}).create().show();
					break;
				}
				startActivity(new Intent(getContext(), MessageActivity.class));
				break;
			// Search needs no login.
			case R.id.iv_home_search:
				startActivity(new Intent(getContext(), SearchActivity.class));
				break;
		}
	}

	@Override
	public void setupFragmentComponent(@NonNull AppComponent appComponent) {

	}
}
