/*
 * Exercises the suggestion list, the new-question form and the app feedback screen while signed
 * in, checking each result both on screen and in the lists the backend keeps in State. Screens are
 * built with Robolectric and chained through startNext. Gallery picks are handed back through the
 * activity shadow, and a reflection helper reads a named State list to confirm what was stored, or
 * that nothing was. Every tap goes through a helper that runs the main looper afterwards, so the
 * next tap on the same screen is not swallowed.
 */
package com.aldemex.club;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.aldemex.club.mvp.ui.activity.AddSuggestActivity;
import com.aldemex.club.mvp.ui.activity.SuggestDetailActivity;
import com.aldemex.club.mvp.ui.activity.SuggestListActivity;
import com.aldemex.club.mvp.ui.activity.UserFeedbackActivity;
import com.aldemex.club.stub.State;
import com.aldemex.club.utils.ProjectUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Suggestion and feedback jobs as 小明 (13800000001), who has one ticket in progress. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionTest extends AppTestSupport {

    /** A 1x1 PNG, the photo picked from the gallery. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Before
    public void signIn() {
        // Each test runs as this user. The feedback test expects this user's id, 10001, in the
        // stored record.
        loginAs("13800000001", "abc123");
    }

    @Test
    public void aNewQuestionWithAPhotoIsListedAndOpensWithItsTextAndPhoto() throws Exception {
        // the service grid's "咨询建议" entry goes through the app's router to the list
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        // Routing from a plain activity only records the intent it would start. Resolving that
        // intent through the package manager checks that the manifest maps the route to
        // SuggestListActivity.
        ProjectUtil.route(grid, "cdvanke://com.aldemex.club/userFeedBack?login=1");
        Intent routed = shadowOf(grid).getNextStartedActivity();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(routed, 0);
        assertEquals(SuggestListActivity.class.getName(), target.activityInfo.name);
        // The list is built from a copy of the routed intent made explicit, so it keeps any extras
        // the router put on it.
        SuggestListActivity list = Robolectric.buildActivity(SuggestListActivity.class,
                new Intent(routed).setClassName(grid, target.activityInfo.name)).setup().get();
        waitUntil("my tickets", () -> shows(list, "小区东门的路灯坏了，晚上很暗。"));
        assertTrue(shows(list, "处理中"));

        click(list.findViewById(R.id.btn_add_suggest));
        AddSuggestActivity add = startNext(AddSuggestActivity.class);
        type(add, R.id.edt_suggest_content, "3栋电梯按钮失灵，请尽快维修。");
        type(add, R.id.edt_name, "小明");
        type(add, R.id.edt_phone, "13800000001");
        RecyclerView pictures = add.findViewById(R.id.rv_add_picture);
        // While no photo is picked, child 0 of the picture list is the add tile. Tapping it asks
        // for gallery content for a result.
        click(pictures.getChildAt(0));
        ShadowActivity.IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The decoded image is written to a temporary file and returned as a file URI, as a
        // gallery pick would return it.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(PNG));
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Running the looper lets the picked photo reach the adapter, which then holds two items.
        shadowOf(getMainLooper()).idle();
        assertEquals("the photo and the add tile", 2, pictures.getAdapter().getItemCount());

        click(add.findViewById(R.id.btn_submit));
        waitUntil("the form to close", add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The backend appends the new ticket at the end of its stored list, with the typed text
        // and one image.
        State.Suggestion kept = (State.Suggestion) last(stateList("suggestions"));
        assertEquals("3栋电梯按钮失灵，请尽快维修。", kept.text_content);
        assertEquals(1, kept.imgs.size());

        // back on the list, a pull brings the new ticket on top, unread
        pullToRefresh(list.findViewById(R.id.refresh_layout));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitUntil("the new ticket", () -> shows(list, "3栋电梯按钮失灵，请尽快维修。"));
        assertTrue(texts(rows.findViewHolderForAdapterPosition(0).itemView).contains("未处理"));

        // Opening the top row shows the stored record's id, its unread and unhandled state, and
        // one picture for the one photo.
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        SuggestDetailActivity detail = startNext(SuggestDetailActivity.class);
        waitUntil("the ticket", () -> shows(detail, "3栋电梯按钮失灵，请尽快维修。"));
        assertTrue(shows(detail, "编号：" + kept.id));
        assertTrue(shows(detail, "未读取"));
        assertTrue(shows(detail, "提示：未处理。"));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.pc_suggest_pictures)).getChildCount());
    }

    @Test
    public void aQuestionNeedsContentAContactAndAValidPhone() throws Exception {
        // Submit checks the fields in order and stops at the first failure. No content comes
        // first, then no contact, then a phone of only seven digits.
        AddSuggestActivity add = Robolectric.buildActivity(AddSuggestActivity.class).setup().get();
        click(add.findViewById(R.id.btn_submit));
        assertEquals("需要填写咨询事项！", ShadowToast.getTextOfLatestToast());

        type(add, R.id.edt_suggest_content, "小区东门的路灯什么时候修？");
        type(add, R.id.edt_name, "小明");
        click(add.findViewById(R.id.btn_submit));
        assertEquals("请填写您的联系方式，我们才能联系您！", ShadowToast.getTextOfLatestToast());

        type(add, R.id.edt_phone, "1380000");
        click(add.findViewById(R.id.btn_submit));
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());

        // No failed submit closes the form or reaches the backend, which still holds only the
        // seeded ticket.
        assertFalse(add.isFinishing());
        assertEquals("only the seeded ticket", 1, stateList("suggestions").size());
    }

    @Test
    public void appFeedbackIsSentFromItsRegisteredScreenButNotWhenEmpty() throws Exception {
        // no screen of the program starts it: the host starts it by its registered name
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UserFeedbackActivity.class.getName());
        // Resolving the explicit intent proves the manifest registers the screen before the screen
        // is built.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class, intent).setup().get();

        // An empty submit only shows a toast; nothing is stored.
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("需要填写建议内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(stateList("feedback").isEmpty());

        type(feedback, R.id.edt_feedback_content, "希望增加夜间模式");
        click(feedback.findViewById(R.id.btn_submit));
        waitUntil("the screen to close", feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The stored record is a JSON object holding the message and the signed-in user's id.
        JsonObject kept = (JsonObject) last(stateList("feedback"));
        assertEquals("希望增加夜间模式", kept.get("msg").getAsString());
        assertEquals("10001", kept.get("user_id").getAsString());
    }

    // ---- helpers ----

    /** A store of the stand-in's state (its fields are the stand-in's own, so read by name). */
    @SuppressWarnings("unchecked")
    private List<Object> stateList(String name) throws Exception {
        // The field is looked up by name on State and opened with setAccessible. An unknown name
        // throws NoSuchFieldException, and the unchecked cast assumes the field holds a List.
        Field field = State.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<Object>) field.get(backend.getState());
    }

    private static Object last(List<Object> list) {
        // Throws on an empty list, so it is only called after something has been stored.
        return list.get(list.size() - 1);
    }

    /** Clicks and lets the main looper run, so ButterKnife's one-click-per-frame guard is open again. */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean shows(Activity activity, String text) {
        // True only when some text in the window equals the string in full; containing it is not
        // enough.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pullToRefresh(View layout) {
        // Worked gesture: down at y 20, then twelve moves 16 ms apart, each 50 px lower, reaching
        // y 620 at 192 ms, then up at y 620 at 250 ms. That is a 600 px pull down the horizontal
        // middle.
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 12; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, x, 20 + i * 50, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, x, 620, 0));
    }
}
