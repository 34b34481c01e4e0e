/*
 * Binds ExchangeActivity's view fields for ButterKnife. The constructor looks up each annotated id
 * in a source view and writes the view into the activity's package-visible field; unbind clears
 * them. Binding must happen before initData touches any view. After unbind every view field is
 * null, so any later access to them fails. The target field also records whether the binding is
 * still live.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.CustomRoundAngleImageView;

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from the source or
    // the view is not of the given class; the quoted field name goes into that message.
    target.telphone = Utils.findRequiredViewAsType(source, R.id.img_telphone, "field 'telphone'", ImageView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
    target.go_back_goods = Utils.findRequiredViewAsType(source, R.id.go_back_goods, "field 'go_back_goods'", TextView.class);
    target.status_textmes = Utils.findRequiredViewAsType(source, R.id.status_textmes, "field 'status_textmes'", TextView.class);
    target.showSendNumtext = Utils.findRequiredViewAsType(source, R.id.show_send_numtext, "field 'showSendNumtext'", TextView.class);
    // The rounded image view is looked up by its own class, so the view at this id must be that
    // class or a subclass.
    target.orderDetilsImage = Utils.findRequiredViewAsType(source, R.id.order_detils_image, "field 'orderDetilsImage'", CustomRoundAngleImageView.class);
    target.orderGoodsname = Utils.findRequiredViewAsType(source, R.id.order_goodsname, "field 'orderGoodsname'", TextView.class);
    target.orderAllprice = Utils.findRequiredViewAsType(source, R.id.order_allprice, "field 'orderAllprice'", TextView.class);
    target.comeName001 = Utils.findRequiredViewAsType(source, R.id.come_name001, "field 'comeName001'", TextView.class);
    target.comePhone001 = Utils.findRequiredViewAsType(source, R.id.come_phone001, "field 'comePhone001'", TextView.class);
    target.comeAddress001 = Utils.findRequiredViewAsType(source, R.id.come_address001, "field 'comeAddress001'", TextView.class);
    target.orderNumberText = Utils.findRequiredViewAsType(source, R.id.order_number_text, "field 'orderNumberText'", TextView.class);
    target.orderTimes = Utils.findRequiredViewAsType(source, R.id.order_times, "field 'orderTimes'", TextView.class);
    target.exchangeType001 = Utils.findRequiredViewAsType(source, R.id.exchange_type001, "field 'exchangeType001'", TextView.class);
    target.integraExchangtype = Utils.findRequiredViewAsType(source, R.id.integra_exchangtype, "field 'integraExchangtype'", TextView.class);
    target.servicePhonetext = Utils.findRequiredViewAsType(source, R.id.service_phonetext, "field 'servicePhonetext'", TextView.class);
    target.orderLinServer = Utils.findRequiredViewAsType(source, R.id.order_lin_server, "field 'orderLinServer'", LinearLayout.class);
    target.orderLinBuytype = Utils.findRequiredViewAsType(source, R.id.order_lin_buytype, "field 'orderLinBuytype'", LinearLayout.class);
    target.orderLinIntegartype = Utils.findRequiredViewAsType(source, R.id.order_lin_integartype, "field 'orderLinIntegartype'", LinearLayout.class);
    target.exchangLinTimes = Utils.findRequiredViewAsType(source, R.id.exchang_lin_times, "field 'exchangLinTimes'", TextView.class);
    target.orderMoneyTimes = Utils.findRequiredViewAsType(source, R.id.order_money_times, "field 'orderMoneyTimes'", TextView.class);
    target.applyAfterTimes = Utils.findRequiredViewAsType(source, R.id.apply_after_times, "field 'applyAfterTimes'", TextView.class);
    target.intear_order_num = Utils.findRequiredViewAsType(source, R.id.intear_order_num, "field 'intear_order_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    // Nulling every view field drops the references to the views; the activity must not read these
    // fields afterwards.
    target.telphone = null;
    target.copy = null;
    target.toolbar_back = null;
    target.go_back_goods = null;
    target.status_textmes = null;
    target.showSendNumtext = null;
    target.orderDetilsImage = null;
    target.orderGoodsname = null;
    target.orderAllprice = null;
    target.comeName001 = null;
    target.comePhone001 = null;
    target.comeAddress001 = null;
    target.orderNumberText = null;
    target.orderTimes = null;
    target.exchangeType001 = null;
    target.integraExchangtype = null;
    target.servicePhonetext = null;
    target.orderLinServer = null;
    target.orderLinBuytype = null;
    target.orderLinIntegartype = null;
    target.exchangLinTimes = null;
    target.orderMoneyTimes = null;
    target.applyAfterTimes = null;
    target.intear_order_num = null;
  }
}
