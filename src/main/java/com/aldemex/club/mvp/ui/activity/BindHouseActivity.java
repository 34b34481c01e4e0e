/*
 * Walks the user through binding a property in three steps on one screen: identity number and
 * name, then a choice of reserved phone number, then an SMS code. mCurrentStep records the visible
 * step, and step() swaps the titles, hints and view groups to match it. Each server call goes to
 * the presenter, and the contract callbacks setStepTwo, setStepLast, bindHouseSuccess,
 * updateSuccess and stepError move the flow on or end it. When the launching intent carries
 * KEY_PHONES, the screen opens at step two in update mode and submits the code as an update
 * instead of a new binding. Results go back to the caller with RESULT_OK under the "MESSAGE"
 * extra.
 */
package com.aldemex.club.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.di.component.DaggerBindHouseComponent;
import com.aldemex.club.di.module.BindHouseModule;
import com.aldemex.club.mvp.contract.BindHouseContract;
import com.aldemex.club.mvp.model.entity.BindResult;
import com.aldemex.club.mvp.presenter.BindHousePresenter;
import com.aldemex.club.mvp.ui.adapter.ReservedPhoneAdapter;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.InputFilterSpace;
import com.aldemex.club.utils.KeyboardUtil;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.utils.listener.PreventRepeatedClickListener;
import com.aldemex.club.utils.listener.TextWatcherImpl;
import com.aldemex.club.widget.CountDownButton;
import com.aldemex.club.widget.InputBoxView;

import java.util.Arrays;
import java.util.List;

public class BindHouseActivity extends BaseActivity<BindHousePresenter> implements BindHouseContract.View, BaseQuickAdapter.OnItemClickListener, InputBoxView.OnInputCompleteListener {

	/**
	 * Intent extra holding a String array of reserved phone numbers; its presence alone switches
	 * the screen to update mode and skips step one.
	 */
	public static final String KEY_PHONES = "PHONES";

	@BindView(R.id.tv_bind_house_title)
	TextView tvTitle;
	@BindView(R.id.tv_bind_house_hint)
	TextView tvHint;
	@BindView(R.id.edt_id_card)
	EditText edtIdCard;
	@BindView(R.id.edt_name)
	EditText edtName;
	@BindView(R.id.group_step1)
	Group group;
	@BindView(R.id.rv_reserved_phone)
	RecyclerView rvPhone;
	@BindView(R.id.cdb_resend)
	CountDownButton cdbResend;
	@BindView(R.id.ibv_captcha)
	InputBoxView ibvCaptcha;
	@BindView(R.id.group_step3)
	Group group3;
	@BindView(R.id.tv_next_step)
	View tvNextStep;
	@BindView(R.id.tv_can_not_bind)
	View viewCanNotBind;

	/**
	 * Current step, from 1 to 3. Stepping back to 0 finishes the screen, and step() has no case
	 * above 3, which setStepLast avoids by advancing only from below 3.
	 */
	private int mCurrentStep = 1;
	/**
	 * Set once in initData from KEY_PHONES. It decides whether going back from step two closes the
	 * screen, and whether the code goes to updateHouse or to bindHouse.
	 */
	private boolean isUpdate = false;
	private ReservedPhoneAdapter phoneAdapter;
	/**
	 * Phone chosen in the list, kept so the countdown button can resend to the same number.
	 */
	private String phone;
	/**
	 * Reserved phones for step two; handed to the adapter each time step two is entered going
	 * forward.
	 */
	private List<String> phones;

	@Override
	public void setupActivityComponent(@NonNull AppComponent appComponent) {
		DaggerBindHouseComponent.builder()
				.appComponent(appComponent)
				.bindHouseModule(new BindHouseModule(this))
				.build()
				.inject(this);
	}

