/*
 * Robolectric tests of the mall order list and detail, cancelling an unpaid order, reviewing a
 * product with stars, text and photos, and the special points field with its two order lists. Each
 * test logs in, builds a screen or follows the intent the previous one queued, and waits on
 * visible texts. It then checks backend effects through WalletMallProbe, which reports an order's
 * status string and a stored review. The helpers open the order list or a detail, find views
 * outside list rows, set ratings and write small photo files into the cache.
 */
package com.aldemex.club;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aldemex.club.mvp.ui.activity.JDIntegralFieldActivity;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.mvp.ui.activity.JDIntegralOrderListActivity;
import com.aldemex.club.mvp.ui.activity.JDOrderListActivity;
import com.aldemex.club.mvp.ui.activity.MallOrderDetailActivity;
import com.aldemex.club.mvp.ui.activity.MerchandiseEvaluationActivity;
import com.aldemex.club.stub.WalletMallProbe;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static com.aldemex.club.WalletTest.click;
import static com.aldemex.club.WalletTest.dialogShows;
import static com.aldemex.club.WalletTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mall order and points order jobs, served by the mall host. */
@RunWith(RobolectricTestRunner.class)
public class MallTest extends AppTestSupport {

    @Test
    public void trackMallOrdersAndCancelAnUnpaidOne() {
        loginAs("13800000001", "abc123");
        RecyclerView orders = orderList();
        // Only orders numbered with the JD prefix are listed; the SM-numbered one must not appear.
        assertFalse("only JD orders are listed", texts(orders).contains("订单编号:SM20240505003"));
        View unpaid = row(orders, "订单编号:JD20240518001");
        assertTrue(texts(unpaid).containsAll(Arrays.asList("待付款", "智能扫地机器人", "共1件商品", "合计:￥1299.00")));
        assertTrue(texts(row(orders, "订单编号:JD20240510002")).containsAll(Arrays.asList("已完成", "共3件商品", "合计:￥223.90")));

        click(unpaid);
        // The controller is kept so the detail's finishing and result code can be checked after
        // the cancel.
        ActivityController<MallOrderDetailActivity> detail = startNextController(MallOrderDetailActivity.class);
        View screen = detail.get().getWindow().getDecorView();
        waitUntil("the order detail", () -> texts(screen).contains("JD20240518001"));
        assertTrue(texts(screen).containsAll(Arrays.asList("智能扫地机器人", "白色", "￥1299.00", "x1", "待付款",
                "小明", "广东省深圳市南山区粤海街道科技园路1号", "下单时间:2024-05-18 10:20", "实付款")));

        // The search skips RecyclerViews, because the product rows reuse some of the screen's ids.
        click(outsideLists(screen, R.id.tv_cancel_order));
        assertTrue(dialogShows("是否取消此订单？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        waitUntil("the detail to close", detail.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail.get()).getResultCode());
        // The backend order behind the tapped number is MO1001, and the whole status string is
        // compared, order included.
        assertEquals("4 6", WalletMallProbe.orderStatus(backend, "MO1001"));

        // A new list screen fetches again, so the row now shows the cancelled state.
        RecyclerView again = orderList();
        assertTrue(texts(row(again, "订单编号:JD20240518001")).contains("已取消"));
    }

    @Test
    public void cancelIsOfferedOnlyWhileTheOrderIsUnpaid() {
        loginAs("13800000001", "abc123");
        View screen = openOrder("订单编号:JD20240510002").get().getWindow().getDecorView();
        assertEquals(View.GONE, outsideLists(screen, R.id.tv_cancel_order).getVisibility());
        assertFalse(texts(screen).contains("取消订单"));
        // Opening the completed order leaves its backend status as it was, "3 4 5".
        assertEquals("3 4 5", WalletMallProbe.orderStatus(backend, "MO1002"));
    }

    @Test
    public void reviewAProductWithStarsTextAndPhotos() throws IOException {
        loginAs("13800000001", "abc123");
        ActivityController<MallOrderDetailActivity> detail = openOrder("订单编号:JD20240510002");
        RecyclerView products = detail.get().findViewById(R.id.rv_list);
        // A product already reviewed offers no review button in its row.
        assertFalse("a reviewed product offers no review", texts(row(products, "纯棉毛巾三条装")).contains("去评价"));
        click(row(products, "不锈钢保温杯").findViewById(R.id.tv_option));
        MerchandiseEvaluationActivity review = startNext(MerchandiseEvaluationActivity.class);
        assertEquals("评价", ((TextView) review.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView stars = review.findViewById(R.id.rv_list);
        waitUntil("the rating rows", () -> texts(stars).contains("服务态度"));
        rate(stars, "商品质量", 5);
        rate(stars, "物流速度", 4);
        rate(stars, "服务态度", 5);
        ((TextView) review.findViewById(R.id.edt_evaluate_content)).setText("保温效果很好");
        // Six characters were typed and 494 remain, so the counter starts from 500: 500 − 6 = 494.
        assertEquals("494", ((TextView) review.findViewById(R.id.tv_remain_words)).getText().toString());

        // four photos from the picker (camera and storage allowed) fill the grid; two are deleted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView pictures = review.findViewById(R.id.rv_picture);
        // The last child of the grid is the add tile.
        click(pictures.getChildAt(pictures.getChildCount() - 1));
        Intent picker = shadowOf(review).getNextStartedActivityForResult().intent;
        // newRawUri makes a clip holding the first photo, and the loop adds three more, four in
        // all.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(photo(review, "a.png")));
        for (String name : new String[]{"b.png", "c.png", "d.png"}) {
            picked.addItem(new ClipData.Item(Uri.fromFile(photo(review, name))));
        }
        Intent answer = new Intent();
        answer.setClipData(picked);
        shadowOf(review).receiveResult(picker, Activity.RESULT_OK, answer);
        // With four photos the grid holds four children and the fourth shows a delete button, so
        // no add tile is left.
        waitUntil("the full grid", () -> pictures.getChildCount() == 4
                && pictures.getChildAt(3).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        click(pictures.getChildAt(0).findViewById(R.id.iv_delete));
        // Deleting one leaves three photos plus the add tile, still four children, and the fourth
        // now has its delete button hidden.
        waitUntil("the photos and the add tile", () -> pictures.getChildCount() == 4
                && pictures.getChildAt(3).findViewById(R.id.iv_delete).getVisibility() == View.GONE);
        click(pictures.getChildAt(0).findViewById(R.id.iv_delete));
        // Deleting another leaves two photos plus the add tile, three children.
        waitUntil("the photos and the add tile", () -> pictures.getChildCount() == 3);

        click(review.findViewById(R.id.tv_submit));
        waitUntil("the success message", () -> dialogShows("评价成功"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        assertTrue(review.isFinishing());

        JsonObject stored = WalletMallProbe.review(backend, "MO1002", "JP2");
        assertEquals("保温效果很好", stored.get("contents").getAsString());
        // Two photos were stored, matching the two left after the deletions.
        assertEquals(2, stored.getAsJsonArray("comment_photos").size());
        // Entry 1 of the scores is the second rating row, the logistics one, which was rated 4.
        assertEquals(4.0, stored.getAsJsonArray("score").get(1).getAsJsonObject().get("star").getAsDouble(), 0);
        // The review moves the order's status from "3 4 5" to "3 5 5".
        assertEquals("3 5 5", WalletMallProbe.orderStatus(backend, "MO1002"));

        // back on the detail, it reloads: the product is reviewed
        detail.pause().resume();
        waitUntil("the reviewed product", () -> texts(row(products, "不锈钢保温杯")).contains("已评价"));
        assertFalse(texts(products).contains("去评价"));
    }

    @Test
    public void reviewWithoutStarsIsRefused() {
        loginAs("13800000001", "abc123");
        RecyclerView products = openOrder("订单编号:JD20240510002").get().findViewById(R.id.rv_list);
        click(row(products, "不锈钢保温杯").findViewById(R.id.tv_option));
        MerchandiseEvaluationActivity review = startNext(MerchandiseEvaluationActivity.class);
        RecyclerView stars = review.findViewById(R.id.rv_list);
        waitUntil("the rating rows", () -> texts(stars).contains("服务态度"));
        // Only one of the three rating rows gets stars, so the submit must be refused.
        rate(stars, "商品质量", 5);
        ((TextView) review.findViewById(R.id.edt_evaluate_content)).setText("还不错");

        click(review.findViewById(R.id.tv_submit));
        assertEquals("请打星后再提交", ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());
        // The refused review leaves the order's status at "3 4 5".
        assertEquals("3 4 5", WalletMallProbe.orderStatus(backend, "MO1002"));
    }

    @Test
    public void mySpecialPointsFieldShowsOnlyWithSpecialCredits() {
        loginAs("13800000001", "abc123"); // special_credits -1
        MainActivity without = MyTabTest.openMyTab().get();
        waitUntil("my page", () -> texts(without.getWindow().getDecorView()).contains("积分权益  120"));
        assertEquals(View.GONE, without.findViewById(R.id.fl_integral_field).getVisibility());

        loginAs("13800000002", "abc123");
        MainActivity with = MyTabTest.openMyTab().get();
        // This account's special points read 300, so the field is shown; the first account hides
        // it.
        waitUntil("the special points", () -> "300".equals(
                ((TextView) with.findViewById(R.id.tv_field_integral_num)).getText().toString()));
        assertEquals(View.VISIBLE, with.findViewById(R.id.fl_integral_field).getVisibility());
    }

    @Test
    public void pointsOrdersAndExchangesOfTheSpecialPointsField() {
        loginAs("13800000002", "abc123");
        JDIntegralFieldActivity field = Robolectric.buildActivity(JDIntegralFieldActivity.class).setup().get();
        assertEquals("300", ((TextView) field.findViewById(R.id.tv_jd_integral_num)).getText().toString());

        click(field.findViewById(R.id.tv_jd_change_order));
        JDIntegralOrderListActivity orders = startNext(JDIntegralOrderListActivity.class);
        assertEquals("我的订单", orders.getTitle().toString());
        RecyclerView list = orders.findViewById(R.id.rv_list);
        waitUntil("my points orders", () -> texts(list).contains("京东E卡50元"));
        assertTrue(texts(list).contains("合计:200积分"));
        assertFalse(texts(list).contains("小区停车券"));

        // My's "我的兑换" opens the same list for the exchanges
        Intent exchanges = new Intent(RuntimeEnvironment.getApplication(), JDIntegralOrderListActivity.class)
                .putExtra("ORDER_SOURCE_TYPE", "2");
        JDIntegralOrderListActivity mine = Robolectric.buildActivity(JDIntegralOrderListActivity.class, exchanges).setup().get();
        assertEquals("我的兑换", mine.getTitle().toString());
        RecyclerView exchangeList = mine.findViewById(R.id.rv_list);
        waitUntil("my exchanges", () -> texts(exchangeList).contains("小区停车券"));
        assertTrue(texts(exchangeList).contains("合计:120积分"));
        assertFalse(texts(exchangeList).contains("京东E卡50元"));
    }

    /** Opens My's "我的订单" and waits for the stand-in's orders. */
    private static RecyclerView orderList() {
        JDOrderListActivity orders = Robolectric.buildActivity(JDOrderListActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.rv_list);
        // It waits for a known order number, so the list has loaded before anyone reads its rows.
        waitUntil("my orders", () -> texts(list).contains("订单编号:JD20240510002"));
        return list;
    }

    /** Taps an order in the list and waits for its detail. */
    private static ActivityController<MallOrderDetailActivity> openOrder(String number) {
        click(row(orderList(), number));
        ActivityController<MallOrderDetailActivity> detail = startNextController(MallOrderDetailActivity.class);
        View screen = detail.get().getWindow().getDecorView();
        // The label before the colon is dropped, since the detail shows the bare number:
        // "订单编号:JD20240510002" becomes "JD20240510002".
        waitUntil("the order detail", () -> texts(screen).contains(number.substring(number.indexOf(':') + 1)));
        return detail;
    }

    /** Like startNext, keeping the controller to move the screen through its lifecycle. */
    private static <T extends Activity> ActivityController<T> startNextController(Class<T> type) {
        // The next intent queued on the application is taken, its target class is asserted, and
        // the screen is built from it so the extras reach it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The view with the id that is not part of a list row (rows reuse some of the screen's ids). */
    private static View outsideLists(View root, int id) {
        // Searches depth first, does not descend into RecyclerViews, and returns null when no such
        // view is found.
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup && !(root instanceof RecyclerView)) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = outsideLists(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The rating is set directly on the bar in the row whose text matches the name.
     */
    private static void rate(RecyclerView stars, String name, float value) {
        ((RatingBar) row(stars, name).findViewById(R.id.rb_evaluate_score)).setRating(value);
    }

    private static File photo(Activity activity, String name) throws IOException {
        // The file goes to the activity's cache directory, and a second call with the same name
        // overwrites it.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4});
        }
        return file;
    }
}
