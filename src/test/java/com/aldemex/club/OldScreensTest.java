/*
 * Robolectric tests that start the app's older activities and check that they open, keep their
 * layout on screen and survive requests to a backend that is mostly absent. The main test records
 * each screen, its layout and its extras through screen() in an ordered map. It then passes each
 * entry to open(), which builds the intent, starts the activity, idles the main looper and checks
 * every id that ids() reads from the layout XML. Most other tests start oldBackend, a local HTTPS
 * server on a fixed port that answers one path with canned JSON and is stopped in finally. They
 * then tap views and check toasts, started intents or list texts. handlerOf and shownTabs are
 * lookups shared by several tests.
 */
package com.aldemex.club;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;

import com.aldemex.club.activity.*;
import com.aldemex.club.app.App;
import com.aldemex.club.domain.ActivitiesDetails;
import com.aldemex.club.domain.Address;
import com.aldemex.club.domain.CommodityDetails;
import com.aldemex.club.domain.UserInfo;
import com.aldemex.club.domain.VBeanCommodityDetail;
import com.aldemex.club.fragment.InterestFragment;
import com.aldemex.club.fragment.StoreFragment;
import com.aldemex.club.fragment.UserFragment;
import com.aldemex.club.fragment.VCulbHomePagerFragment;
import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.service.VService;
import com.aldemex.club.stub.Backend;
import com.aldemex.club.utils.SerializableMap;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ns.mutiphotochoser.PhotoChoserActivity;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old generation's screens open: each registered one, started by an explicit intent with the
 * extras its code reads, shows its layout (every view of the layout is on screen) and does not
 * close or crash. Their backend is not served; its calls fail quietly.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest extends AppTestSupport {

    /** Screen, the layout it shows (0: none), the extras it reads. */
    private final Map<Class<? extends Activity>, Object[]> screens = new LinkedHashMap<>();

    /**
     * Stores the layout id and the extras array as a two-element Object array, which the loop in
     * everyOldScreenOpensWithItsLayout unpacks by index. Extras are alternating key/value pairs
     * that open() reads two at a time. The map is keyed by class, so registering a class a second
     * time replaces its layout and extras but keeps the place of its first registration, because a
     * LinkedHashMap keeps insertion order on re-put.
     */
    private void screen(Class<? extends Activity> type, int layout, Object... extras) {
        screens.put(type, new Object[]{layout, extras});
    }

    @Test
    public void everyOldScreenOpensWithItsLayout() throws Exception {
        // Fixture objects handed to the screens as extras: an address, a form map wrapped later in
        // a SerializableMap, a store item with one product, and a bean-store item.
        Address address = new Address();
        address.setConsignee("张三");
        HashMap<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        CommodityDetails goods = new CommodityDetails();
        CommodityDetails.ProMessEntity product = new CommodityDetails.ProMessEntity();
        product.setProductId("7");
        product.setCurrPrice("9.90");
        goods.setGoodsName("保温杯");
        goods.setProMess(Arrays.asList(product));
        VBeanCommodityDetail vBeanGoods = new VBeanCommodityDetail();
        vBeanGoods.setProduct_id("8");
        vBeanGoods.setProduct_name("雨伞");
        vBeanGoods.setProduct_price("200");
        vBeanGoods.setSurplus_quantity("5");
        vBeanGoods.setPurchase_limit("2");
        vBeanGoods.setReceiving_mode("1");
        // the screens behind the old login read the signed-in user
        App.setUserSession("s1", "1");
        App.setUserInfo(new UserInfo());
        // Robolectric runs no service on bindService: the chat's service is built and handed over
        // as the system would
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), VService.class);
        VService service = Robolectric.buildService(VService.class, chat).create().get();
        // Registers the binder from service.onBind so that a bindService to the VService component
        // connects to this already created service instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VService.class), service.onBind(chat));

        // Every key below must be the exact name the screen reads; with a mismatched key the extra
        // is simply absent, and the screen runs as if none was given.
        screen(AboutActivity.class, R.layout.about_layout);
        screen(AccountDataActivity.class, R.layout.account_data_activity, AccountDataActivity.USERINFO_KEY, new UserInfo());
        screen(ActCommentList.class, R.layout.act_comment, ActCommentList.ACTIVITIES_ID_KEY, "1");
        screen(ActivitiesDetailsActivity.class, R.layout.activities_details_activity,
                ActivitiesDetailsActivity.ACTIVITIES_ID, "1", ActivitiesDetailsActivity.USER_ID, "1");
        screen(ActivitiesOrDynamicActivity.class, R.layout.activities_dynamic_activity, ActivitiesOrDynamicActivity.AOD_KEY, 1);
        screen(AddAddress.class, R.layout.add_address, "address", address);
        screen(AddSuggest.class, R.layout.add_sug_activity);
        screen(AddressSelectAndEditActivity.class, R.layout.address_setting_activity);
        screen(AgreementActivity.class, R.layout.agreement_layout);
        screen(ApplyActivity.class, R.layout.web_layout, "activities", new ActivitiesDetails());
        screen(ApplyDetailsActivity.class, R.layout.apply_details_activity,
                ApplyDetailsActivity.APPLY_DETAILS_ACTIVITY, "1", ApplyDetailsActivity.APPLY_DETAILS_ACTIVITY_URL, "https://club.example/a");
        screen(AtMeActivity.class, R.layout.at_me_activity);
        screen(AtUserList.class, R.layout.attention_shiled_activity);
        screen(AttentionOrShieldActivity.class, R.layout.attention_shiled_activity,
                AttentionOrShieldActivity.TYPE_KEY, 1, AttentionOrShieldActivity.USER_ID_KEY, "1");
        screen(BuildingActivity.class, R.layout.building_activity);
        screen(ChatListActivity.class, R.layout.chat_list_activity);
        screen(ChattingActivity.class, R.layout.chatting_activity,
                ChattingActivity.TARGET_ID_KEY, 2, ChattingActivity.TARGET_ICON_URL_KEY, "https://club.example/a.png");
        screen(ClassifyDetailsActivity.class, R.layout.classify_activity, "oneId", "1", "title", "家电");
        screen(ClauseActivity.class, R.layout.clause_activity);
        screen(ConnectHouseActivity.class, R.layout.connect_house_activity);
        screen(ConnectSuccessActivity.class, R.layout.connect_success, "success", 1);
        screen(DynamicCommentList.class, R.layout.dynamic_comment, DynamicCommentList.DYNAMIC_ID_KEY, "1");
        screen(DynamicDetailActivity.class, R.layout.dy_detail,
                DynamicDetailActivity.DYNAMIC_ID_KEY, "1", DynamicDetailActivity.DYNAMIC_URL, "https://club.example/d");
        screen(EvaluationActivity.class, R.layout.evaluate_activity, EvaluationActivity.REPAIR_ID, "1");
        screen(ExchangeDetailsActivity.class, R.layout.exchange_details_activity, ExchangeDetailsActivity.ORDER_ID_KEY, "1");
        screen(FeedbackActivity.class, R.layout.feedback_activity);
        screen(HomeLetterActivity.class, R.layout.home_letter_activity, "buildingId", "1");
        screen(HomeLetterDetailsActivity.class, R.layout.letter_details_layout,
                HomeLetterDetailsActivity.URL_KEY, "https://club.example/l", HomeLetterDetailsActivity.NAME_KEY, "家书");
        screen(HouseErrorActivity.class, R.layout.house_error_layout);
        screen(IWantRepairActivity.class, R.layout.want_repair_activity);
        screen(ImageClippingActivity.class, R.layout.image_clipping_layout, "uri", "/sdcard/a.jpg");
        screen(MeTalkActivity.class, R.layout.me_talk_activity);
        screen(MyExchangeActivity.class, R.layout.my_exchange_activity);
        screen(MyMessagesActivity.class, R.layout.my_messages_activity);
        screen(MyVBeanActivity.class, R.layout.my_vdou_activity);
        screen(NickNameChangeActivity.class, R.layout.nickname_change_activity);
        screen(NoticeActivity.class, R.layout.notice_activity);
        screen(PersonalHomepage.class, R.layout.personal_homepage_activity, PersonalHomepage.USER_ID_KEY, "1");
        screen(PraiseAndEitActivity.class, R.layout.praise_eit_activity);
        screen(QRCodeActivity.class, R.layout.qr_code_activity, QRCodeActivity.QR_CODE_KEY, "https://club.example/q");
        screen(RegisterActivity.class, R.layout.register_activity);
        screen(RegisterActivity2.class, R.layout.register_activity2, RegisterActivity2.PHONE_KEY, "13800000009");
        screen(RegisterActivity3.class, R.layout.register_activity3);
        screen(RepairDetailsActivity.class, R.layout.repair_details_activity, RepairDetailsActivity.REPAIR_ID, "1");
        screen(RepairListActivity.class, R.layout.repair_list_activity);
        screen(RepairRecordActivity.class, R.layout.repair_record_activity);
        screen(ReportErrorActivity.class, R.layout.report_error_activity);
        screen(RetrievePasswordActivity.class, R.layout.register_activity);
        screen(RetrievePasswordActivity2.class, R.layout.retrieve_password_activity, RetrievePasswordActivity2.PHONE_KEY, "13800000001");
        screen(RevisePwdActivity.class, R.layout.revise_password_activity);
        screen(ScanningQRCode.class, R.layout.scanning_qr_code);
        // Layout 0 makes ids() return an empty list, so for this screen open() only checks that it
        // did not close itself.
        screen(SelectCircleActivity.class, 0);
        screen(SelectInvoiceActivity.class, R.layout.invoice_layout);
        // The order key is the constant from StoreOrderDetailsActivity together with a literal
        // "money" key; the payment test further down starts this screen with the same pair.
        screen(SelectPlayActivity.class, R.layout.select_play_activity, StoreOrderDetailsActivity.ORDER_KEY, "1", "money", "9.90");
        screen(SelectRepairTypeActivity.class, R.layout.select_repair_activity);
        screen(SelectRoomNumActivity.class, R.layout.select_room, SelectRoomNumActivity.ID_KEY, "1", SelectRoomNumActivity.STEP_KEY, 1);
        screen(SelectVillageActivity.class, R.layout.select_village);
        screen(SendTalk.class, R.layout.send_talk, SendTalk.CIRCLE_ID, "1");
        // The ArrayList takes open()'s putStringArrayList branch and the position 0 takes putInt,
        // so the screen gets a list of one URL and index 0 into it.
        screen(ShowImageActivity.class, R.layout.show_image_layout,
                ShowImageActivity.URLS_KEY, new ArrayList<>(Arrays.asList("https://club.example/a.png")), ShowImageActivity.POSITION_KEY, 0);
        screen(StoreBannerDetails.class, R.layout.store_banner_details, StoreBannerDetails.TITLE, "活动", StoreBannerDetails.ID, "1");
        screen(StoreCommodityDetailsActivity.class, R.layout.commodity_details_activity, StoreCommodityDetailsActivity.GOODS_ID_KEY, "1");
        screen(StoreCommodityOrder.class, R.layout.store_commodity_order_activity, StoreCommodityOrder.COMMODITY_KEY, goods);
        screen(StoreOrderDetailsActivity.class, R.layout.store_order_details, StoreOrderDetailsActivity.ORDER_KEY, "1");
        screen(StoreOrderListActivity.class, R.layout.store_order_list_layout);
        screen(StoreSearchActivity.class, R.layout.store_search);
        screen(SuggestActivity.class, R.layout.suggest_activity);
        screen(SuggestDetails.class, R.layout.sug_details_activity, SuggestDetails.SUG_ID, "1");
        screen(TalkCommentListActivity.class, R.layout.talk_comment_list, TalkCommentListActivity.TALK_ID_KEY, "1");
        screen(TalkDetailsActivity.class, R.layout.talk_details_activity, TalkDetailsActivity.TALK_ID, "1");
        screen(UserActivitiesList.class, R.layout.user_activities_activity, UserActivitiesList.USER_ID_KEY, "1");
        screen(VBeanCommodityDetailsActivity.class, R.layout.vdou_cmd_details_activity, "id", "1", "name", "保温杯");
        screen(VBeanRuleActivity.class, R.layout.vdou_rule_activity);
        screen(VBeanStoreActivity.class, R.layout.v_store_activity);
        screen(VOrderActivity.class, R.layout.order_activity, VOrderActivity.COMMODITY_KEY, vBeanGoods);
        screen(VOrderDetailsActivity.class, R.layout.v_order_details_layout);
        // The SerializableMap goes to the Parcelable or the Serializable branch of open(),
        // whichever of those interfaces its class implements first in that check order.
        screen(ValidatePhoneActivity.class, R.layout.register_activity, ValidatePhoneActivity.MAP_KEY, new SerializableMap(form),
                ValidatePhoneActivity.SESSION_ID, "s1", ValidatePhoneActivity.USER_ID, "1");

        // Catching Throwable, AssertionError included, lets every screen be tried. Each failure is
        // recorded as the simple class name and the error, for example "AboutActivity:
        // java.lang.AssertionError: closed itself", and they are reported together.
        List<String> failures = new ArrayList<>();
        for (Map.Entry<Class<? extends Activity>, Object[]> entry : screens.entrySet()) {
            try {
                open(entry.getKey(), (Integer) entry.getValue()[0], (Object[]) entry.getValue()[1]);
            } catch (Throwable e) {
                failures.add(entry.getKey().getSimpleName() + ": " + e);
            }
        }
        // their backend is not served: the failed calls' answers must not crash the screens either
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        // Comparing against the empty string makes the failure message list every failing screen
        // on its own line, rather than only the first.
        assertEquals("", String.join("\n", failures));

        // the actions the old code sends reach their screens
        assertEquals(PersonalHomepage.class.getName(), handlerOf("com.aldemex.club.action.PERSONAL_HOMEPAGE"));
        assertEquals(ShowImageActivity.class.getName(), handlerOf("com.aldemex.club.SHOWIMAGE"));
    }

    @Test
    public void oldMainScreenShowsItsFourTabs() {
        // no old user is kept from another test: the 我的 tab asks the old backend for it
        App.setUserInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // signed out, a tab other than the club asks to sign in with the program's login
        main.findViewById(R.id.ng_interest_rl).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        LoginActivity login = startNext(LoginActivity.class);
        waitUntil("the login form", () -> login.findViewById(R.id.edt_password) != null);
        ((TextView) login.findViewById(R.id.edt_account)).setText("13800000001");
        ((TextView) login.findViewById(R.id.edt_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing is taken as the sign-in being complete, so the tab loop below
        // runs signed in.
        waitUntil("the login screen to close", login::isFinishing);
        // The two arrays are parallel: tapping tabs[i] must leave exactly one visible fragment in
        // the content container, of class shown[i]. The club tab comes last, so the club fragment
        // is the one left showing.
        int[] tabs = {R.id.ng_interest_rl, R.id.ng_store_rl, R.id.ng_user_rl, R.id.ng_meetingplace_rl};
        Class<?>[] shown = {InterestFragment.class, StoreFragment.class, UserFragment.class, VCulbHomePagerFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(Arrays.asList(shown[i]), shownTabs(main));
        }
        // the old user info fails as the old screens' requests do
        waitUntil("the old user info to fail", () -> main.getString(R.string.loading_str).equals(ShadowToast.getTextOfLatestToast()));

        // the program's sign-out locks the tabs again
        Robolectric.buildActivity(com.aldemex.club.mvp.ui.activity.SettingActivity.class).setup().get()
                .findViewById(R.id.btn_logout).performClick();
        shadowOf(getMainLooper()).idle();
        // After sign-out the interest tab opens the sign-in dialog again, and the visible content
        // stays the club fragment alone.
        main.findViewById(R.id.ng_interest_rl).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(Arrays.asList(VCulbHomePagerFragment.class), shownTabs(main));
    }

    @Test
    public void clubTabRefreshEndsWhenItsRequestsFail() throws Exception {
        // the banners are not answered and the activities answer an error
        HttpServer old = oldBackend("/App/Activity/getActivitiesList", "{\"code\":500}");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup refresh = main.findViewById(R.id.club_refresh);
            // The indicator is the first child of the refresh layout's first child. A height above
            // 0 right after the pull means the refresh began, and a height back at 0 means it
            // ended.
            View indicator = ((ViewGroup) refresh.getChildAt(0)).getChildAt(0);
            HomeTest.pull(refresh);
            assertTrue(indicator.getLayoutParams().height > 0);
            waitUntil("the refresh to end", () -> indicator.getLayoutParams().height == 0);
        } finally {
            // Stopping in finally frees the fixed port even when an assertion fails, so the next
            // test's oldBackend can bind to it.
            old.stop(0);
        }
    }

    @Test
    public void aHouseErrorReportReachesTheOldBackend() throws Exception {
        HttpServer old = oldBackend("/App/HouseErrorReport/report", "{\"code\":200}");
        try {
            Activity report = Robolectric.buildActivity(ReportErrorActivity.class).setup().get();
            ((TextView) report.findViewById(R.id.error_name_et)).setText("王芳");
            ((TextView) report.findViewById(R.id.error_phone_et)).setText("13800000001");
            ((TextView) report.findViewById(R.id.error_id_card_et)).setText("110101199003071234");
            ((TextView) report.findViewById(R.id.error_content_et)).setText("房号有误");
            // The four text fields are filled first; the screen finishing and showing the shown
            // success toast means the server's code 200 answer was accepted.
            report.findViewById(R.id.submit_btn).performClick();
            waitUntil("the report to be sent", report::isFinishing);
            assertEquals("申请已提交！", ShadowToast.getTextOfLatestToast());
        } finally {
            old.stop(0);
        }
    }

    /**
     * getFragments can include fragments from other containers, so only those whose id is the
     * content container and which are not hidden are counted. Example: after tapping the store tab
     * the result is just [StoreFragment].
     */
    private static List<Class<?>> shownTabs(MainActivity main) {
        List<Class<?>> visible = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.club_content && !fragment.isHidden()) {
                visible.add(fragment.getClass());
            }
        }
        return visible;
    }

    @Test
    public void myTalksShowTheirRowsAndOpenDetailsById() throws Exception {
        // The answer holds two talks with ids 7 and 8, built by talk().
        HttpServer old = oldBackend("/App/CircleContent/getMyCircleContentList", "{\"code\":200,\"data\":["
                + talk("7", "晨跑打卡", "2024-05-01 08:00:00") + "," + talk("8", "周末集市", "2024-06-01 09:00:00") + "]}");
        try {
            App.setUserSession("s1", "1");
            Activity talks = Robolectric.buildActivity(MeTalkActivity.class).setup().get();
            ListView list = ((PullToRefreshListView) talks.findViewById(R.id.me_talk_lv)).getRefreshableView();
            waitUntil("the talk rows", () -> texts(list).containsAll(Arrays.asList("晨跑打卡", "周末集市")));
            // At least one row must show a whole number followed by the suffix in the pattern,
            // which is the relative age the list derives from a past create_at. The list's texts
            // are the assertion message when it fails.
            assertTrue(texts(list).toString(), texts(list).stream().anyMatch(t -> t.matches("\\d+年前")));
            // In this list, position 1 is the first talk (id "7"), which is what the assertion
            // checks the started intent for.
            list.performItemClick(null, 1, 0);
            assertEquals("7", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                    .getStringExtra(TalkDetailsActivity.TALK_ID));
        } finally {
            old.stop(0);
        }
    }

    /**
     * Builds one talk's JSON with an author and a category. The arguments are inserted unescaped,
     * so they must not contain quotes or backslashes, or the JSON breaks.
     */
    private static String talk(String id, String content, String time) {
        return "{\"id\":\"" + id + "\",\"content\":\"" + content + "\",\"create_at\":\"" + time
                + "\",\"author_info\":{\"id\":\"2\",\"user_nicename\":\"小明\"},"
                + "\"categoryInfo\":{\"name\":\"运动\"},\"projectInfoEntity\":{}}";
    }

    /** The old backend is not served: a test answers the one call its screen makes, on the old host. */
    private static HttpServer oldBackend(String path, String json) throws IOException {
        // A fixed loopback port with backlog 0, which lets the JDK pick its default. Only one such
        // server can run at a time, which is why every caller stops it in finally.
        HttpsServer old = HttpsServer.create(new InetSocketAddress("127.0.0.1", 9080), 0);
        // The TLS context comes from Backend.tls(), which the screens' HTTPS client is expected to
        // accept on this host.
        old.setHttpsConfigurator(new HttpsConfigurator(Backend.tls()));
        // The JDK server matches contexts by path prefix, so requests under this path reach the
        // handler. Other paths have no context here.
        old.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The length must be in bytes, not characters. A JSON with Chinese text has more UTF-8
            // bytes than chars, since each such character takes three bytes. The headers must also
            // be sent before the body is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response, so the client sees the full fixed-length
            // body.
            exchange.close();
        });
        old.start();
        return old;
    }

    @Test
    public void oldPaymentAsksTheOldBackendForItsOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPlayActivity.class)
                .putExtra(StoreOrderDetailsActivity.ORDER_KEY, "1").putExtra("money", "9.90");
        // No server runs, so tapping the payment button makes the order request fail. The test
        // waits for the network_anomaly toast and checks that the button is enabled again for
        // another try.
        Activity pay = Robolectric.buildActivity(SelectPlayActivity.class, intent).setup().get();
        pay.findViewById(R.id.play_alipay_btn).performClick();
        // the old backend is not served: the order request fails as the old screens' requests do
        waitUntil("the network error", () -> pay.getString(R.string.network_anomaly).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.findViewById(R.id.play_alipay_btn).isEnabled());
    }

    @Test
    public void oldListShowsARowOfItsRequestsAnswer() throws Exception {
        // One suggestion with status "1". The row must show its text, its date and the label the
        // assertion names for that status.
        HttpServer old = oldBackend("/App/Suggestion/getSuggestionList", "{\"code\":200,\"data\":[{\"id\":\"5\","
                + "\"text_content\":\"楼道灯不亮\",\"create_at\":\"2024-05-01\",\"status\":\"1\"}]}");
        try {
            App.setUserSession("s1", "1");
            SuggestActivity list = Robolectric.buildActivity(SuggestActivity.class).setup().get();
            waitUntil("the suggestion row", () -> texts(list.getWindow().getDecorView()).contains("楼道灯不亮"));
            assertTrue(texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("2024-05-01", "处理中")));
        } finally {
            old.stop(0);
        }
    }

    @Test
    public void addPhotoTapReturnsAPickedFile() throws Exception {
        AddSuggest add = Robolectric.buildActivity(AddSuggest.class).setup().get();
        GridView pictures = add.findViewById(R.id.sug_add_img_gv);
        // Tapping the first grid cell asks for a photo for a result. The request carries a limit
        // of 9 photos, and its action must resolve to the photo chooser.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult chose = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(9, chose.intent.getIntExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", 0));
        assertEquals(PhotoChoserActivity.class.getName(), handlerOf(chose.intent.getAction()));

        // the chooser hands on to the system picker, which answers with a picture's content
        Activity chooser = Robolectric.buildActivity(PhotoChoserActivity.class, new Intent(chose.intent)).setup().get();
        // The chooser in turn asks the system picker with ACTION_GET_CONTENT, whose answer is
        // faked below.
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] picture = {1, 2, 3};
        // Registering the stream makes reading the content URI yield the three bytes, so the
        // screen's copy of the picked file can be compared byte for byte.
        shadowOf(add.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(chooser.isFinishing());
        // The chooser's result code and intent are forwarded to the add screen's result handling,
        // as the system would do after the chooser finishes.
        shadowOf(add).receiveResult(chose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // The adapter then holds two cells: the picked photo first and the add cell after it.
        assertEquals("the photo and the add cell", 2, pictures.getAdapter().getCount());
        // Item 0 is a file path whose content must equal the registered bytes, which shows the
        // picked content was copied into a local file.
        assertArrayEquals(picture, Files.readAllBytes(new File((String) pictures.getAdapter().getItem(0)).toPath()));
    }

    /**
     * Resolves an intent that carries only the action. MATCH_DEFAULT_ONLY requires the activity to
     * declare the DEFAULT category, and the result is null when no activity matches.
     */
    private static String handlerOf(String action) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY);
        return info == null ? null : info.activityInfo.name;
    }

    private void open(Class<? extends Activity> type, int layout, Object[] extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        Bundle bundle = new Bundle();
        // Extras come in key/value pairs. An odd count ends with an
        // ArrayIndexOutOfBoundsException, which the caller records as that screen's failure.
        for (int i = 0; i < extras.length; i += 2) {
            String key = (String) extras[i];
            Object value = extras[i + 1];
            // The check order matters: an ArrayList is also Serializable, so it must be caught by
            // the list branch before the last two. Any value that is none of these types fails the
            // final Serializable cast with a ClassCastException.
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof ArrayList) {
                bundle.putStringArrayList(key, (ArrayList<String>) value);
            } else if (value instanceof android.os.Parcelable) {
                bundle.putParcelable(key, (android.os.Parcelable) value);
            } else {
                bundle.putSerializable(key, (java.io.Serializable) value);
            }
        }
        intent.putExtras(bundle);
        // setup() drives the activity through create, start and resume, and makes it visible, so
        // its content view exists before the checks.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the screen posted during startup, so a screen that finishes or crashes from a
        // posted task is caught here.
        shadowOf(getMainLooper()).idle();
        if (activity.isFinishing()) {
            throw new AssertionError("closed itself");
        }
        View window = activity.getWindow().getDecorView();
        // Each id the layout declares must be found under the decor view. A missing one is named
        // by its resource entry name, for example "view about_title of its layout is not shown".
        for (int id : ids(layout)) {
            if (window.findViewById(id) == null) {
                throw new AssertionError("view " + activity.getResources().getResourceEntryName(id) + " of its layout is not shown");
            }
        }
    }

    /** The ids the layout declares. */
    private List<Integer> ids(int layout) throws Exception {
        List<Integer> ids = new ArrayList<>();
        if (layout == 0) {
            return ids;
        }
        // Parses the compiled layout XML of the given resource id, rather than the inflated views,
        // so the expected ids do not depend on what the screen did.
        XmlResourceParser parser = RuntimeEnvironment.getApplication().getResources().getLayout(layout);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                // Reads android:id as a resource reference; 0 means the tag has none. A repeated
                // id is added twice, which only repeats the same presence check.
                int id = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);
                if (id != 0) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    @Test
    public void activityDetailsIconsTappedBeforeTheDetailsLoadDoNotCrash() {
        App.setUserSession("s1", "1");
        // Signed in but with no server, the details never load. Tapping the comment and header
        // icons then must not crash or close the screen.
        App.setIsLogin(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesDetailsActivity.class)
                .putExtra(ActivitiesDetailsActivity.ACTIVITIES_ID, "1");
        Activity details = Robolectric.buildActivity(ActivitiesDetailsActivity.class, intent).setup().get();
        // the old backend is not served: the details never arrive
        details.findViewById(R.id.activities_comment_iv).performClick();
        details.findViewById(R.id.header_other_iv).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(!details.isFinishing());
    }

    @Test
    public void attentionSearchShowsTheFoundUser() throws Exception {
        // The search answer holds one user. The test waits until the nickname appears in the list
        // after the search button is tapped.
        HttpServer old = oldBackend("/App/UserAttentionAndPrevent/searchAttentionUser", "{\"code\":200,\"data\":["
                + "{\"id\":2,\"user_nicename\":\"小明\",\"avatar\":\"https://club.example/a.png\"}]}");
        try {
            App.setUserSession("s1", "1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionOrShieldActivity.class)
                    .putExtra(AttentionOrShieldActivity.TYPE_KEY, AttentionOrShieldActivity.ATTENTION_TYPE)
                    .putExtra(AttentionOrShieldActivity.USER_ID_KEY, "1");
            Activity attention = Robolectric.buildActivity(AttentionOrShieldActivity.class, intent).setup().get();
            ((TextView) attention.findViewById(R.id.search_et)).setText("小明");
            attention.findViewById(R.id.search_btn).performClick();
            ListView list = ((PullToRefreshListView) attention.findViewById(R.id.aos_lv)).getRefreshableView();
            waitUntil("the found user", () -> texts(list).contains("小明"));
        } finally {
            old.stop(0);
        }
    }

    @Test
    public void talkDetailsStayOpenWhenTheTalkIsNotFound() throws Exception {
        HttpServer old = oldBackend("/App/CircleContent/getContentInfoByContentId", "{\"code\":500,\"message\":\"无此帖\"}");
        try {
            App.setUserSession("s1", "1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkDetailsActivity.class)
                    .putExtra(TalkDetailsActivity.TALK_ID, "7");
            Activity details = Robolectric.buildActivity(TalkDetailsActivity.class, intent).setup().get();
            // the answer arrives on the main looper while it is idled
            long until = System.currentTimeMillis() + 1500;
            waitUntil("the details answer", () -> System.currentTimeMillis() > until);
            assertTrue(!details.isFinishing());
        } finally {
            old.stop(0);
        }
    }

    @Test
    public void dynamicDetailTapsBeforeItsDetailLoadsDoNotCrash() {
        // Marks the user as signed in, so the taps below take their signed-in paths even though
        // the detail never loaded.
        com.aldemex.club.utils.OtherUtil.saveIsLogin(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra(DynamicDetailActivity.DYNAMIC_ID_KEY, "1");
        Activity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        // the old backend is not served: the detail never loads, the taps must not crash the screen
        detail.findViewById(R.id.dy_comment_iv).performClick();
        ((TextView) detail.findViewById(R.id.dy_details_input)).setText("写得好");
        detail.findViewById(R.id.dy_details_submit).performClick();
        detail.findViewById(R.id.header_other_iv).performClick();
        // None of the taps starts another screen: the next started activity is null, and the
        // detail screen stays open.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void vBeanRulesOpenFromTheHeaderLink() {
        Activity beans = Robolectric.buildActivity(MyVBeanActivity.class).setup().get();
        // The header's text link must start VBeanRuleActivity, checked by the component's class
        // name in the started intent.
        beans.findViewById(R.id.header_other_tv).performClick();
        assertEquals(VBeanRuleActivity.class.getName(),
                shadowOf(beans).getNextStartedActivity().getComponent().getClassName());
    }
}
