/*
 * Looks up the goods detail screen's views by id inside a source view and stores them in the
 * activity's fields. It also attaches click handling to the back icon, the goods_inge text and the
 * go_now_buy text, and all three route to the activity's onViewClick. Every lookup is required, so
 * the constructor must run on the UI thread after the layout has been set. The three clickable
 * views are kept in this object so that unbind can detach their listeners later. unbind nulls
 * every field the constructor filled and may be called only once.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.smtt.sdk.WebView;
import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.MyScrollView;

public class MallGoodsDetaActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null and uses that null to detect a
   * second call.
   */
  private MallGoodsDetaActivity target;

  /**
   * These three views are held here as well as in the activity, so unbind can still remove their
   * listeners after it has nulled the activity's fields.
   */
  private View ivBack2View;

  private View goodsIngeView;

  private View goNowBuyView;

  @UiThread
  public MallGoodsDetaActivity_ViewBinding(MallGoodsDetaActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content. setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallGoodsDetaActivity_ViewBinding(final MallGoodsDetaActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when the id is absent.
    // The typed variant also fails when the view is not of the given class.
    target.rl_outer = Utils.findRequiredViewAsType(source, R.id.rl_outer, "field 'rl_outer'", RelativeLayout.class);
    target.rl_title2 = Utils.findRequiredViewAsType(source, R.id.rl_title2, "field 'rl_title2'", RelativeLayout.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewOne, "field 'myScrollView'", MyScrollView.class);
    // view_lin is bound as a plain View, so no type check is made.
    target.view_lin = Utils.findRequiredView(source, R.id.view_lin, "field 'view_lin'");
    target.show_banner_pos = Utils.findRequiredViewAsType(source, R.id.show_banner_pos, "field 'show_banner_pos'", TextView.class);
    target.showNu = Utils.findRequiredViewAsType(source, R.id.showNu, "field 'showNu'", TextView.class);
    target.goods_all_price = Utils.findRequiredViewAsType(source, R.id.goods_all_price, "field 'goods_all_price'", TextView.class);
    target.show_ji = Utils.findRequiredViewAsType(source, R.id.show_ji, "field 'show_ji'", TextView.class);
    target.my_integra_num = Utils.findRequiredViewAsType(source, R.id.my_integra_num, "field 'my_integra_num'", TextView.class);
    target.goods_info = Utils.findRequiredViewAsType(source, R.id.goods_info, "field 'goods_info'", TextView.class);
    target.show_money = Utils.findRequiredViewAsType(source, R.id.show_money, "field 'show_money'", TextView.class);
    // The description names both the field and the click method, so an error message points at
    // either binding.
    view = Utils.findRequiredView(source, R.id.iv_back2, "field 'iv_back2' and method 'onViewClick'");
    target.iv_back2 = Utils.castView(view, R.id.iv_back2, "field 'iv_back2'", ImageView.class);
    ivBack2View = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been posted
    // back, so a quick double tap calls onViewClick only once. The activity tells the three
    // sources apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_inge, "field 'goods_inge' and method 'onViewClick'");
    target.goods_inge = Utils.castView(view, R.id.goods_inge, "field 'goods_inge'", TextView.class);
    goodsIngeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_now_buy, "field 'go_now_buy' and method 'onViewClick'");
    target.go_now_buy = Utils.castView(view, R.id.go_now_buy, "field 'go_now_buy'", TextView.class);
    goNowBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These remaining lookups have no listeners and only fill fields.
    target.show_time_lin_go = Utils.findRequiredViewAsType(source, R.id.show_time_lin_go, "field 'show_time_lin_go'", ImageView.class);
    target.show_integra_time = Utils.findRequiredViewAsType(source, R.id.show_integra_time, "field 'show_integra_time'", TextView.class);
    target.showEchcangTimes = Utils.findRequiredViewAsType(source, R.id.show_echcangTimes, "field 'showEchcangTimes'", TextView.class);
    target.data_refresh = Utils.findRequiredViewAsType(source, R.id.data_refresh, "field 'data_refresh'", SmartRefreshLayout.class);
    target.myWeb_we = Utils.findRequiredViewAsType(source, R.id.myWeb_we, "field 'myWeb_we'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallGoodsDetaActivity target = this.target;
    // A second unbind fails here, because target is nulled just below before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_outer = null;
    target.rl_title2 = null;
    target.tv_info = null;
    target.xbanner = null;
    target.myScrollView = null;
    target.view_lin = null;
    target.show_banner_pos = null;
    target.showNu = null;
    target.goods_all_price = null;
    target.show_ji = null;
    target.my_integra_num = null;
    target.goods_info = null;
    target.show_money = null;
    target.iv_back2 = null;
    target.goods_inge = null;
    target.go_now_buy = null;
    target.show_time_lin_go = null;
    target.show_integra_time = null;
    target.showEchcangTimes = null;
    target.data_refresh = null;
    target.myWeb_we = null;

    // Listeners are removed through the saved views, because the activity's matching fields were
    // already nulled above.
    ivBack2View.setOnClickListener(null);
    ivBack2View = null;
    goodsIngeView.setOnClickListener(null);
    goodsIngeView = null;
    goNowBuyView.setOnClickListener(null);
    goNowBuyView = null;
  }
}
