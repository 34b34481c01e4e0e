/*
 * Robolectric tests of the message centre, signed in before each test as the account that the
 * fixture's likes and comments point at. The first test goes from the home bell badge into
 * MessageActivity, opens each of its three lists in turn, then pauses and resumes the centre and
 * the home screen to check that the red dots and the badge clear. The other tests open
 * MessageActivity directly and exercise one list each: notice order and paging, likes with their
 * links, and replies to comments. Local helpers click and idle the main looper, read the next
 * started intent from a shadow, and pick rows and texts, while waitUntil, texts, loginAs and
 * startNext are inherited.
 */
package com.aldemex.club;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldemex.club.app.App;
import com.aldemex.club.mvp.ui.activity.CommentMeActivity;
import com.aldemex.club.mvp.ui.activity.CommonVesselActivity;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.mvp.ui.activity.MessageActivity;
import com.aldemex.club.mvp.ui.activity.PostDetailActivity;
import com.aldemex.club.mvp.ui.activity.PraiseMeActivity;
import com.aldemex.club.mvp.ui.activity.UserHomePageActivity;
import com.aldemex.club.widget.IconTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Message jobs as 王芳 (13800000002): 李雷 liked her run post and 小明 commented on
 * it; she liked 李雷's playground post.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends AppTestSupport {

    @Before
    public void signIn() {
        // Every test runs as this account, so the expected likes, comments and liked posts are the
        // ones the fixture holds for it.
        loginAs("13800000002", "abc123");
    }

    @Test
    public void messageCentreShowsTheLatestOfEachKindAndReadingThemClearsTheBadge() {
        // setup() drives the activity through create, start and resume, and the controller is kept
        // so the home screen can be paused and resumed at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The badge flag is set in the app cache after loading ends, so the test waits for TRUE
        // here; otherwise the later wait for FALSE could pass without any change having happened.
        waitUntil("the bell's badge", () -> Boolean.TRUE.equals(App.getApp().getCache().get("isNewMsg")));
        click(main.get().findViewById(R.id.iv_home_message));
        // openNext returns the controller rather than the activity so the centre can later be
        // paused and resumed, which makes it reload.
        ActivityController<MessageActivity> centre = openNext(MessageActivity.class);
        MessageActivity screen = centre.get();

        // The latest items arrive after setup, so the test waits for the notice text to be
        // non-empty before comparing all three summaries.
        waitUntil("the latest notice", () -> text(screen, R.id.tv_latest_notice).length() > 0);
        assertEquals("本周六凌晨2:00-4:00系统升级，届时部分功能暂停使用。", text(screen, R.id.tv_latest_notice));
        assertEquals("李雷赞了你的帖子", text(screen, R.id.tv_latest_praise_me));
        assertEquals("小明：跑完一起去吃早餐吗？", text(screen, R.id.tv_latest_comment_me));
        // All three red dots must be VISIBLE before anything is read, which gives the INVISIBLE
        // check later something to compare against.
        assertDots(screen, View.VISIBLE);

        // Each entry starts its list screen, and startNext builds that screen from the queued
        // intent; the centre itself is never paused while the three lists load.
        click(screen.findViewById(R.id.click_notice));
        CommonVesselActivity notices = startNext(CommonVesselActivity.class);
        waitUntil("the notices", () -> shows(notices, "连续登录第7天可获得35积分。"));
        click(screen.findViewById(R.id.click_praise_me));
        PraiseMeActivity praises = startNext(PraiseMeActivity.class);
        waitUntil("the likes", () -> shows(praises, "李雷"));
        click(screen.findViewById(R.id.click_comment_me));
        CommentMeActivity comments = startNext(CommentMeActivity.class);
        waitUntil("the comments", () -> shows(comments, "跑完一起去吃早餐吗？"));

        // back in the message centre: everything has been read
        centre.pause().resume();
        // Waiting on the notice dot alone is enough to know that the reload has landed, and
        // assertDots then requires all three dots to be INVISIBLE, not GONE.
        waitUntil("the red dots to go", () -> screen.findViewById(R.id.iv_notice_red_point).getVisibility() != View.VISIBLE);
        assertDots(screen, View.INVISIBLE);
        // Reading clears only the dot: the summary line still shows the same latest like.
        assertEquals("李雷赞了你的帖子", text(screen, R.id.tv_latest_praise_me));
        // and back on the home tab the bell's badge is off
        main.pause().resume();
        // Boolean.FALSE.equals rejects null, so the home screen must actively write FALSE back on
        // resume for this wait to pass.
        waitUntil("the badge to clear", () -> Boolean.FALSE.equals(App.getApp().getCache().get("isNewMsg")));
    }

    @Test
    public void noticesAreListedNewestFirstUntilTheLastPage() {
        // The centre is opened directly here; the home screen and its badge play no part in this
        // test.
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        click(centre.findViewById(R.id.click_notice));
        CommonVesselActivity notices = startNext(CommonVesselActivity.class);
        assertEquals("通知", notices.getTitle().toString());
        // The end-of-list footer appears only once no more pages come back, so all pages are
        // loaded before the order is checked.
        waitUntil("the last page", () -> shows(notices, "没有更多数据了"));
        // The texts are collected in view-tree order, and that order follows the on-screen order
        // of the rows.
        List<String> texts = texts(notices.getWindow().getDecorView());
        int first = texts.indexOf("本周六凌晨2:00-4:00系统升级，届时部分功能暂停使用。");
        int second = texts.indexOf("连续登录第7天可获得35积分。");
        // indexOf returns -1 for a missing text, so first >= 0 together with second > first proves
        // that both notices are present and the newer one comes first; the whole list is the
        // failure message.
        assertTrue(texts.toString(), first >= 0 && second > first);
        // The timestamp must appear in exactly this format among the row texts.
        assertTrue(texts.contains("2024-05-18 12:00"));
    }

    @Test
    public void likesOnMyPostsAndPostsILikedWhereASecondLikeIsRefused() {
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        click(centre.findViewById(R.id.click_praise_me));
        PraiseMeActivity praises = startNext(PraiseMeActivity.class);
        // rv_list1 is the first tab, the likes that others gave to this account's posts.
        RecyclerView likedMe = praises.findViewById(R.id.rv_list1);
        waitUntil("the likes on my posts", () -> shows(praises, "李雷"));
        // row() fails with a NullPointerException if position 0 has not been bound yet, which is
        // why it comes after the wait.
        List<String> row = texts(row(likedMe, 0));
        assertTrue(row.toString(), row.contains("滨江公馆") && row.contains("赞了你的帖子"));
        // A prefix match is used so that the row passes whatever follows the start of the post
        // text.
        assertTrue(row.toString(), row.stream().anyMatch(t -> t.startsWith("今早在湿地公园跑了5公里")));

        // the liker's page and the liked post
        click(row(likedMe, 0).findViewById(R.id.praise_me_icon_iv));
        // next() takes the intent from the likes screen's own shadow without starting it; USER_ID
        // carries the liker's user id.
        assertEquals("10003", next(praises, UserHomePageActivity.class).getStringExtra("USER_ID"));
        click(row(likedMe, 0).findViewById(R.id.souse_layout));
        // The source layout of the row links to the liked post, identified by its post id extra.
        assertEquals("T1", next(praises, PostDetailActivity.class).getStringExtra("INTEREST_CIRCLE_POST_ID"));

        // the posts I liked: liking one again is refused on the spot
        click(praises.findViewById(R.id.rbtn2));
        // rv_list2 belongs to the second tab, which the radio button above switches to.
        RecyclerView liked = praises.findViewById(R.id.rv_list2);
        // The list has to be visible, have children and show the liked post before row 0 can be
        // read.
        waitUntil("the posts I liked", () -> liked.getVisibility() == View.VISIBLE && liked.getChildCount() > 0
                && texts(liked).stream().anyMatch(t -> t.startsWith("小区游乐场新装了滑梯")));
        IconTextView praiseNum = row(liked, 0).findViewById(R.id.tv_post_praise_num);
        assertEquals("2", praiseNum.getText());
        // Selected means this account has already liked the post, with a count of 2.
        assertTrue(praiseNum.isSelected());
        // tap rather than click, because IconTextView reacts to touch events and not to
        // performClick.
        tap(praiseNum);
        assertEquals("已赞", ShadowToast.getTextOfLatestToast());
        // The refusal is local: the toast shows and the count stays at 2 with no change.
        assertEquals("2", praiseNum.getText());
    }

    @Test
    public void commentsOnMyPostsTakeAReplyWhichTheServerKeeps() {
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        click(centre.findViewById(R.id.click_comment_me));
        CommentMeActivity comments = startNext(CommentMeActivity.class);
        RecyclerView list = comments.findViewById(R.id.rv_list);
        waitUntil("the comments", () -> shows(comments, "跑完一起去吃早餐吗？"));
        List<String> row = texts(row(list, 0));
        assertTrue(row.toString(), row.contains("小明") && row.contains("2024-05-20 08:05:00"));
        assertTrue(row.toString(), row.stream().anyMatch(t -> t.startsWith("今早在湿地公园跑了5公里")));

        click(row(list, 0).findViewById(R.id.tv_reply));
        // The reply popup is found through the application shadow, which records the most recent
        // PopupWindow shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        EditText input = pop.getContentView().findViewById(R.id.input_et);
        Button send = pop.getContentView().findViewById(R.id.submit_btn);
        assertEquals("回复:", input.getHint().toString());
        // With empty input the send button is disabled.
        assertFalse("nothing typed", send.isEnabled());
        input.setText("好");
        input.setText("");
        // Typing and then clearing the text disables the button again, so its enabled state
        // follows the text in both directions.
        assertFalse("typed and deleted", send.isEnabled());

        input.setText("好呀，七点楼下见");
        assertTrue(send.isEnabled());
        click(send);
        // Sending closes the popup and adds the reply under the comment, prefixed with the
        // commenter's name.
        waitUntil("the reply under the comment", () -> !pop.isShowing() && shows(comments, "回复小明：好呀，七点楼下见"));

        // the stand-in kept it: the list as the server sends it again
        click(centre.findViewById(R.id.click_comment_me));
        // A fresh CommentMeActivity loads the list again, so the reply it shows comes from the
        // server's data and not from the first screen's local insert.
        CommentMeActivity again = startNext(CommentMeActivity.class);
        waitUntil("the reply from the server", () -> shows(again, "回复小明：好呀，七点楼下见"));
    }

    // ---- helpers ----

    /** Like startNext, but hands back the controller so the test can pause and resume the screen. */
    private static <T extends Activity> ActivityController<T> openNext(Class<T> type) {
        // The application-level shadow sees starts from any activity, and getNextStartedActivity
        // takes the intent off its queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null intent, meaning nothing was started, fails here with a NullPointerException.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The screen is built from the real intent, so it receives the same extras the app passed.
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The intent the screen started last, checked to be for the given screen. */
    private static Intent next(Activity from, Class<? extends Activity> type) {
        // Reads from the given activity's shadow and only checks the intent; the target screen is
        // not started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks and lets the main looper run, so ButterKnife's one-click-per-frame guard is open again. */
    private static void click(View view) {
        view.performClick();
        // Idling runs the tasks that the click posted, so the screen's reaction has finished
        // before the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    /** A finger tap in the middle of the view (IconTextView answers touches only, not performClick). */
    private static void tap(View view) {
        // Both events share a down time of now, with the up event 50 ms later, as a real tap
        // would.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Both events hit the view's centre; a view that has not been laid out has width and
        // height 0, which puts the touch at 0,0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not bound, and the
        // dereference then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shows(Activity activity, String text) {
        // Matches a whole text exactly, not a substring.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertDots(Activity screen, int visibility) {
        // Checks the three dots one by one, so any single dot in the wrong state fails the test.
        assertEquals(visibility, screen.findViewById(R.id.iv_notice_red_point).getVisibility());
        assertEquals(visibility, screen.findViewById(R.id.iv_praise_me_red_point).getVisibility());
        assertEquals(visibility, screen.findViewById(R.id.iv_comment_me_red_point).getVisibility());
    }
}
