/*
 * Robolectric tests of the add-on screens, the points and balance malls, goods exchange, orders
 * and after-sale, points detail, advice, cancelled sign-ups and the rules and prize web pages, run
 * at a fixed 360 by 640 dp screen. Each test opens its screen directly with open, which builds an
 * explicit intent plus optional extras, and then waits for expected texts with waitShown, which
 * adds the screen's current texts to a timeout failure. Where server state matters, the test reads
 * or changes it through ApiService calls made with blockingFirst, either before opening a screen
 * to seed data or afterwards to check what a screen sent.
 */
package com.aldemex.club;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.aldemex.club.app.App;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.AddressEntity;
import com.aldemex.club.mvp.ui.activity.new_version.CancelMyActivity;
import com.aldemex.club.mvp.ui.activity.new_version.IntegraDetailActivity;
import com.aldemex.club.mvp.ui.activity.new_version.IntegralMallActivity;
import com.aldemex.club.mvp.ui.activity.new_version.ShowHaveDrawActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.AdviceActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ApplyAfterSaleActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.BalanceMallActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ConfirmExchangeActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ExchangeActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.MallGoodsDetaActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.MineOrderActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.OldAdviceActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ShowWebDataActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The later add-on's screens (points and balance mall, exchanges, advice, ...) open with the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewVersionTest extends AppTestSupport {

    private static ApiService api() {
        // The service comes from the app component, so these calls and the screens' calls share
        // one backend.
        return App.getApp().getAppComponent().repositoryManager().obtainRetrofitService(ApiService.class);
    }

    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            // putExtras copies the extras from the given intent; null means the screen opens with
            // no extras.
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * The varargs are both the wait's label and the set of texts that must all show at once.
     */
    private static void waitShown(Activity activity, String... wanted) {
        try {
            waitUntil(String.join(", ", wanted), () -> shown(activity).containsAll(Arrays.asList(wanted)));
        } catch (AssertionError e) {
            // Only an AssertionError from waitUntil is caught, and it is rethrown with the
            // screen's class name and everything it shows.
            throw new AssertionError(e.getMessage() + "; " + activity.getClass().getSimpleName() + " shows " + shown(activity));
        }
    }

    private static void clickRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The holder is null until the row is bound, so the test waits for it before clicking; the
        // looper is not idled after the click.
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void mallsListTheGoodsOfTheirKind() {
        loginAs("13800000001", "abc123");
        IntegralMallActivity mall = open(IntegralMallActivity.class, null);
        // The points mall shows the account's points, its category tabs, goods and the entry to
        // the balance mall.
        waitShown(mall, "账户积分：120", "全部精选", "生活家居", "不锈钢保温杯", "蓝牙音箱", "有机大米5kg", "余额商城");
        // A goods item listed only in the balance mall must not appear here.
        assertFalse(shown(mall).contains("电动牙刷"));
        // the filter posts its mode on the bus; the goods pages reload with only what can be exchanged now
        mall.findViewById(R.id.selete_image).performClick();
        // After the filter the goods pages reload, and the sold-out item drops out of the list.
        waitUntil("the sold-out goods to go", () -> !shown(mall).contains("有机大米5kg"));
        // Idling drains anything the reload still had posted before the next click.
        shadowOf(getMainLooper()).idle();

        mall.findViewById(R.id.my_money_area).performClick();
        BalanceMallActivity balance = startNext(BalanceMallActivity.class);
        waitShown(balance, "账户余额 ¥ 88.50", "电动牙刷", "¥ 59.90", "折叠收纳箱");
        // The balance mall in turn must not list goods from the points mall.
        assertFalse(shown(balance).contains("不锈钢保温杯"));
    }

    @Test
    public void goodsAreExchangedWithBalanceFromTheirDetail() {
        loginAs("13800000001", "abc123");
        // The goods detail reads its id from the GoodsDetalsID extra.
        Intent extras = new Intent().putExtra("GoodsDetalsID", "G5");
        MallGoodsDetaActivity detail = open(MallGoodsDetaActivity.class, extras);
        waitShown(detail, "电动牙刷", "59.90", "可用余额 88.50");

        detail.findViewById(R.id.go_now_buy).performClick();
        ConfirmExchangeActivity confirm = startNext(ConfirmExchangeActivity.class);
        // The confirm screen loads the default address and shows the price as balance to be spent.
        waitShown(confirm, "电动牙刷", "¥ 59.90", "59.90元余额兑换", "广东省深圳市南山区粤海街道科技园路1号");
        // once the default address has loaded, the address screen answers with the chosen address
        confirm.findViewById(R.id.go_address).performClick();
        // The chosen address is built from JSON with Gson, in the same shape as the address entity
        // the app parses.
        AddressEntity address = new Gson().fromJson("{\"address_id\":\"7\",\"consignee\":\"小明\",\"phone\":\"13800000001\","
                + "\"province_name\":\"四川省\",\"city_name\":\"成都市\",\"county_name\":\"高新区\",\"town_name\":\"\",\"address\":\"天府大道1号\"}",
                AddressEntity.class);
        // The address picker's pending result request is answered with RESULT_OK and the address
        // under ADDRESS_INFO.
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("ADDRESS_INFO", address));
        waitShown(confirm, "小明", "13800000001", "四川省成都市高新区天府大道1号");
        confirm.findViewById(R.id.exchange_ok).performClick();

        // 88.50 minus 59.90 is 28.60; the cached account info must be updated to this.
        waitUntil("the balance after the exchange", () -> "28.60".equals(App.getAccountInfo().getUserInfo().getBalance()));
        // The server agrees on the new balance, so the exchange was sent and not only applied
        // locally.
        assertEquals("28.60", api().getUserMarkAndBalance().blockingFirst().getBalance());
        // The goods stock read back from the server is 9 after the exchange.
        assertEquals("9", api().getIntegraDetails("G5").blockingFirst().getGoodsnum());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The success popup is the latest PopupWindow the application recorded.
        assertTrue(texts(popup).contains("兑换成功"));
        // back to the mall: the goods detail closes with the confirm screen
        popup.findViewById(R.id.left).performClick();
        // The popup's left button starts the balance mall.
        startNext(BalanceMallActivity.class);
        // Both the detail screen and the confirm screen finish when the popup sends the user back.
        assertTrue(detail.isFinishing());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void anOrderOpensItsDetailAndTakesAnAfterSaleRequest() {
        loginAs("13800000001", "abc123");
        // An order is placed through the API first, so the order list has a row to open; code 200
        // confirms that it was accepted.
        assertEquals(200, api().userGoPushOrder("G6", "2", 1, "25.0", "小明", "13800000001", "成都市天府大道1号")
                .blockingFirst().getCode());
        // The from extra is 2 for this screen.
        MineOrderActivity orders = open(MineOrderActivity.class, new Intent().putExtra("from", 2));
        waitShown(orders, "折叠收纳箱", "¥ 25.00");

        clickRow(orders, R.id.order_list, 0);
        ExchangeActivity exchange = startNext(ExchangeActivity.class);
        waitShown(exchange, "准备送出", "折叠收纳箱", "25.00余额", "小明", "成都市天府大道1号", "未申请售后");
        // The order id travels under the status extra of the exchange screen's intent and is used
        // to read the order back.
        String orderId = exchange.getIntent().getStringExtra("status");

        exchange.findViewById(R.id.go_back_goods).performClick();
        ApplyAfterSaleActivity afterSale = startNext(ApplyAfterSaleActivity.class);
        waitShown(afterSale, "折叠收纳箱", "商品破损", "未收到商品");
        // Row 1 of the reason list is picked before committing.
        clickRow(afterSale, R.id.recyclerView, 1);
        afterSale.findViewById(R.id.btn_commit).performClick();
        // back_time leaves "0" only once the server has recorded the after-sale request.
        waitUntil("the after-sale request", () -> !"0".equals(api().getMyOrderDetails(orderId).blockingFirst().getBack_time()));
    }

    @Test
    public void pointsDetailShowsThePointsAndWhatWasSpent() {
        loginAs("13800000001", "abc123");
        // Spending 60 points through the API gives the detail screen an entry to list as
        // consumption.
        assertEquals(200, api().userGoPushOrder("G4", "1", 1, "60.0", "小明", "13800000001", "成都市天府大道1号")
                .blockingFirst().getCode());
        IntegraDetailActivity detail = open(IntegraDetailActivity.class, null);
        // The spend shows as -60 beside the goods it bought.
        waitShown(detail, "60", "获得", "消耗", "兑换商品：电影兑换券", "-60");
    }

    @Test
    public void adviceIsSentAndListedInTheHistory() {
        loginAs("13800000002", "abc123");
        AdviceActivity advice = open(AdviceActivity.class, null);
        ((EditText) advice.findViewById(R.id.edit_advices)).setText("小区东门的路灯坏了");
        advice.findViewById(R.id.commit_advices_all).performClick();
        // The advice screen finishes once sending succeeds.
        waitUntil("the advice to be sent", advice::isFinishing);

        OldAdviceActivity history = open(OldAdviceActivity.class, null);
        // The history screen loads afresh and must list the advice just sent.
        waitShown(history, "全部", "小区东门的路灯坏了");
    }

    @Test
    public void cancelledSignUpsAreListed() {
        loginAs("13800000001", "abc123");
        CancelMyActivity cancelled = open(CancelMyActivity.class, null);
        // The cancelled sign-up is listed with its type.
        waitShown(cancelled, "新春游园会", "活动类型：线下活动");
    }

    @Test
    public void webPagesLoadTheRulesAndThePrizeList() {
        // No login is needed here; GoodsType 2 selects the balance rules, which load as HTML data
        // rather than a URL.
        ShowWebDataActivity rules = open(ShowWebDataActivity.class, new Intent().putExtra("GoodsType", "2"));
        WebView page = rules.findViewById(R.id.webviewData);
        // getLastLoadData is null until loadData is called, so the null check comes before the
        // content check.
        waitUntil("the rules page", () -> shadowOf(page).getLastLoadData() != null
                && shadowOf(page).getLastLoadData().data.contains("余额兑换规则"));

        ShowHaveDrawActivity prizes = open(ShowHaveDrawActivity.class, null);
        assertTrue(shown(prizes).contains("我的中奖记录"));
        // The prize page's WebView is the first child of the container view.
        WebView prizePage = (WebView) ((ViewGroup) prizes.findViewById(R.id.webviewDraw)).getChildAt(0);
        assertNotNull(shadowOf(prizePage).getLastLoadedUrl());
        // The prize list is loaded by URL, checked here by its prefix.
        assertTrue(shadowOf(prizePage).getLastLoadedUrl().startsWith("https://club.example/prize/prizeList_app.html"));
    }

    @Test
    public void pointsMallShowsThePointsLeftAfterAnExchangeMadeElsewhere() {
        loginAs("13800000001", "abc123");
        // spent on another device: the cached total from the login is now stale
        assertEquals(200, api().userGoPushOrder("G4", "1", 1, "60.0", "小明", "13800000001", "成都市天府大道1号")
                .blockingFirst().getCode());
        IntegralMallActivity mall = open(IntegralMallActivity.class, null);
        // 120 minus 60 is 60; the mall has to fetch the points again rather than show the cached
        // total.
        waitShown(mall, "账户积分：60");
    }
}