	@Override
	public int initView(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_bind_house;
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		setTitle("绑定房产");

		edtIdCard.setFilters(new InputFilter[] {new InputFilterSpace(true)});
		edtName.setFilters(new InputFilter[] {new InputFilterSpace(true)});

		// Both watchers apply the same rule, so the next button is enabled only while both fields
		// are non-empty, whichever field changed last.
		edtName.addTextChangedListener(new TextWatcherImpl() {
			@Override
			public void afterTextChanged(Editable s) {
				tvNextStep.setEnabled(edtIdCard.length() > 0 && edtName.length() > 0);
			}
		});

		edtIdCard.addTextChangedListener(new TextWatcherImpl() {
			@Override
			public void afterTextChanged(Editable s) {
				tvNextStep.setEnabled(edtIdCard.length() > 0 && edtName.length() > 0);
			}
		});

		ibvCaptcha.setOnInputCompleteListener(this);

		cdbResend.setOnTimerListener(new CountDownButton.OnTimerListener() {
			@Override
			public boolean onTimerClick() {
				// Resend reuses the phone stored by onItemClick.
				mPresenter.sendSms(phone);
				return true;
			}

			@Override
			public void onStopTimer() {

			}
		});

		// In update mode setStepTwo runs before any user input and moves the step from 1 to 2, so
		// the identity fields are never shown.
		if (getIntent().hasExtra(KEY_PHONES)) {
			isUpdate = true;
			String[] phones = getIntent().getStringArrayExtra(KEY_PHONES);
			setStepTwo(Arrays.asList(phones));
		}

		tvNextStep.setOnClickListener(new PreventRepeatedClickListener(new PreventRepeatedClickListener.OnPreventRepeatedClickListener() {
			@Override
			public void onPreventRepeatedClick(View v) {
				mPresenter.bindHouseStepOne(edtIdCard.getText().toString().trim(),edtName.getText().toString().trim());
			}
		}));
	}

	/**
	 * Moves mCurrentStep one up or down, then shows the layout for the new value. Example in
	 * update mode: initData's setStepTwo takes 1 to 2, and pressing back takes 2 to 1, where
	 * isUpdate finishes the screen instead of showing the identity form. In normal mode, back from
	 * step 1 reaches 0 and finishes.
	 */
	private void step(boolean isForward) {
		if (isForward) {
			this.mCurrentStep++;
		} else {
			this.mCurrentStep--;
		}
		switch (this.mCurrentStep) {
			case 0:
				killMyself();
				break;
			case 1:
				if (isUpdate) {
					killMyself();
					return;
				}
				viewCanNotBind.setVisibility(View.INVISIBLE);
				tvTitle.setText("绑定房产");
				tvHint.setText("请输入您本人的信息进行验证");
				group.setVisibility(View.VISIBLE);
				rvPhone.setVisibility(View.GONE);
				break;
			case 2:
				viewCanNotBind.setVisibility(View.VISIBLE);
				tvTitle.setText("验证手机");
				tvHint.setText("请选择您购房中预留的一个手机号接收验证码");
				// Coming forward from step one, the identity group is hidden and the list is
				// filled. Coming back from step three, only the code group is hidden and the code
				// box cleared, and the existing list is left as it was.
				if (isForward) {
					group.setVisibility(View.GONE);
					rvPhone.setVisibility(View.VISIBLE);

					// The adapter and layout manager are built once; later forward entries only
					// swap in the new phone list.
					if (phoneAdapter == null) {
						this.phoneAdapter = new ReservedPhoneAdapter(phones);
						phoneAdapter.setOnItemClickListener(this);
						rvPhone.setLayoutManager(new LinearLayoutManager(this));
						rvPhone.setHasFixedSize(true);
						rvPhone.setAdapter(phoneAdapter);
					} else {
						phoneAdapter.setNewData(phones);
					}
				} else {
					rvPhone.setVisibility(View.VISIBLE);
					group3.setVisibility(View.GONE);
					ibvCaptcha.clear();
				}
				break;
			case 3:
				tvTitle.setText("请您输入验证码");
				cdbResend.startCountDown();
				cdbResend.setVisibility(View.VISIBLE);
				rvPhone.setVisibility(View.GONE);
				group3.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void showLoading() {
		LoadingDialog.show(this);
	}

	@Override
	public void hideLoading() {
		LoadingDialog.hide(this);
	}

	@Override
	public void showMessage(@NonNull String message) {
		Preconditions.checkNotNull(message);
		ToastUtil.showToast(this, message);
	}

	@Override
	public void launchActivity(@NonNull Intent intent) {
		Preconditions.checkNotNull(intent);
		ArmsUtils.startActivity(intent);
	}

	@Override
	public void killMyself() {
		finish();
	}

	/**
	 * Back goes down one step through step(false) rather than closing the screen directly; the
	 * other button opens the appeal screen without changing the step.
	 */
	@OnClick({R.id.btn_back, R.id.tv_can_not_bind})
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				step(false);
				break;
			case R.id.tv_can_not_bind:
				startActivity(new Intent(this, HouseAppealActivity.class));
		}
	}

