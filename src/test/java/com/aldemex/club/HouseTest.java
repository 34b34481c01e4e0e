/*
 * Robolectric tests that drive the house screens with a logged-in account against the backend held
 * by AppTestSupport. They cover binding a house by ID card, name, reserved phone and SMS code,
 * listing and updating bound houses, filing appeals, and managing household members. Each test
 * logs in first, then either builds an activity directly or follows the intent the previous screen
 * queued. It polls visible texts with waitUntil and checks the outcome both on screen and in
 * backend state, read through api() or through State lists fetched by reflection. The private
 * helpers at the end type into fields, complete the code boxes, pick the intent started for a
 * result and probe for dialogs.
 */
package com.aldemex.club;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aldemex.club.app.App;
import com.aldemex.club.mvp.model.entity.PropertyOwner;
import com.aldemex.club.mvp.ui.activity.BindFamilyMemberActivity;
import com.aldemex.club.mvp.ui.activity.BindHouseActivity;
import com.aldemex.club.mvp.ui.activity.HouseAppealActivity;
import com.aldemex.club.mvp.ui.activity.HouseInfoActivity;
import com.aldemex.club.mvp.ui.activity.HousePeopleManagerActivity;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.mvp.ui.activity.MyHouseListActivity;
import com.aldemex.club.stub.State;
import com.aldemex.club.widget.InputBoxView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static com.aldemex.club.MyTabTest.api;
import static com.aldemex.club.MyTabTest.click;
import static com.aldemex.club.MyTabTest.commonDialog;
import static com.aldemex.club.MyTabTest.confirmDialog;
import static com.aldemex.club.MyTabTest.download;
import static com.aldemex.club.MyTabTest.levelIcon;
import static com.aldemex.club.MyTabTest.next;
import static com.aldemex.club.MyTabTest.nextStarted;
import static com.aldemex.club.MyTabTest.openMyTab;
import static com.aldemex.club.MyTabTest.pickPicture;
import static com.aldemex.club.MyTabTest.pngBytes;
import static com.aldemex.club.MyTabTest.rowWithText;
import static com.aldemex.club.MyTabTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Houses: binding, my houses and their update, appeals, household members. */
@RunWith(RobolectricTestRunner.class)
public class HouseTest extends AppTestSupport {

    @Test
    public void bindAHouseFromMyPage() {
        // The login must come before any screen is built, because the My tab and the bind screen
        // read the logged-in account when they load.
        loginAs("13800000001", "abc123");
        ActivityController<MainActivity> mainController = openMyTab();
        MainActivity main = mainController.get();
        // The link only appears after the profile loads asynchronously, so the test polls for it
        // instead of reading the views right away.
        waitUntil("the bind link", () -> texts(main.getWindow().getDecorView()).contains("去绑定"));
        // Before binding, the nickname carries the member icon; the same check at the end expects
        // the VIP icon once a house is bound.
        assertEquals(R.mipmap.icon_label_member, levelIcon(main.findViewById(R.id.tv_nickname)));
        click(main.findViewById(R.id.tv_go_bind_house));
        // Pausing the main screen matches the bind screen covering it, so the later resume makes
        // it refresh and show the new house.
        mainController.pause();
        BindHouseActivity bind = next(BindHouseActivity.class).get();

        View nextStep = bind.findViewById(R.id.tv_next_step);
        type(bind, R.id.edt_id_card, "110101199001011234");
        // With only the ID card filled the next step stays disabled; it turns on once the name is
        // typed as well.
        assertFalse(nextStep.isEnabled());
        type(bind, R.id.edt_name, "张伟");
        assertTrue(nextStep.isEnabled());
        click(nextStep);
        RecyclerView phones = bind.findViewById(R.id.rv_reserved_phone);
        // The reserved phones must equal exactly these two numbers, in this order.
        waitUntil("the reserved phones", () -> texts(phones).equals(Arrays.asList("13800000001", "13900000009")));
        click(rowWithText(phones, "13800000001"));
        waitUntil("the code step", () -> text(bind, R.id.tv_bind_house_hint).equals("验证码已经发送至您的手机13800000001"));
        // The code is read from what the backend recorded as sent to that phone, so the real code
        // is typed rather than a guessed one.
        typeCode(bind, State.lastSmsCode("13800000001"));
        waitUntil("the points dialog", () -> isShowing("绑定成功您已获得 20 积分"));
        click(commonDialog("绑定成功您已获得 20 积分").findViewById(R.id.tv_positive));
        // Confirming the points dialog finishes the bind screen with RESULT_OK, which the next two
        // asserts check.
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        mainController.resume();
        // The points line reads 140, which is the 120 this account shows on My elsewhere plus the
        // 20 granted in the dialog.
        waitUntil("my page with the houses", () -> texts(main.getWindow().getDecorView()).containsAll(Arrays.asList(
                "我的房产", "翠湖花园 3栋-1201 89平方米", "积分权益  140")));
        assertEquals(R.mipmap.icon_label_vip, levelIcon(main.findViewById(R.id.tv_nickname)));
        // The cached account info now carries the owner flag "1"; the next test checks the refused
        // case through the API instead, where it stays "0".
        assertEquals("1", App.getAccountInfo().getUserInfo().getIsPropertyOwner());
    }

