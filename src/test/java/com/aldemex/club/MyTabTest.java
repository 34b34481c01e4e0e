/*
 * Robolectric tests of the My tab: the page's profile, house and activity cards and where each
 * entry leads; a recreated MainActivity; editing the avatar, nickname and birthday; refusals of
 * bad input; and the settings and about screens. Tests sign in with loginAs, open MainActivity on
 * the fifth tab through openMyTab, and wait on texts found in the window's view tree. Launched
 * screens are checked with nextStarted, which takes the next intent off the application's queue
 * without starting it, or with next, which also builds the screen from that intent. Server state
 * is read back through the same Retrofit ApiService the app uses, and dialogs and the picture
 * picker are driven through Robolectric shadows.
 */
package com.aldemex.club;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldemex.club.app.App;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.UserInfoEntity;
import com.aldemex.club.mvp.ui.activity.AboutAldemexClubActivity;
import com.aldemex.club.mvp.ui.activity.AccountInfoActivity;
import com.aldemex.club.mvp.ui.activity.ActivityDetailActivity;
import com.aldemex.club.mvp.ui.activity.ChangeNicknameActivity;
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
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.widget.LevelImageSpan;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tab: my page, profile editing, settings and about. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends AppTestSupport {

    @Test
    public void myPageShowsProfileHousesActivitiesAndOpensEachEntry() {
        loginAs("13800000002", "abc123");
        MainActivity main = openMyTab().get();
        View root = main.getWindow().getDecorView();
        // Waits until all four texts are present at once; the points text has to match exactly,
        // including its two spaces.
        waitUntil("the house and the activity cards", () -> texts(root).containsAll(Arrays.asList(
                "积分权益  560", "300", "滨江公馆 1栋-0802 120平方米", "业主草坪音乐会")));
        TextView nickname = main.findViewById(R.id.tv_nickname);
        // The nickname only starts with the name because a level image span follows it in the same
        // text.
        assertTrue(nickname.getText().toString().startsWith("王芳"));
        assertEquals(R.mipmap.icon_label_vip, levelIcon(nickname));
        // an attended activity not yet evaluated opens the evaluation at once
        Intent evaluation = nextStarted(EvaluationActivity.class);
        // Loading my page queues this evaluation start for the attended activity, which is
        // identified by its ACTIVITY_ID extra.
        assertEquals("A5", evaluation.getStringExtra("ACTIVITY_ID"));

        // Each pair maps a view id to the screen that clicking it must start; nextStarted throws
        // if nothing, or a different screen, was started.
        Object[][] entries = {
                {R.id.civ_my_avatar, AccountInfoActivity.class},
                {R.id.tv_point_num, WebActivity.class},
                {R.id.tv_my_wallet, WalletActivity.class},
                {R.id.tv_my_order, JDOrderListActivity.class},
                {R.id.tv_my_change, JDIntegralOrderListActivity.class},
                {R.id.tv_my_circle, MyPostListActivity.class},
                {R.id.tv_address_manager, ManagementAddressActivity.class},
                {R.id.tv_my_activities, MyActivitiesActivity.class},
                {R.id.iv_my_message, MessageActivity.class},
                {R.id.iv_my_setting, SettingActivity.class},
                {R.id.fl_integral_field, JDIntegralFieldActivity.class},
                {R.id.tv_house_manage, MyHouseListActivity.class},
        };
        for (Object[] entry : entries) {
            // The cast to int unboxes the Integer view id stored in the Object table.
            click(main.findViewById((int) entry[0]));
            nextStarted((Class<?>) entry[1]);
        }
        click(rowWithText(main.findViewById(R.id.rv_my_house_lise), "滨江公馆 1栋-0802 120平方米"));
        // The house row passes the house as a parcelable under HOUSE_INFO, and its estate id
        // identifies which house it is.
        assertEquals("E2001", nextStarted(HouseInfoActivity.class)
                .<com.aldemex.club.mvp.model.entity.HouseEntity>getParcelableExtra("HOUSE_INFO").getEstate_id());
        View card = rowWithText(main.findViewById(R.id.rv_my_activity), "业主草坪音乐会");
        click(card);
        nextStarted(ActivityDetailActivity.class);
        // the card's QR code opens the check-in code
        click(card.findViewById(R.id.iv_activity_qr_code));
        // The QR dialog fragment is registered under the tag "tag".
        DialogFragment qr = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tag");
        // The check-in code is one of the texts shown in the dialog's window.
        assertTrue(texts(qr.getDialog().getWindow().getDecorView()).contains("319455"));
        click(qr.getDialog().findViewById(R.id.iv_close));
        // After close the fragment either no longer has a dialog or holds one that is hidden, and
        // either state passes.
        assertTrue(qr.getDialog() == null || !qr.getDialog().isShowing());
    }

    @Test
    public void aRecreatedMainScreenShowsOnlyItsCurrentTab() {
        loginAs("13800000002", "abc123");
        ActivityController<MainActivity> controller = openMyTab();
        controller.recreate();
        // recreate() restores the fragments, and idling lets the pending fragment transactions run
        // before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Only fragments that have a view and are not hidden count, so an expected result of 1
        // means the restored tab fragments do not show on top of each other.
        long shown = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && !f.isHidden()).count();
        assertEquals(1, shown);
    }

    @Test
    public void editAvatarNicknameAndBirthday() throws Exception {
        // This test uses a second account whose data has 120 points and a waitlisted sign-up.
        loginAs("13800000001", "abc123");
        ActivityController<MainActivity> mainController = openMyTab();
        MainActivity main = mainController.get();
        waitUntil("my page", () -> texts(main.getWindow().getDecorView()).contains("积分权益  120"));
        // the waitlisted sign-up counts the people ahead (none)
        waitUntil("my waitlist", () -> texts(main.getWindow().getDecorView()).contains("正在候补，您前面还有0位"));
        click(main.findViewById(R.id.civ_my_avatar));
        // The home screen is paused before the profile screen opens, so resuming it at the end
        // makes it reload.
        mainController.pause();
        ActivityController<AccountInfoActivity> infoController = next(AccountInfoActivity.class);
        AccountInfoActivity info = infoController.get();
        assertEquals("小明", text(info, R.id.tv_nickname));

        // avatar: the picked picture is cut square into a new file, which is uploaded and set (set_up=1)
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 6 PNG is used; cutting it square gives 6 by 6, which is the width checked
        // further down.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        pickPicture(info, R.id.rl_avatar, png.toByteArray(), "avatar.png");
        confirmDialog("确认使用该头像？");
        // The avatar is uploaded and set only after the confirm dialog, and the success toast
        // marks the end.
        waitUntil("the avatar saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // nickname (set_up=2)
        click(info.findViewById(R.id.rl_nickname));
        ChangeNicknameActivity change = next(ChangeNicknameActivity.class).get();
        ((EditText) change.findViewById(R.id.edt_new_nickname)).setText("明明");
        click(change.findViewById(R.id.tv_save));
        confirmDialog("确认修改？");
        // After the confirm the nickname screen finishes itself, and the toast then shows success.
        waitUntil("the nickname saved", change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the profile screen makes it read the nickname again.
        infoController.pause().resume();
        assertEquals("明明", text(info, R.id.tv_nickname));

        // birthday from the date picker (set_up=3, epoch seconds)
        click(info.findViewById(R.id.rl_birthday));
        // The birthday row opens a DatePickerDialog, which is the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 2 is March, which is why the date shown is 1992-03-15.
        picker.updateDate(1992, 2, 15);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        confirmDialog("确认修改？");
        // The birthday text updates only once the confirmed change is saved.
        waitUntil("the birthday saved", () -> "1992-03-15".equals(text(info, R.id.tv_birthday)));

        // a new Refresh has the new values, and the avatar is the uploaded picture
        UserInfoEntity refreshed = api().getMyData().blockingFirst().getUserInfo();
        assertEquals("明明", refreshed.getNickname());
        // The birthday is stored in epoch seconds, so multiplying by 1000 gives milliseconds for
        // the formatter, which uses the default time zone.
        assertEquals("1992-03-15", new SimpleDateFormat("yyyy-MM-dd")
                .format(Long.parseLong(refreshed.getBirthday()) * 1000));
        // The cut picture is written into picture_selector in the cache, and the test reads the
        // first file found there.
        File[] cut = new File(info.getCacheDir(), "picture_selector").listFiles();
        assertEquals(6, ImageIO.read(cut[0]).getWidth());
        // The server's avatar URL has to serve exactly the bytes of the cut file, which shows the
        // cut file is what was uploaded.
        assertArrayEquals(Files.readAllBytes(cut[0].toPath()), download(refreshed.getAvatar()));

        // back on my page the new nickname shows
        infoController.pause();
        mainController.resume();
        // The home screen is resumed after being paused earlier, reloads, and shows the new
        // nickname.
        waitUntil("my page refreshed", () -> text(main, R.id.tv_nickname).startsWith("明明"));
    }

    @Test
    public void emptyNicknameAndUncroppedAvatarAreRefused() throws Exception {
        // loginAs returns the user so the avatar can be compared with the server's at the end.
        UserInfoEntity user = loginAs("13800000001", "abc123");
        ChangeNicknameActivity change = Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get();
        // Saving with an empty nickname shows a toast and leaves the screen open.
        click(change.findViewById(R.id.tv_save));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        // A file that is not a still image is picked; it is refused before any crop or confirm
        // step.
        pickPicture(info, R.id.rl_avatar, "GIF89a-not-a-still-image".getBytes("ISO-8859-1"), "moving.gif");
        assertEquals("图片不正确！", ShadowToast.getTextOfLatestToast());
        // No confirm CommonDialog may be showing after the refusal.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The server's avatar is unchanged from the one at login.
        assertEquals(user.getAvatar(), api().getMyData().blockingFirst().getUserInfo().getAvatar());
    }

    @Test
    public void settingsOpenAccountInfoClearCacheAndAbout() {
        loginAs("13800000001", "abc123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(texts(setting.getWindow().getDecorView()).containsAll(
                Arrays.asList("账户资料", "清除缓存", "关于我们")));
        // Each settings entry is clicked and checked in turn; clearing the cache only shows a
        // toast.
        click(setting.findViewById(R.id.btn_account_info));
        nextStarted(AccountInfoActivity.class);
        click(setting.findViewById(R.id.btn_clear_cache));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        click(setting.findViewById(R.id.btn_about));
        AboutAldemexClubActivity about = next(AboutAldemexClubActivity.class).get();
        // The about screen shows the app version.
        assertEquals("5.0.1", text(about, R.id.tv_app_version));
        click(about.findViewById(R.id.btn_use_agreement));
        // The agreement opens WebActivity with a WEB_URL that ends in index.html.
        assertTrue(nextStarted(WebActivity.class).getStringExtra("WEB_URL").endsWith("index.html"));
    }

    // ---- helpers ----

    /** Clicks the view and runs the main looper, as a tap on the device would. */
    static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<MainActivity> openMyTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // tv_main_tab_item5 is the tab item that switches MainActivity to the My tab; the
        // controller comes back still resumed.
        click(controller.get().findViewById(R.id.tv_main_tab_item5));
        return controller;
    }

    static ApiService api() {
        // The service comes from the app's own repository manager, so these calls reach the same
        // backend as the screens do.
        return App.getApp().getAppComponent().repositoryManager().obtainRetrofitService(ApiService.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The started intent the app asked for last must be for this screen; it is not started. */
    static Intent nextStarted(Class<?> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Throws with the expected name and whatever was started, null included; the intent taken
        // here is gone from the queue.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return next;
    }

    /** Like startNext, but hands back the controller so the test can pause and resume it. */
    static <T extends Activity> ActivityController<T> next(Class<T> type) {
        // Combines the check with building and setting up the screen from the intent, keeping its
        // extras.
        return Robolectric.buildActivity(type, nextStarted(type)).setup();
    }

    /** The row of a list that shows the text. */
    static View rowWithText(RecyclerView list, String text) {
        // Only attached child views are searched, so a row scrolled out of the list is not found
        // and the method throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** The showing CommonDialog whose texts include the text. */
    static CommonDialog commonDialog(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are searched from the most recently shown back, so the newest matching dialog is
        // returned.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog instanceof CommonDialog && dialog.isShowing()
                    && texts(dialog.getWindow().getDecorView()).toString().contains(text)) {
                return (CommonDialog) dialog;
            }
        }
        throw new AssertionError("no dialog showing " + text);
    }

    /** Clicks the positive button of the showing dialog with this text. */
    static void confirmDialog(String text) {
        click(commonDialog(text).findViewById(R.id.tv_positive));
    }

    /** Taps the view that opens the picture picker and answers the picker with a file of these bytes. */
    static void pickPicture(Activity activity, int viewId, byte[] bytes, String name) throws IOException {
        // Camera and storage permissions are granted first so the click goes straight to the
        // picker without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.findViewById(viewId));
        // The picker request the click started is answered below with RESULT_OK and a file URI.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The file is written into the activity's cache directory, so the app can read it through
        // the file URI.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idling lets the app handle the result, for example showing the confirm dialog or the
        // refusal toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] pngBytes() {
        return new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 0, 'I', 'E', 'N', 'D'};
    }

    static byte[] download(String url) throws IOException {
        // Opens the URL with the platform's URL handler and closes the stream after reading.
        try (InputStream in = new URL(url).openStream()) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at end of stream; 0 can only come from an empty buffer, which this
        // 4096-byte buffer is not.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The resource of the level icon drawn after the nickname. */
    static int levelIcon(TextView nickname) {
        Spanned text = (Spanned) nickname.getText();
        // Exactly one level span must be present, and its drawable's resource id is what the
        // caller compares.
        LevelImageSpan[] spans = text.getSpans(0, text.length(), LevelImageSpan.class);
        assertEquals(1, spans.length);
        return shadowOf(spans[0].getDrawable()).getCreatedFromResId();
    }
}
