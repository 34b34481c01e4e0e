/*
 * Robolectric tests of the activity screens: the activities tab in MainActivity, the detail page,
 * the user's sign-ups with their QR dialog, and the evaluation form. Tests act through click,
 * which performs the click and idles the main looper, and then check rows, dialogs, toasts and
 * started intents. They also read the backend's State and call ApiService directly to confirm what
 * the screens stored. findRow scrolls and lays out a RecyclerView one position at a time, so rows
 * off screen are bound before their texts are read.
 */
package com.aldemex.club;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.aldemex.club.app.App;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.ActivityListItem;
import com.aldemex.club.mvp.ui.activity.ActivityDetailActivity;
import com.aldemex.club.mvp.ui.activity.EvaluationActivity;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.mvp.ui.activity.MyActivitiesActivity;
import com.aldemex.club.mvp.ui.dialog.ActivityQRCodeDialog;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.stub.State;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.time.Clock;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activity jobs: browse and open activities, my sign-ups, evaluation. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest extends AppTestSupport {

    @Test
    public void browseActivitiesAndOpenOne() {
        // Tab 4 is the activities tab. The wait ends when the history section header is listed,
        // which comes after the current activities.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_main_tab_item4));
        RecyclerView list = main.findViewById(R.id.rv_activities);
        waitUntil("the stand-in's activities", () -> findRow(list, "历史活动") != null);

        // current ones with their status buttons, then the finished ones with their head counts
        assertRow(list, "周末亲子烘焙课", "即将报名", "23:59:");
        // Texts match as substrings of any view in the row, so "23:59:" matches a countdown
        // whatever its seconds, and a count matches inside a longer label.
        assertRow(list, "春季湿地公园徒步", "立即报名", "13人已报名/共50名额");
        assertRow(list, "业主草坪音乐会", "候补报名");
        assertRow(list, "社区趣味运动会", "进行中", "64人参加");
        assertRow(list, "清晨瑜伽体验课", "名额已满");
        assertRow(list, "春日读书分享会", "18人参加");

        // Opening the hike starts the detail page, whose WebView loads the page for id A2.
        click(rowWith(list, "春季湿地公园徒步"));
        ActivityDetailActivity detail = startNext(ActivityDetailActivity.class);
        WebView web = find(detail.getWindow().getDecorView(), WebView.class);
        assertEquals("https://club.example/aldemex/actvInfo.html?id=A2", shadowOf(web).getLastLoadedUrl());
        click(detail.findViewById(R.id.tv_share));
        assertFalse(detail.isFinishing());
        // Sharing starts a chooser whose EXTRA_INTENT holds the ACTION_SEND. The subject joins two
        // names with "|", and the text puts the title on the line above the link.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("春季徒步|春季湿地公园徒步", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("春季湿地公园徒步\nhttps://club.example/aldemex/actvInfo.html?id=A2", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void manageMySignUps() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_main_tab_item4));
        waitUntil("the activities tab", () -> main.findViewById(R.id.tv_my_activities) != null);
        // my activities needs an account
        click(main.findViewById(R.id.tv_my_activities));
        // While offline, my activities shows the login prompt dialog instead of starting its
        // screen.
        CommonDialog gate = showingCommonDialog();
        assertTrue(texts(gate.getWindow().getDecorView()).contains("请先登录"));
        gate.dismiss();

        loginAs("13800000001", "abc123");
        click(main.findViewById(R.id.tv_my_activities));
        MyActivitiesActivity mine = startNext(MyActivitiesActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_list);
        // Current sign-ups offer cancelling, the finished reading session is listed, and the
        // baking class the user has not joined is absent.
        waitUntil("my sign-ups", () -> findRow(list, "春季湿地公园徒步") != null);
        assertRow(list, "春季湿地公园徒步", "报名中", "取消报名");
        assertRow(list, "业主草坪音乐会", "候补报名", "取消报名");
        assertRow(list, "春日读书分享会");
        assertNull(findRow(list, "周末亲子烘焙课"));

        // the check-in QR code of a current sign-up, shown the way the My page shows it
        ActivityListItem current = null;
        // Takes the last current sign-up whose apply type is "1"; its QR code URL and sign code
        // feed the dialog below.
        for (ActivityListItem item : api().myActivities().blockingFirst().getNo_finished()) {
            if ("1".equals(item.getApplyType())) {
                current = item;
            }
        }
        // Downloads the picture and decodes it with ZXing, reading a size-by-size block from the
        // top-left with the width used for both sides. The encoded text is the same sign code the
        // dialog then shows.
        BufferedImage qrPicture = ImageIO.read(new URL(current.getQrCode()));
        int size = qrPicture.getWidth();
        LuminanceSource pixels = new RGBLuminanceSource(size, size, qrPicture.getRGB(0, 0, size, size, null, 0, size));
        assertEquals("204871", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(pixels))).getText());
        ActivityQRCodeDialog.newInstance(current.getQrCode(), current.getSignCode())
                .show(mine.getSupportFragmentManager(), "tag");
        // The dialog fragment can be found before its view exists, so the wait needs both.
        waitUntil("the QR dialog", () -> mine.getSupportFragmentManager().findFragmentByTag("tag") != null
                && ((ActivityQRCodeDialog) mine.getSupportFragmentManager().findFragmentByTag("tag")).getView() != null);
        ActivityQRCodeDialog qr = (ActivityQRCodeDialog) mine.getSupportFragmentManager().findFragmentByTag("tag");
        assertTrue(texts(qr.getView()).contains("204871"));
        // While the QR dialog shows, the window is at full brightness (1). Closing it sets -1,
        // BRIGHTNESS_OVERRIDE_NONE, which hands brightness back to the system.
        assertEquals(1f, mine.getWindow().getAttributes().screenBrightness, 0.001f);
        click(qr.getView().findViewById(R.id.iv_close));
        waitUntil("the QR dialog to close", () -> mine.getSupportFragmentManager().findFragmentByTag("tag") == null);
        assertEquals(-1f, mine.getWindow().getAttributes().screenBrightness, 0.001f);

        // cancel, confirmed in the dialog
        click(rowWith(list, "春季湿地公园徒步").findViewById(R.id.tv_option));
        // Cancel asks first. Only the positive button cancels; then the toast appears, the row
        // leaves the list and State marks AP1 cancelled.
        CommonDialog confirm = showingCommonDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否取消报名"));
        click(confirm.findViewById(R.id.tv_positive));
        waitUntil("取消成功", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the row to go", () -> findRow(list, "春季湿地公园徒步") == null);
        assertTrue(state().applyById("AP1").cancelled);

        // it stays gone from both lists
        MyActivitiesActivity again = Robolectric.buildActivity(MyActivitiesActivity.class).setup().get();
        // A new screen loads afresh, so the hike's absence there comes from the backend, as does
        // the single current sign-up left in the API.
        RecyclerView againList = again.findViewById(R.id.rv_list);
        waitUntil("my sign-ups again", () -> findRow(againList, "业主草坪音乐会") != null);
        assertNull(findRow(againList, "春季湿地公园徒步"));
        assertEquals(1, api().myActivities().blockingFirst().getNo_finished().size());
    }

    @Test
    public void cancelIsNotOfferedOnceSignUpHasClosed() {
        // 50 hours on: sign-up to the hike has closed and the concert is running
        state().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(50)));
        loginAs("13800000001", "abc123");
        MyActivitiesActivity mine = Robolectric.buildActivity(MyActivitiesActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        waitUntil("my sign-ups", () -> findRow(list, "春季湿地公园徒步") != null);
        // With State's clock 50 hours on, the hike shows sign-up closed and the concert in
        // progress, and no row anywhere offers a cancel.
        assertRow(list, "春季湿地公园徒步", "报名截止");
        assertRow(list, "业主草坪音乐会", "进行中");
        assertNull(findRow(list, "取消报名"));

        // the screen itself refuses too: the hidden button opens no confirm dialog
        click(rowWith(list, "春季湿地公园徒步").findViewById(R.id.tv_option));
        // The tap on the hidden option shows no CommonDialog and leaves AP1 uncancelled.
        assertNull(showingCommonDialogOrNull());
        assertFalse(state().applyById("AP1").cancelled);
    }

    @Test
    public void evaluateAnAttendedActivity() {
        loginAs("13800000002", "abc123");
        // Before evaluating, the user's My data lists an evaluation waiting.
        assertFalse(api().getMyData().blockingFirst().getActivityEvaluation().isEmpty());
        MyActivitiesActivity mine = Robolectric.buildActivity(MyActivitiesActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        waitUntil("my sign-ups", () -> findRow(list, "春日读书分享会") != null);
        click(rowWith(list, "春日读书分享会").findViewById(R.id.tv_option_plus));
        // The evaluate button starts EvaluationActivity for a result. The same intent builds it
        // here, so its extras pick the activity and the apply record.
        Intent request = shadowOf(mine).getNextStartedActivityForResult().intent;
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, request).setup().get();
        waitUntil("the evaluation form", () -> texts(evaluation.findViewById(R.id.tv_activity_content)).contains("春日读书分享会"));

        ((MaterialRatingBar) evaluation.findViewById(R.id.rb_evaluate_score)).setRating(4f);
        RecyclerView dimensions = evaluation.findViewById(R.id.rv_rating);
        waitUntil("the sub-dimensions", () -> texts(dimensions).contains("场地环境"));
        assertTrue(texts(dimensions).containsAll(Arrays.asList("活动内容", "组织安排")));
        // Sub-ratings 3 + i % 2 give 3, 4 and 3 to the three dimensions.
        for (int i = 0; i < 3; i++) {
            ((RatingBar) dimensions.getChildAt(i).findViewById(R.id.rb_evaluate_score)).setRating(3 + i % 2);
        }
        ((EditText) evaluation.findViewById(R.id.edt_evaluation_content)).setText("组织得很好");
        // Submitting shows a success dialog, and its positive button finishes the form with
        // RESULT_OK.
        click(evaluation.findViewById(R.id.tv_submit));
        CommonDialog done = waitForCommonDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("评价成功"));
        click(done.findViewById(R.id.tv_positive));
        assertTrue(evaluation.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(evaluation).getResultCode());

        // the row no longer offers an evaluation, the stand-in holds it, nothing is pending
        shadowOf(mine).receiveResult(request, Activity.RESULT_OK, null);
        // Once the result is fed back to the list screen, the row no longer offers an evaluation.
        waitUntil("the evaluate button to go", () -> findRow(list, "评价") == null);
        assertEquals("1", state().applyById("AP4").is_comment);
        assertEquals("组织得很好", state().evaluationOf("AP4").get("content").getAsString());
        // total_mark is the overall rating, 4, not the sub-ratings' mean of about 3.33.
        assertEquals(4f, state().evaluationOf("AP4").get("total_mark").getAsFloat(), 0f);
        // No evaluation is pending any more.
        assertTrue(api().getMyData().blockingFirst().getActivityEvaluation().isEmpty());
    }

    @Test
    public void evaluationChecksStarsAndText() {
        loginAs("13800000002", "abc123");
        // Opened straight with the extras the list would pass: activity A5 and apply record AP4.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class)
                .putExtra("ACTIVITY_ID", "A5").putExtra("APPLY_ID", "AP4");
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
        RecyclerView dimensions = evaluation.findViewById(R.id.rv_rating);
        waitUntil("the evaluation form", () -> texts(evaluation.findViewById(R.id.tv_activity_content)).contains("春日读书分享会"));
        View submit = evaluation.findViewById(R.id.tv_submit);

        // Checks run in order: the overall stars, then every sub-dimension, then the text. With
        // nothing set, the first check's toast comes.
        submitExpecting(submit, "对维度进行评价");
        ((MaterialRatingBar) evaluation.findViewById(R.id.rb_evaluate_score)).setRating(5f);
        waitUntil("the sub-dimensions", () -> dimensions.getChildCount() == 3);
        ((RatingBar) dimensions.getChildAt(0).findViewById(R.id.rb_evaluate_score)).setRating(5f);
        ((RatingBar) dimensions.getChildAt(1).findViewById(R.id.rb_evaluate_score)).setRating(5f);
        // Two of the three sub-dimensions rated is not enough.
        submitExpecting(submit, "对子维度进行评价");
        ((RatingBar) dimensions.getChildAt(2).findViewById(R.id.rb_evaluate_score)).setRating(5f);
        submitExpecting(submit, "请填写评价内容");
        // None of the failed submits marked AP4 as evaluated.
        assertEquals("0", state().applyById("AP4").is_comment);
    }

    // ---- helpers ----

    /** Taps the view and lets the main looper run what the tap posted. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The backend's data, which tests read and change directly.
     */
    private State state() {
        return backend.getState();
    }

    private static ApiService api() {
        // The same Retrofit service the app builds through its repository manager, so test calls
        // reach the backend the screens use.
        return App.getApp().getAppComponent().repositoryManager().obtainRetrofitService(ApiService.class);
    }

    private void submitExpecting(View submit, String toast) {
        // Cleared first so a toast from an earlier submit cannot end the wait.
        ShadowToast.reset();
        click(submit);
        waitUntil("the toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // the submit button takes one tap in two seconds (by the wall clock)
        try {
            // Real time must pass, since the guard's two seconds are counted on the wall clock
            // here and not on Robolectric's clock.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list to the first row showing `text`; null when no row shows it. */
    private static View findRow(RecyclerView list, String text) {
        // For each position the list is scrolled, measured and laid out at its current size, and
        // the looper is idled, so that position's holder is bound before its texts are read. The
        // first match by position wins, headers included.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // The row's texts are joined with "|" and searched as one string.
            if (holder != null && String.join("|", texts(holder.itemView)).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static View rowWith(RecyclerView list, String text) {
        View row = findRow(list, text);
        if (row == null) {
            // Fails the test and names the text it looked for.
            throw new AssertionError("no row shows " + text);
        }
        return row;
    }

    private static void assertRow(RecyclerView list, String title, String... shown) {
        List<String> texts = texts(rowWith(list, title));
        for (String text : shown) {
            boolean found = false;
            for (String t : texts) {
                // A shown text passes if any view text of the row contains it.
                found |= t.contains(text);
            }
            assertTrue(title + " shows " + text + ": " + texts, found);
        }
    }

    private static CommonDialog showingCommonDialogOrNull() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs shown earlier and since dismissed stay in this list, so only one still
            // showing counts.
            if (dialog instanceof CommonDialog && dialog.isShowing()) {
                return (CommonDialog) dialog;
            }
        }
        return null;
    }

    private static CommonDialog showingCommonDialog() {
        CommonDialog dialog = showingCommonDialogOrNull();
        if (dialog == null) {
            throw new AssertionError("no dialog is showing");
        }
        return dialog;
    }

    private static CommonDialog waitForCommonDialog() {
        waitUntil("a dialog", () -> showingCommonDialogOrNull() != null);
        return showingCommonDialog();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first in child order, starting with the view itself; returns null when
        // nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void evaluationWhoseFormFailedToLoadAnswersSubmitWithAToast() {
        // Activity A404 does not load, so the form toasts the error. A submit then answers with a
        // toast, leaving the screen open and AP4 unevaluated.
        loginAs("13800000002", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class)
                .putExtra("ACTIVITY_ID", "A404").putExtra("APPLY_ID", "AP4");
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
        waitUntil("the form to fail", () -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));

        submitExpecting(evaluation.findViewById(R.id.tv_submit), "数据错误，请重新进入评价");
        assertFalse(evaluation.isFinishing());
        assertEquals("0", state().applyById("AP4").is_comment);
    }
}
