/*
 * Drives the profile tab: nickname with a level icon, point balance, avatar, message badge, a
 * house section, the user's activity list and an optional special-credits entry. Dagger fills the
 * presenter, image loader and activity adapter, and initData wires the activity list and snapshots
 * the layout's constraints. onResume, onHiddenChanged and setData("refresh") ask the presenter for
 * data, which comes back through showData. showData formats the text, swaps between two lazily
 * inflated ViewStubs for the house section, sizes the activity list to its rows, and may open an
 * evaluation screen. Taps go out through onViewClick for ButterKnife-bound views, onClick for
 * buttons inside the stubs, and onItemClick for list rows.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.di.component.DaggerMyComponent;
import com.aldemex.club.di.module.MyModule;
import com.aldemex.club.mvp.contract.MyContract;
import com.aldemex.club.mvp.model.entity.ActivityListItem;
import com.aldemex.club.mvp.model.entity.MyEntity;
import com.aldemex.club.mvp.model.entity.UserInfoEntity;
import com.aldemex.club.mvp.presenter.MyPresenter;
import com.aldemex.club.mvp.ui.activity.AccountInfoActivity;
import com.aldemex.club.mvp.ui.activity.ActivityDetailActivity;
import com.aldemex.club.mvp.ui.activity.BindHouseActivity;
import com.aldemex.club.mvp.ui.activity.EvaluationActivity;
import com.aldemex.club.mvp.ui.activity.HouseInfoActivity;
import com.aldemex.club.mvp.ui.activity.JDIntegralFieldActivity;
import com.aldemex.club.mvp.ui.activity.JDIntegralOrderListActivity;
import com.aldemex.club.mvp.ui.activity.JDOrderListActivity;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.mvp.ui.activity.ManagementAddressActivity;
import com.aldemex.club.mvp.ui.activity.MessageActivity;
import com.aldemex.club.mvp.ui.activity.MyActivitiesActivity;
import com.aldemex.club.mvp.ui.activity.MyHouseListActivity;
import com.aldemex.club.mvp.ui.activity.MyPostListActivity;
import com.aldemex.club.mvp.ui.activity.SettingActivity;
import com.aldemex.club.mvp.ui.activity.WebActivity;
import com.aldemex.club.mvp.ui.activity.wallet.WalletActivity;
import com.aldemex.club.mvp.ui.adapter.MyActivitiesAdapter;
import com.aldemex.club.mvp.ui.adapter.MyHouseAdapter;
import com.aldemex.club.mvp.ui.dialog.ActivityQRCodeDialog;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.DisplayUtil;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ScreenUtils;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.widget.LevelImageSpan;
import com.aldemex.club.widget.badge.BadgeImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

public class MyFragment extends BaseFragment<MyPresenter> implements MyContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.my_constraint_layout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.ll_my_header)
    View mHeader;
    // 昵称
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    // 会员级别描述
    @BindView(R.id.tv_member_level)
    TextView tvMemberLevel;
    // 头像
    @BindView(R.id.civ_my_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.iv_my_message)
    BadgeImageView viewMessage;
    // 积分权益
    @BindView(R.id.tv_point_num)
    TextView tvPointNum;
    // 我的活动栏目标题
    @BindView(R.id.tv_my_activities)
    View viewActivityTitle;
    @BindView(R.id.fl_integral_field)
    View viewJDIntegralField;
    @BindView(R.id.tv_field_integral_num)
    TextView tvFieldIntegralNum;
    // 活动列表
    @BindView(R.id.rv_my_activity)
    RecyclerView rvActivity;

    // 绑定房屋之后显示
    @BindView(R.id.vs_have_house)
    ViewStub vsHaveHouse;
    /**
     * Stays null until the have-house stub is inflated on the first showData with houses; a
     * non-null value also serves as the "already inflated" flag, because a ViewStub can only be
     * inflated once.
     */
    private View viewHaveHouse;
    private RecyclerView rvHouseLise;

    // 未绑定房屋的时候显示
    @BindView(R.id.vs_no_house)
    ViewStub vsNoHouse;
    /**
     * Null until the no-house stub is inflated; like viewHaveHouse, it doubles as the inflated
     * flag.
     */
    private View viewNoHouse;

    /**
     * Holds a copy of constraintLayout's constraints taken in initData; changeHouseInfoView edits
     * this copy and reapplies it to swap the stubs and re-anchor the activity title.
     */
    private ConstraintSet applyConstraintSet = new ConstraintSet();
    /**
     * Set from isGoldCard in showData before formatNickname runs, and chooses the vip or member
     * icon; it starts true until the first data arrives.
     */
    private boolean isBindHouse = true;

    @Inject
    ImageLoader mImageLoader;
    @Inject
    MyActivitiesAdapter mActivitiesAdapter;
    private MyHouseAdapter mHouseListAdapter;
    /**
     * Per-row height of the activity list in pixels (210dp), used to give rvActivity a fixed total
     * height.
     */
    private int mActItemHeight;
    /**
     * Last avatar URL handed to the image loader, so an unchanged avatar is not reloaded. It
     * starts null, so the first non-null URL always loads.
     */
    private String mAvatarCache;


    /**
     * The "我的" title goes into the arguments under FRAGMENT_TITLE.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("FRAGMENT_TITLE", "我的");
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a MainActivity host can push badge updates; its callback's arg is cast to boolean
        // and toggles the message badge.
        if (context instanceof MainActivity) {
            ((MainActivity) context).register((o, arg) -> {
                viewMessage.display((boolean) arg);
            });
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // MyModule receives this fragment as the view, and inject fills the @Inject fields, which
        // must be set before initData uses mActivitiesAdapter.
        DaggerMyComponent.builder().myModule(new MyModule(this)).appComponent(appComponent).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mActItemHeight = DisplayUtil.dpTopx(getContext(), 210f);
        // Restores the badge from the app-wide "isNewMsg" cache entry. Any exception, such as a
        // non-Boolean value, is only printed, so the badge keeps its default state.
        try {
            if (App.getApp().getCache().containsKey("isNewMsg")) {
                viewMessage.display((boolean) App.getApp().getCache().get("isNewMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The clone has to happen once the layout is bound and before any changeHouseInfoView
        // call, so the set holds every child's constraints.
        applyConstraintSet.clone(constraintLayout);
        ((ViewGroup.MarginLayoutParams) mHeader.getLayoutParams()).topMargin = ScreenUtils.getStatusHeight(getContext());

        // 活动列表点击事件
        mActivitiesAdapter.setOnItemClickListener(this);
        // Only taps on the QR-code icon in a row react; they open a dialog with that item's QR
        // code and sign code.
        mActivitiesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_activity_qr_code) {
                ActivityListItem activityModel = mActivitiesAdapter.getItem(position);
                ActivityQRCodeDialog.newInstance(activityModel.getQrCode(), activityModel.getSignCode()).show(getFragmentManager(), "tag");
            }
        });
        // Nested scrolling is off because showData sets the list's height to fit all rows, so the
        // list never scrolls on its own.
        rvActivity.setNestedScrollingEnabled(false);
        rvActivity.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvActivity.setAdapter(mActivitiesAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs only while the account is online and the tab is visible; a hidden tab
        // refreshes later through onHiddenChanged.
        if (App.getAccountInfo().isOnline() && !isHidden()) {
            mPresenter.getData();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view always reloads; hiding does nothing.
        if (!hidden) {
            mPresenter.getData();
        }
    }

    /**
     * 显示昵称信息，并根据是否绑定房屋显示
     */
    private CharSequence formatNickname(String nickName) {
        // nickName must be non-null. After trimming, names of length 10, 9 and 8 are scaled to
        // 0.7, 0.8 and 0.9, so a 9-character name renders at 80%; every other length keeps full
        // size.
        nickName = nickName.trim();
        @DrawableRes int levelIconRes = isBindHouse ? R.mipmap.icon_label_vip : R.mipmap.icon_label_member;
        // U+FFFC is the usual placeholder character for an image span, so LevelImageSpan draws the
        // level icon in its place after the name.
        SpannableString iconSpan = new SpannableString("\uFFFC");
        iconSpan.setSpan(new LevelImageSpan(getContext(), levelIconRes), 0, iconSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString nickNameSpan = new SpannableString(nickName);
        float size = 1f;
        if (nickName.length() == 10) {
            size = 0.7f;
        } else if (nickName.length() == 9) {
            size = 0.8f;
        } else if (nickName.length() == 8) {
            size = 0.9f;
        }
        nickNameSpan.setSpan(new RelativeSizeSpan(size), 0, nickNameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder(nickNameSpan).append(iconSpan);
    }

    /**
     * 积分权益显示格式
     */
    private CharSequence formatPointNum(String pointNum) {
        // The number is enlarged 1.167 times and follows the label with two spaces of separation.
        SpannableString spannableString = new SpannableString(pointNum);
        spannableString.setSpan(new RelativeSizeSpan(1.167f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder("积分权益  ").append(spannableString);
    }

    /**
     * 切换房屋信息栏目的布局
     */
    private void changeHouseInfoView(MyEntity myInfoEntity) {

        // 没有房屋信息
        if (myInfoEntity.getSib().isEmpty() && myInfoEntity.getOwner().isEmpty()) {
            // No-house case: the sib and owner lists are both empty. The stub is inflated on first
            // use, and its bind button is routed to onClick.
            if (viewNoHouse == null) {
                viewNoHouse = vsNoHouse.inflate();
                viewNoHouse.findViewById(R.id.tv_go_bind_house).setOnClickListener(this);
            }
            // An animated swap is needed only if the have-house section was shown before: hide it,
            // show this stub, and attach the activity title below it.
            if (viewHaveHouse != null) {
                TransitionManager.beginDelayedTransition(constraintLayout);
                applyConstraintSet.setVisibility(R.id.vs_have_house, View.GONE);
                applyConstraintSet.setVisibility(R.id.vs_no_house, View.VISIBLE);
                applyConstraintSet.connect(R.id.tv_my_activities, ConstraintSet.TOP, R.id.vs_no_house, ConstraintSet.BOTTOM);
                applyConstraintSet.applyTo(constraintLayout);
            }
        }

        // 有房屋信息
        else {
            // The first time, the have-house stub is inflated and its horizontal house list is
            // built with the current houses; later calls only replace the adapter's data.
            if (viewHaveHouse == null) {
                viewHaveHouse = vsHaveHouse.inflate();
                rvHouseLise = viewHaveHouse.findViewById(R.id.rv_my_house_lise);
                viewHaveHouse.findViewById(R.id.tv_house_manage).setOnClickListener(this);
                mHouseListAdapter = new MyHouseAdapter(myInfoEntity.getHouseList(), mImageLoader);
                mHouseListAdapter.setOnItemClickListener(this);
                rvHouseLise.setHasFixedSize(true);
                rvHouseLise.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                rvHouseLise.setAdapter(mHouseListAdapter);
            } else {
                mHouseListAdapter.setNewData(myInfoEntity.getHouseList());
            }

            // If the no-house view exists, the two sections are swapped with an animation.
            // Otherwise the activity title's layout params are pointed straight at the have-house
            // stub.
            if (viewNoHouse != null) {
                TransitionManager.beginDelayedTransition(constraintLayout);
                applyConstraintSet.setVisibility(R.id.vs_no_house, View.GONE);
                applyConstraintSet.setVisibility(R.id.vs_have_house, View.VISIBLE);
                applyConstraintSet.connect(R.id.tv_my_activities, ConstraintSet.TOP, R.id.vs_have_house, ConstraintSet.BOTTOM);
                applyConstraintSet.applyTo(constraintLayout);
            } else {
                ((ConstraintLayout.LayoutParams) viewActivityTitle.getLayoutParams()).topToBottom = R.id.vs_have_house;
            }

        }
    }

    @Override
    public void setData(@Nullable Object data) {
        // A Boolean updates the badge, the string "refresh" reloads the data, and anything else is
        // ignored.
        if (data instanceof Boolean) {
            viewMessage.display((boolean) data);
        } else if (data instanceof String && TextUtils.equals((CharSequence) data, "refresh")) {
            mPresenter.getData();
        }
    }


    /**
     * Each id bound here opens one screen. launchActivity just calls startActivity, so both ways
     * of starting behave the same.
     */
    @OnClick({R.id.civ_my_avatar, R.id.tv_point_num, R.id.tv_my_wallet,
            R.id.tv_my_order, R.id.tv_my_circle, R.id.tv_my_change, R.id.tv_address_manager, R.id.iv_my_setting,
            R.id.tv_my_activities, R.id.iv_my_message, R.id.fl_integral_field})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // 账户信息
            case R.id.civ_my_avatar:
                startActivity(new Intent(getContext(), AccountInfoActivity.class));
                break;

            // 权益说明
            case R.id.tv_point_num:
                WebActivity.loadWeb(getContext(), ProjectUtil.getHtmlUrl("picweb/equity.html"));
                break;

            case R.id.tv_my_wallet:
                startActivity(new Intent(getContext(), WalletActivity.class));
                break;

            // 我的订单
            case R.id.tv_my_order:
                startActivity(new Intent(getContext(), JDOrderListActivity.class));
                break;

            // 积分兑换订单
            case R.id.tv_my_change:
                Intent intent = new Intent(getContext(), JDIntegralOrderListActivity.class);
                // Tells the order list which order source to show, passed as the string "2".
                intent.putExtra("ORDER_SOURCE_TYPE", "2");
                launchActivity(intent);
                break;

            // 我的圈子
            case R.id.tv_my_circle:
                launchActivity(new Intent(getContext(), MyPostListActivity.class));
                break;

            // 地址管理
            case R.id.tv_address_manager:
                launchActivity(new Intent(getContext(), ManagementAddressActivity.class));
                break;

            // 我的活动
            case R.id.tv_my_activities:
                startActivity(new Intent(getContext(), MyActivitiesActivity.class));
                break;

            // 消息
            case R.id.iv_my_message:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;

            // 设置
            case R.id.iv_my_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;

            case R.id.fl_integral_field:
                launchActivity(new Intent(getContext(), JDIntegralFieldActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the buttons inside the two ViewStub layouts, which are wired by hand in
        // changeHouseInfoView when their stub is inflated.
        switch (view.getId()) {
            case R.id.tv_go_bind_house:
                launchActivity(new Intent(getContext(), BindHouseActivity.class));
                break;
            case R.id.tv_house_manage:
                launchActivity(new Intent(getContext(), MyHouseListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(getActivity());
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.showToast(getContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        getActivity().finish();
    }

    /**
     * item点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters share this listener. Any adapter other than MyActivitiesAdapter is treated
        // as the house list, whose item is passed as a Parcelable under HOUSE_INFO.
        if (adapter instanceof MyActivitiesAdapter) {
            ActivityDetailActivity.toSelf(getContext(), mActivitiesAdapter.getItem(position));
        } else {
            Intent intent = new Intent(getContext(), HouseInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("HOUSE_INFO", mHouseListAdapter.getItem(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    @Override
    public void showData(MyEntity myInfoEntity) {
        UserInfoEntity userInfoEntity = myInfoEntity.getUserInfo();
        // isBindHouse must be set before formatNickname, which reads it to pick the icon.
        isBindHouse = userInfoEntity.isGoldCard();
        tvNickname.setText(formatNickname(userInfoEntity.getNickname()));
        tvPointNum.setText(formatPointNum(userInfoEntity.getPoint()));
        // TextUtils.equals treats two nulls as equal, so a null avatar is never loaded on its own.
        if (!TextUtils.equals(mAvatarCache, userInfoEntity.getAvatar())) {
            mAvatarCache = userInfoEntity.getAvatar();
            mImageLoader.loadImage(getActivity(), ImageConfigImpl.builder().url(mAvatarCache).isAvatar().imageView(civAvatar).build());
        }
        changeHouseInfoView(myInfoEntity);

        // 活动列表
        viewActivityTitle.setSelected(myInfoEntity.getActivityList().isEmpty());
        mActivitiesAdapter.setNewData(myInfoEntity.getActivityList());
        // The height is row count times mActItemHeight, so 3 rows give 630dp in pixels, and an
        // empty list gives 0. The title's selected state is also true when the list is empty.
        rvActivity.getLayoutParams().height = myInfoEntity.getActivityList().isEmpty() ? 0 : mActivitiesAdapter.getItemCount() * mActItemHeight;

        // 专属积分场，"-1" 时隐藏
        if (userInfoEntity.getSpecialCredits().equals("-1")) {
            viewJDIntegralField.setVisibility(View.GONE);
        } else {
            viewJDIntegralField.setVisibility(View.VISIBLE);
            tvFieldIntegralNum.setText(userInfoEntity.getSpecialCredits());
        }

        // 检查用户是否需要评论（活动）
        if (!myInfoEntity.getActivityEvaluation().isEmpty()) {
            // Pending feedback opens EvaluationActivity with the activity and apply ids, then that
            // entity's evaluation is marked empty.
            Intent intent = new Intent(getContext(), EvaluationActivity.class);
            intent.putExtra("ACTIVITY_ID", myInfoEntity.getActivityEvaluation().getActivityId());
            intent.putExtra("APPLY_ID", myInfoEntity.getActivityEvaluation().getApplyId());
            startActivity(intent);

            myInfoEntity.getActivityEvaluation().setEmpty();
        }

    }
}