	@Override
	public void setStepTwo(List<String> phones) {
		this.phones = phones;
		step(true);
	}

	@Override
	public void setStepLast(String phone) {
		// Runs after each code send. The hint is updated every time, but the step advances only
		// from below 3, so a resend on step three stays put.
		tvHint.setText(String.format("验证码已经发送至您的手机%s", phone));
		if (mCurrentStep < 3) {
			step(true);
		}
	}

	@Override
	public void bindHouseSuccess(BindResult result) {
		// A show value of "0" returns the result at once. Any other value first shows a dialog
		// with the points from getMark in red, and closing it returns the same result.
		if (result.getShow().equals("0")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("MESSAGE",result);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			SpannableString spannableString = new SpannableString(result.getMark());
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F34644")), 0, result.getMark().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			CommonDialog.Builder builder = new CommonDialog.Builder(this);
			builder.setTitle(new SpannableStringBuilder("绑定成功您已获得 ").append(spannableString).append(" 积分"))
					.setImgRes(R.mipmap.pic_diamond)
					.setPositiveName("关闭")
					.setOnPositiveClick((dialog, which) -> {
						dialog.dismiss();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putParcelable("MESSAGE",result);
						intent.putExtras(bundle);
						this.setResult(RESULT_OK, intent);
						this.finish();
					}).create().show();
		}
	}

	@Override
	public void updateSuccess(DefaultResponse response) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// bindHouseSuccess stores a Parcelable BindResult, while this stores a String under the
		// same "MESSAGE" key, so the caller must read the extra with the type its request expects.
		bundle.putString("MESSAGE",response.getMessage());
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void stepError(int code) {
		// Offers two ways out: appealing opens HouseAppealActivity, and retrying clears both
		// fields, which through the text watchers also disables the next button again.
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setImgRes(R.mipmap.icon_dialog_error)
				.setHint("未查到相关产权信息，请检查输入的信息是否有误，（如您确认信息输入无误可点击左边按钮进行申诉。）")
				.setNegativeName("去申诉")
				.setPositiveName("重新输入")
				.setOnNegativeClick((dialog, which) -> {
					dialog.dismiss();
					startActivity(new Intent(this, HouseAppealActivity.class));
				})
				.setOnPositiveClick((dialog, which) -> {
					dialog.dismiss();
					edtIdCard.setText("");
					edtName.setText("");
				})
				.create().show();
	}


	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Stored so the countdown's resend targets the same number; the step only advances later,
		// in setStepLast.
		phone = phoneAdapter.getItem(position);
		mPresenter.sendSms(phone);
	}

	@Override
	public void onComplete(String text) {
		// The completed code goes to updateHouse in update mode and to bindHouse otherwise.
		if (isUpdate) {
			mPresenter.updateHouse(text);
		} else {
			mPresenter.bindHouse(text);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Outside step three, touches are routed through KeyboardUtil; on the code step the
		// default dispatch is used.
		if (mCurrentStep != 3) {
			return KeyboardUtil.dispatchTouchEvent(this, ev);
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
