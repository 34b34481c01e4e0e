/*
 * Covers the wallet balance and its filtered history, top-ups from the pay-type screen, and
 * adding, editing, defaulting and deleting shipping addresses, all as user 10001. Each job runs
 * through real screens built by Robolectric, and outcomes are checked on screen and in the backend
 * through WalletMallProbe. The probe's address string gives each address's name followed by 1 for
 * the default. A screen started for a result does not hand that result back by itself here, so
 * returnResult passes the finished screen's result code and intent to its caller. Shared helpers
 * find rows, dialogs and spinner items by the text they show.
 */
package com.aldemex.club;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.club.mvp.ui.activity.AddAddressActivity;
import com.aldemex.club.mvp.ui.activity.ChooseAreaActivity;
import com.aldemex.club.mvp.ui.activity.ManagementAddressActivity;
import com.aldemex.club.mvp.ui.activity.PayTypeActivity;
import com.aldemex.club.mvp.ui.activity.wallet.WalletActivity;
import com.aldemex.club.mvp.ui.activity.wallet.WalletDetailActivity;
import com.aldemex.club.stub.WalletMallProbe;
import com.aldemex.club.widget.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, top-up and shipping address jobs. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestSupport {

    /**
     * The backend's id for 13800000001, the account every test signs in as. The probe reads this
     * user's balance, orders and addresses.
     */
    private static final String ME = "10001";

    @Test
    public void walletShowsTheBalanceAndItsHistoryByFilter() {
        loginAs("13800000001", "abc123");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals("88.50", ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());

        click(wallet.findViewById(R.id.tv_wallet_balance_detail));
        WalletDetailActivity detail = startNext(WalletDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rv_list);
        // The history arrives asynchronously. It should hold one top-up in and one spending out,
        // each row showing its time.
        waitUntil("the balance movements", () -> texts(list).contains("+100.00") && texts(list).contains("-11.50"));
        assertTrue(texts(list).contains("余额充值"));
        assertTrue("the time of each movement", texts(list).toString().contains("2024-05-12 "));

        // Each filter pick reloads the list: the expense filter keeps only the minus entry, and
        // the income filter keeps only the plus entry.
        pick(detail.findViewById(R.id.spinner), "支出");
        waitUntil("only the expenses", () -> !texts(list).contains("+100.00") && texts(list).contains("-11.50"));
        pick(detail.findViewById(R.id.spinner), "收入");
        waitUntil("only the income", () -> texts(list).contains("+100.00") && !texts(list).contains("-11.50"));
    }

    @Test
    public void topUpWithAlipayEndsUnpaidAndLeavesTheBalance() {
        loginAs("13800000001", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTypeActivity.class)
                .putExtra("ORDER_MONEY", "50");
        // The amount arrives as a string extra. The screen then lists only the pay modes the
        // backend has open, and only one of the two is open here.
        PayTypeActivity pay = Robolectric.buildActivity(PayTypeActivity.class, intent).setup().get();
        RecyclerView modes = pay.findViewById(R.id.rv_list);
        waitUntil("the open pay modes", () -> texts(modes).contains("支付宝"));
        assertFalse(texts(modes).contains("微信支付"));

        // Paying with the open mode ends in the failure dialog. The screen stays open, the balance
        // is unchanged, and the order is recorded as 50.00 unpaid.
        click(row(modes, "支付宝"));
        waitUntil("the failure message", () -> dialogShows("支付失败"));
        assertFalse(pay.isFinishing());
        assertEquals("88.50", WalletMallProbe.balance(backend, ME));
        assertEquals("50.00 unpaid", WalletMallProbe.lastPayOrder(backend, ME));
    }

    @Test
    public void topUpNeedsAnAmountAndAnOpenPayMode() {
        loginAs("13800000001", "abc123");
        // Without ORDER_MONEY, the screen shows a toast that the amount cannot be below zero and
        // never gives its list an adapter.
        PayTypeActivity noAmount = Robolectric.buildActivity(PayTypeActivity.class).setup().get();
        assertEquals("订单金额不能小于0", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) noAmount.findViewById(R.id.rv_list)).getAdapter());

        // With every pay mode closed, the screen shows the no-mode toast and an empty list, and
        // creates no order, so the last order reads as empty.
        WalletMallProbe.closePayModes(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTypeActivity.class)
                .putExtra("ORDER_MONEY", "50");
        PayTypeActivity pay = Robolectric.buildActivity(PayTypeActivity.class, intent).setup().get();
        waitUntil("the no-pay-mode message", () -> "当前无可用支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(pay.findViewById(R.id.rv_list)).isEmpty());
        assertEquals("", WalletMallProbe.lastPayOrder(backend, ME));
    }

    @Test
    public void addAnAddressWithTheRegionPicker() {
        loginAs("13800000001", "abc123");
        ManagementAddressActivity manage = Robolectric.buildActivity(ManagementAddressActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.rv_list);
        waitUntil("my address", () -> texts(list).contains("广东省深圳市南山区粤海街道科技园路1号"));
        assertTrue(texts(list).contains("默认地址"));

        click(manage.findViewById(R.id.btn_add_address));
        AddAddressActivity add = startNext(AddAddressActivity.class);
        // The same form serves adding and editing; its title tells which one is open.
        assertEquals("新增地址", add.getTitle().toString());
        type(add, R.id.edt_name, "张三");
        type(add, R.id.edt_phone, "13900000000");
        // going back a level in the picker takes that level off the region again
        click(add.findViewById(R.id.tv_region));
        ChooseAreaActivity choose = startNext(ChooseAreaActivity.class);
        RecyclerView areas = choose.findViewById(R.id.rv_list);
        waitUntil("the provinces", () -> texts(areas).contains("北京市"));
        // Picking a province opens its districts. Going back removes that level, so the walk that
        // follows starts again from the provinces.
        click(row(areas, "北京市"));
        waitUntil("its districts", () -> texts(areas).contains("朝阳区"));
        choose.onBackPressed();
        walk(choose, "广东省", "深圳市", "福田区");
        // The picker's answer reaches the form only through returnResult. The region text joins
        // the level names into one string, province then city then district.
        returnResult(add, choose);
        assertEquals("广东省深圳市福田区", ((TextView) add.findViewById(R.id.tv_region)).getText().toString());
        type(add, R.id.edt_address_details, "深南大道2号");
        // Ticking default makes the new address the default, and the old default loses it.
        click(add.findViewById(R.id.cb_default));
        click(add.findViewById(R.id.tv_confirm));
        waitUntil("the add to finish", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Handing the add form's result back makes the list reload.
        returnResult(manage, add);
        waitUntil("the new address", () -> texts(list).contains("广东省深圳市福田区深南大道2号"));
        // The rows flatten into one list of texts. A row's name comes first, and its status label
        // follows its full address, so indexOf plus one reads that row's label.
        List<String> rows = texts(list);
        assertEquals("the new default comes first", "张三", rows.get(0));
        assertEquals("默认地址", rows.get(rows.indexOf("广东省深圳市福田区深南大道2号") + 1));
        assertEquals("设为默认", rows.get(rows.indexOf("广东省深圳市南山区粤海街道科技园路1号") + 1));
        // Before the add, the first address had 1 and the second had 0. After it, the new address
        // holds the default and both older ones read 0, so only one address is the default.
        assertEquals("小明 0 | 李四 0 | 张三 1", WalletMallProbe.addresses(backend, ME));
    }

    @Test
    public void editMakeDefaultAndDeleteAnAddress() {
        loginAs("13800000001", "abc123");
        ManagementAddressActivity manage = Robolectric.buildActivity(ManagementAddressActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.rv_list);
        waitUntil("both addresses", () -> texts(list).contains("北京市朝阳区三环以内望京街1号"));

        // edit: the form opens filled in; the region stays as it was
        click(row(list, "李四").findViewById(R.id.tv_edit));
        AddAddressActivity edit = startNext(AddAddressActivity.class);
        assertEquals("编辑地址", edit.getTitle().toString());
        assertEquals("李四", ((TextView) edit.findViewById(R.id.edt_name)).getText().toString());
        // The edit form opens filled in from the row, and only the detail line is changed.
        assertEquals("北京市朝阳区三环以内", ((TextView) edit.findViewById(R.id.tv_region)).getText().toString());
        type(edit, R.id.edt_address_details, "望京街9号");
        click(edit.findViewById(R.id.tv_confirm));
        waitUntil("the edit to finish", edit::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        returnResult(manage, edit);
        waitUntil("the changed address", () -> texts(list).contains("北京市朝阳区三环以内望京街9号"));

        // make it the default: the only one
        click(row(list, "李四").findViewById(R.id.tv_set_default));
        // Making the second address the default moves it to the top and clears the first address's
        // flag.
        waitUntil("the new default", () -> texts(list).indexOf("李四") == 0);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明 0 | 李四 1", WalletMallProbe.addresses(backend, ME));

        // delete asks first; cancelling keeps the address
        click(row(list, "李四").findViewById(R.id.tv_delete));
        assertTrue(dialogShows("是否删除？"));
        // Cancelling closes the dialog without a request, so the probe still reads both addresses
        // unchanged.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative));
        assertEquals("小明 0 | 李四 1", WalletMallProbe.addresses(backend, ME));
        click(row(list, "李四").findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        waitUntil("the row to go", () -> !texts(list).contains("李四"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("the other address takes over the default", "小明 1", WalletMallProbe.addresses(backend, ME));
    }

    @Test
    public void addressFormChecksEachFieldInTurn() {
        loginAs("13800000001", "abc123");
        // Each call fills every field before the one under test with a valid value, so the toast
        // names the first field that fails: name, then phone (seven digits fail where eleven
        // pass), then region, then detail.
        assertEquals("请输入姓名", submitAddress("", "13900000000", false, "深南大道2号"));
        assertEquals("手机号码格式不正确", submitAddress("张三", "1390000", false, "深南大道2号"));
        assertEquals("请选择地区", submitAddress("张三", "13900000000", false, "深南大道2号"));
        assertEquals("请填写详细地址", submitAddress("张三", "13900000000", true, ""));
        // No failing submit reaches the backend, so the seeded pair is unchanged.
        assertEquals("nothing was sent", "小明 1 | 李四 0", WalletMallProbe.addresses(backend, ME));
    }

    /** Fills a fresh add form (its save button takes one tap per 2 s) and answers the toast. */
    private String submitAddress(String name, String phone, boolean region, String detail) {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        type(add, R.id.edt_name, name);
        type(add, R.id.edt_phone, phone);
        if (region) {
            pickRegion(add, "北京市", "朝阳区", "三环以内");
        }
        type(add, R.id.edt_address_details, detail);
        click(add.findViewById(R.id.tv_confirm));
        // A failed save must leave the form open, and the latest toast is returned as the check's
        // result.
        assertFalse(add.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the region field, walks the picker by the given names and hands its answer back. */
    private static void pickRegion(AddAddressActivity add, String... names) {
        // The picker finishes by itself on the last level, so its result is handed back after the
        // walk.
        click(add.findViewById(R.id.tv_region));
        ChooseAreaActivity choose = startNext(ChooseAreaActivity.class);
        walk(choose, names);
        returnResult(add, choose);
    }

    /** Taps the names level by level until the picker finishes on a region without levels below. */
    private static void walk(ChooseAreaActivity choose, String... names) {
        // Each name is waited for because the next level loads after the previous tap. The names
        // must end on a region with no level below, or the picker does not finish.
        RecyclerView list = choose.findViewById(R.id.rv_list);
        for (String name : names) {
            waitUntil(name, () -> texts(list).contains(name));
            click(row(list, name));
        }
        waitUntil("the picker to finish", choose::isFinishing);
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    private static void returnResult(android.app.Activity caller, android.app.Activity finished) {
        // The finished screen's own starting intent tells the caller's shadow which request this
        // result answers.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps a view and lets the main looper run, as between two real taps (ButterKnife's click
     * listeners take one tap until the looper has run).
     */
    static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The list row (laid out item view) that shows the text. */
    static View row(RecyclerView list, String text) {
        // Only children the RecyclerView has laid out are searched, so a row scrolled out of view
        // is not found. The first matching row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked. An earlier dialog still on screen is ignored, and a
        // dismissed one counts as not showing.
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** Opens the spinner's drop-down and taps the item. */
    private static void pick(MaterialSpinner spinner, String item) {
        // The click opens the spinner's popup, whose content view is a ListView of its entries.
        click(spinner);
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            names.add(String.valueOf(items.getAdapter().getItem(i)));
        }
        // The item must be one of the entries. Its position and id are passed as a real tap would
        // pass them, with no row view.
        int position = names.indexOf(item);
        items.performItemClick(null, position, items.getAdapter().getItemId(position));
    }
}