    @Test
    public void unknownOwnerOffersAnAppealAndAWrongCodeIsRefused() {
        loginAs("13800000001", "abc123");
        // An ID card with no property record leads to the not-found dialog, whose negative button
        // is relabelled as the way to appeal.
        BindHouseActivity bind = Robolectric.buildActivity(BindHouseActivity.class).setup().get();
        type(bind, R.id.edt_id_card, "110101199001019999");
        type(bind, R.id.edt_name, "张伟");
        click(bind.findViewById(R.id.tv_next_step));
        waitUntil("the not-found dialog", () -> isShowing("未查到相关产权信息"));
        TextView appealButton = commonDialog("未查到相关产权信息").findViewById(R.id.tv_negative);
        assertEquals("去申诉", appealButton.getText().toString());
        click(appealButton);
        nextStarted(HouseAppealActivity.class);

        // the right owner on a new visit: a code that was not sent is refused
        BindHouseActivity again = Robolectric.buildActivity(BindHouseActivity.class).setup().get();
        type(again, R.id.edt_id_card, "110101199001011234");
        type(again, R.id.edt_name, "张伟");
        click(again.findViewById(R.id.tv_next_step));
        RecyclerView phones = again.findViewById(R.id.rv_reserved_phone);
        waitUntil("the reserved phones", () -> texts(phones).contains("13900000009"));
        click(rowWithText(phones, "13900000009"));
        waitUntil("the code step", () -> text(again, R.id.tv_bind_house_hint).endsWith("13900000009"));
        String code = State.lastSmsCode("13900000009");
        // The typed code always differs from the sent one: if the sent code is 123456 the test
        // types 654321, otherwise 123456.
        typeCode(again, code.equals("123456") ? "654321" : "123456");
        waitUntil("the refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // The flag is read fresh from the API, not from the cached account, so it shows the
        // backend really bound nothing.
        assertEquals("0", api().getMyData().blockingFirst().getUserInfo().getIsPropertyOwner());
    }

    @Test
    public void myHousesAndUpdatingTheBinding() {
        loginAs("13800000005", "abc123");
        ActivityController<MyHouseListActivity> listController =
                Robolectric.buildActivity(MyHouseListActivity.class).setup();
        MyHouseListActivity list = listController.get();
        RecyclerView rows = list.findViewById(R.id.rv_house_list);
        // This account has an invalidated binding, so the list shows the changed-data notice and
        // its explanation above the one house and the appeal row.
        waitUntil("my houses", () -> texts(rows).equals(Arrays.asList("产权房产", "房产信息已变更",
                "您绑定的部分房产已失效，请更新房产信息或提交申诉。", "翠湖花园 5栋-0601 96平方米", "找不到我的房产？去申诉")));
        click(rowWithText(rows, "翠湖花园 5栋-0601 96平方米"));
        nextStarted(HouseInfoActivity.class);
        click(rowWithText(rows, "找不到我的房产？去申诉"));
        nextStarted(HouseAppealActivity.class);

        // the notice starts the update: the reserved phones are fetched, the SMS code confirms it
        click(rowWithText(rows, "房产信息已变更").findViewById(R.id.tv_common_key));
        // The update screen starts asynchronously, so the test waits until some intent is queued
        // before looking for it.
        waitUntil("the update screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The two row taps above queued plain starts on the same activity; nextForResult steps
        // over them to the bind screen started for a result.
        Intent update = nextForResult(list, BindHouseActivity.class);
        listController.pause();
        // The update intent is passed so the bind screen starts at the reserved phones; no ID card
        // or name is typed here.
        BindHouseActivity bind = Robolectric.buildActivity(BindHouseActivity.class, update).setup().get();
        RecyclerView phones = bind.findViewById(R.id.rv_reserved_phone);
        waitUntil("the reserved phones", () -> texts(phones).equals(Arrays.asList("13800000005")));
        click(rowWithText(phones, "13800000005"));
        waitUntil("the code step", () -> text(bind, R.id.tv_bind_house_hint).endsWith("13800000005"));
        typeCode(bind, State.lastSmsCode("13800000005"));
        waitUntil("the update done", bind::isFinishing);
        Intent result = shadowOf(bind).getResultIntent();
        assertEquals("房产信息已更新", result.getStringExtra("MESSAGE"));

        // The result is handed to the list by hand, since the two screens were built separately
        // and nothing delivers it between them.
        shadowOf(list).receiveResult(update, shadowOf(bind).getResultCode(), result);
        listController.resume();
        // After the update the notice rows are gone and a parking space row has joined the house.
        waitUntil("the refreshed list", () -> texts(rows).equals(Arrays.asList("产权房产",
                "翠湖花园 5栋-0601 96平方米", "翠湖花园 地下车库-B1-066 12平方米", "找不到我的房产？去申诉")));
    }

    @Test
    public void updateOfAnInvalidHouseShowsTheServersMessage() {
        loginAs("13800000004", "abc123");
        MyHouseListActivity list = Robolectric.buildActivity(MyHouseListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_house_list);
        waitUntil("my houses", () -> texts(rows).contains("滨江公馆 2栋-1503 98平方米"));
        // For this account the update request is refused, and the dialog shows the server's
        // message instead of opening the bind screen.
        click(rowWithText(rows, "房产信息已变更").findViewById(R.id.tv_common_key));
        waitUntil("the 408 dialog", () -> isShowing("房产信息已变更，请提交申诉"));
        // No screen was started for a result, so the refusal really stopped the flow.
        assertNull(shadowOf(list).getNextStartedActivityForResult());
    }

    @Test
    public void appealWithAVoucherPhoto() throws Exception {
        loginAs("13800000001", "abc123");
        HouseAppealActivity appeal = Robolectric.buildActivity(HouseAppealActivity.class).setup().get();
        click(rowWithText(appeal.findViewById(R.id.rv_choice), "二手业主"));
        type(appeal, R.id.edt_name, "小明");
        type(appeal, R.id.edt_id_card, "110101199505051111");
        type(appeal, R.id.edt_phone, "13800000001");
        type(appeal, R.id.edt_house_info, "翠湖花园 3栋 1201");
        byte[] photo = pngBytes();
        // Once a picture is set, the add-picture label is hidden.
        pickPicture(appeal, R.id.iv_picture, photo, "contract.png");
        assertEquals(View.GONE, appeal.findViewById(R.id.tv_add_picture).getVisibility());
        type(appeal, R.id.edt_remark, "去年购入");
        click(appeal.findViewById(R.id.tv_submit));
        waitUntil("the success dialog", () -> isShowing("提交成功"));
        assertTrue(texts(commonDialog("提交成功").getWindow().getDecorView())
                .contains("我们将在3个工作日内处理您的申诉，请保持电话畅通"));
        click(commonDialog("提交成功").findViewById(R.id.tv_positive));
        assertTrue(appeal.isFinishing());

        // The submitted appeals are read straight from the backend state by reflection, since
        // stateList is the only way these tests look them up.
        List<JsonObject> appeals = stateList("appeals");
        assertEquals(1, appeals.size());
        JsonObject ticket = appeals.get(0);
        assertEquals("二手业主", ticket.get("reason").getAsString());
        assertEquals("小明", ticket.get("name").getAsString());
        assertEquals("翠湖花园 3栋 1201", ticket.get("content").getAsString());
        assertEquals("去年购入", ticket.get("note").getAsString());
        // The voucher field holds a reference that download resolves, and the stored bytes must
        // match the uploaded image exactly.
        assertArrayEquals(photo, download(ticket.get("voucher").getAsString()));
    }

    /**
     * Each submit reports only the first failing field, so the toasts come in the order the screen
     * checks them.
     */
    @Test
    public void appealFieldsAreCheckedInOrder() throws Exception {
        loginAs("13800000001", "abc123");
        HouseAppealActivity appeal = Robolectric.buildActivity(HouseAppealActivity.class).setup().get();
        View submit = appeal.findViewById(R.id.tv_submit);
        click(submit);
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        click(rowWithText(appeal.findViewById(R.id.rv_choice), "其他"));
        click(submit);
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        type(appeal, R.id.edt_name, "小明");
        click(submit);
        assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());
        type(appeal, R.id.edt_id_card, "110101199505051111");
        click(submit);
        assertEquals("请填写在用电话", ShadowToast.getTextOfLatestToast());
        // A five-digit phone passes the is-it-filled check here and is refused only after every
        // other field, the picture included, is present.
        type(appeal, R.id.edt_phone, "12345");
        click(submit);
        assertEquals("请填写房屋信息", ShadowToast.getTextOfLatestToast());
        type(appeal, R.id.edt_house_info, "翠湖花园");
        click(submit);
        assertEquals("请上传购买凭证", ShadowToast.getTextOfLatestToast());
        pickPicture(appeal, R.id.iv_picture, pngBytes(), "contract.png");
        click(submit);
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        // None of the refused submits stored an appeal.
        assertTrue(stateList("appeals").isEmpty());
    }

    @Test
    public void houseDetailAndHouseholdMembers() throws Exception {
        loginAs("13800000002", "abc123");
        MyHouseListActivity list = Robolectric.buildActivity(MyHouseListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_house_list);
        waitUntil("my houses", () -> texts(rows).contains("滨江公馆 1栋-0802 120平方米"));
        click(rowWithText(rows, "滨江公馆 1栋-0802 120平方米"));
        HouseInfoActivity info = next(HouseInfoActivity.class).get();
        assertEquals("滨江公馆", text(info, R.id.tv_project));
        assertEquals("房屋：1栋-0802 120平方米", text(info, R.id.tv_house_info));
        TabLayout tabs = info.findViewById(R.id.tab_house);
        // The second tab reuses the same text view to show the user's role in the house instead of
        // the house data.
        tabs.getTabAt(1).select();
        assertEquals("身份：产权人", text(info, R.id.tv_house_info));

        // report wrong house data, with one of the listed reasons
        click(info.findViewById(R.id.tv_option));
        waitUntil("the reasons", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, report.getListView().getCount());
        // Item position 1 is the second reason in the list, and it is stored as reason_id "2"
        // below.
        report.getListView().performItemClick(null, 1, 1);
        // The description field is found by walking the dialog's view tree, since the test holds
        // no id for it.
        EditText description = findEditText(report.getWindow().getDecorView());
        description.setText("房号应为0803");
        click(report.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the report stored", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject correction = stateList("corrections").get(0);
        assertEquals("E2001", correction.get("estate_id").getAsString());
        assertEquals("2", correction.get("reason_id").getAsString());
        assertEquals("房号应为0803", correction.get("content").getAsString());

        click(info.findViewById(R.id.tv_people_management));
        HousePeopleManagerActivity people = next(HousePeopleManagerActivity.class).get();
        RecyclerView owners = people.findViewById(R.id.rv_list);
        waitUntil("the household", () -> texts(owners).containsAll(Arrays.asList(
                "王芳", "本人", "产权人-13800000002", "添加家属", "李雷", "家属-13800000003", "解绑")));

        // add a family member: the points dialog, then the list has the new member
        click(rowWithText(owners, "王芳").findViewById(R.id.tv_add_family_member));
        Intent add = nextForResult(people, BindFamilyMemberActivity.class);
        BindFamilyMemberActivity bind = Robolectric.buildActivity(BindFamilyMemberActivity.class, add).setup().get();
        type(bind, R.id.edt_account, "13800000001");
        type(bind, R.id.edt_name, "小明");
        click(bind.findViewById(R.id.tv_confirm));
        confirmDialog("是否绑定？");
        waitUntil("the member bound", bind::isFinishing);
        // The result is handed back by hand, as in the house update; the people screen then shows
        // the points dialog.
        shadowOf(people).receiveResult(add, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        waitUntil("the points dialog", () -> isShowing("添加成功您已获得 10 积分"));
        click(commonDialog("添加成功您已获得 10 积分").findViewById(R.id.tv_positive));
        waitUntil("the new member listed", () -> texts(owners).contains("家属-13800000001"));

        // unbind a family member
        RecyclerView members = rowWithText(owners, "王芳").findViewById(R.id.rv_family_member);
        click(rowWithText(members, "李雷").findViewById(R.id.tv_unbind));
        confirmDialog("是否解绑此家属？");
        waitUntil("the member gone", () -> !texts(owners).contains("李雷"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Unbinding one member leaves the member added earlier in place.
        assertTrue(texts(owners).contains("小明"));
    }

    @Test
    public void familyMemberChecksAndRefusals() {
        loginAs("13800000002", "abc123");
        // each case on a new visit: the confirm button takes one tap per two seconds
        String[][] checks = {{"", "", "请填写.+账号"}, {"13899999999", "", "请填写姓名"}};
        for (String[] check : checks) {
            BindFamilyMemberActivity bind = openBindFamilyMember(check[0], check[1]);
            // The actual toast is passed as the assertion message, so a mismatch against the
            // pattern shows what was displayed.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches(check[2]));
            assertFalse(bind.isFinishing());
        }
        // Each of these passes the local checks and is refused by the server after confirming,
        // with the server's message in a dialog.
        String[][] refusals = {
                {"13899999999", "某人", "该手机号尚未注册，请先注册账号"},
                {"13800000003", "李雷", "该用户已绑定此房产"},
                {"13800000001", "张三", "姓名与账号不符"},
        };
        for (String[] refusal : refusals) {
            BindFamilyMemberActivity bind = openBindFamilyMember(refusal[0], refusal[1]);
            confirmDialog("是否绑定？");
            waitUntil("the message dialog", () -> isShowing(refusal[2]));
            click(commonDialog(refusal[2]).findViewById(R.id.tv_positive));
            assertFalse(bind.isFinishing());
        }
        // After all the refusals the household still has only the one member it started with.
        List<PropertyOwner> members = api().getPeopleList("E2001").blockingFirst().getSelf().getSib();
        assertEquals(1, members.size());
        assertEquals("李雷", members.get(0).getNickname());
    }

    // ---- helpers ----

    private static BindFamilyMemberActivity openBindFamilyMember(String account, String name) {
        // The ESTATE_ID extra ties the screen to house E2001, the same house whose member list the
        // test reads at the end.
        BindFamilyMemberActivity bind = Robolectric.buildActivity(BindFamilyMemberActivity.class,
                new Intent().putExtra("ESTATE_ID", "E2001")).setup().get();
        type(bind, R.id.edt_account, account);
        type(bind, R.id.edt_name, name);
        click(bind.findViewById(R.id.tv_confirm));
        return bind;
    }

    /**
     * Searches depth first and returns the first EditText in child order, or null when the tree
     * has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view with this id must be an EditText, or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Puts the code into the six boxes and completes them. The boxes take digits by their key-code
     * names, which Robolectric does not have (KeyEvent.keyCodeToString gives plain numbers there),
     * so the box's completion callback is called as the box calls it on the sixth digit.
     */
    private static void typeCode(BindHouseActivity bind, String code) {
        InputBoxView boxes = bind.findViewById(R.id.ibv_captcha);
        boxes.setText(code);
        bind.onComplete(boxes.getText());
        // Idling the main looper runs the work the completion callback posted, so the check
        // request is under way when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started for a result, skipping the plain starts before it. */
    private static Intent nextForResult(Activity activity, Class<?> type) {
        ShadowActivity.IntentForResult next;
        // Each call takes one entry off the activity's queue, so entries before the match are used
        // up and cannot be read again.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (type.getName().equals(next.intent.getComponent().getClassName())) {
                return next.intent;
            }
        }
        // The queue ran out without a start of the wanted class.
        throw new AssertionError("expected " + type.getSimpleName() + " to start for a result");
    }

    private static boolean isShowing(String text) {
        try {
            // commonDialog throws AssertionError when no dialog with that text is showing; turning
            // it into a boolean lets waitUntil poll it.
            commonDialog(text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** A runtime list of the backend stand-in that no endpoint reads back (e.g. the appeal tickets). */
    @SuppressWarnings("unchecked")
    private List<JsonObject> stateList(String name) throws Exception {
        // An unknown name throws NoSuchFieldException; the list comes from the backend's current
        // State object, so it reflects this test's calls.
        Field field = State.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<JsonObject>) field.get(backend.getState());
    }
}
