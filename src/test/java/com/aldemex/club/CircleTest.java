/*
 * Drives the interest circle screens under Robolectric and checks each outcome twice: once in the
 * rendered rows and once in the Backend's State. Each test signs a seeded user in with loginAs. It
 * then reaches a screen through an explicit intent, a routed click or an in-app link, and acts
 * through clicks, finger taps, popups and dialogs. Replies arrive asynchronously, so every check
 * that follows an action runs inside waitUntil, which idles the main looper until the condition
 * holds. Rows are found by their visible text rather than by position, and contents reduces each
 * feed row to T1–T4 so whole feeds compare as string lists.
 */
package com.aldemex.club;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.aldemex.club.mvp.ui.activity.InterestCircleActivity;
import com.aldemex.club.mvp.ui.activity.InterestCircleSearchActivity;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.mvp.ui.activity.MyPostListActivity;
import com.aldemex.club.mvp.ui.activity.PostCommentListActivity;
import com.aldemex.club.mvp.ui.activity.PostDetailActivity;
import com.aldemex.club.mvp.ui.activity.PreviewPictureActivity;
import com.aldemex.club.mvp.ui.activity.SendPostActivity;
import com.aldemex.club.mvp.ui.activity.UserHomePageActivity;
import com.aldemex.club.stub.State;
import com.aldemex.club.utils.emoji.EmotionGvAdapter;
import com.aldemex.club.widget.IconTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Interest circle jobs through the real screens against the backend stand-in.
 * A tall screen lays out every row of the lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CircleTest extends AppTestSupport {

    /**
     * Always opened through startLink, which wraps it in the app's custom VIEW action so the
     * manifest picks the screen; the Uri, query included, goes along unchanged.
     */
    private static final String CIRCLE_LINK = "cdvanke://com.aldemex.club/interestCircle?login=1";
    /**
     * The seeded post texts, in the feed order the tests expect; contents maps any row whose text
     * starts with one of them back to the constant, so a row that shows more than the body still
     * compares equal.
     */
    private static final String T1 = "今早在湿地公园跑了5公里";
    private static final String T2 = "周末做了红烧肉";
    private static final String T3 = "小区游乐场新装了滑梯";
    private static final String T4 = "有人周末一起去爬山吗";

    @Test
    public void browseTheCircleFromTheServiceGridFilterLikeAndDeleteMyPost() {
        // This account's user id is "10001" in every later State check, such as the like lists and
        // newestPostOf.
        loginAs("13800000001", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView services = main.findViewById(R.id.rv_home_service);
        // The grid fills from a server answer, and row returns null until the matching cell is
        // laid out, so clicking before this wait could hit nothing.
        waitUntil("the service grid", () -> row(services, "兴趣圈") != null);
        row(services, "兴趣圈").performClick();
        // The grid cell asks for an implicit intent; startRouted resolves it through the manifest
        // and asserts that it lands on InterestCircleActivity.
        InterestCircleActivity circle = startRouted(InterestCircleActivity.class);
        TabLayout tabs = circle.findViewById(R.id.tab_layout);
        RecyclerView feed = circle.findViewById(R.id.rv_post_list);
        // Both parts are checked so the test cannot go on with the tabs loaded but the feed still
        // empty, or the reverse.
        waitUntil("the circles and the feed", () -> tabs.getTabCount() == 4 && row(feed, T4) != null);
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals(Arrays.asList(T1, T2, T3, T4), contents(feed));
        // The seeded post is old enough that its time reads as a whole number of years followed by
        // the suffix.
        assertTrue(((TextView) row(feed, T1).findViewById(R.id.tv_send_post_time)).getText().toString().matches("\\d+年前"));

        // a circle tab
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // The tab strip is the TabLayout's first child, so its child at index 2 is the third tab;
        // selecting it must narrow the feed to T2 alone.
        waitUntil("the food circle", () -> contents(feed).equals(Collections.singletonList(T2)));

        // the community filter, on every circle
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        // Index 0 is the tab asserted above as the first tab, which brings back all four posts
        // before the community filter is tried.
        waitUntil("all circles again", () -> contents(feed).size() == 4);
        // pickCommunity opens the popup from tv_village and clicks the row with this name; the
        // filter applies on top of the selected tab.
        pickCommunity(circle, "滨江公馆");
        waitUntil("the posts of 滨江公馆", () -> contents(feed).equals(Arrays.asList(T1, T3)));
        assertEquals("滨江公馆", ((TextView) circle.findViewById(R.id.tv_village)).getText().toString());

        // like someone else's post, then try again
        assertEquals(View.INVISIBLE, row(feed, T1).findViewById(R.id.iv_delete).getVisibility());
        // tap, not performClick: IconTextView only reports clicks that come from touches.
        tap(row(feed, T1).findViewById(R.id.tv_post_praise_num));
        // Seeded with one like, the post must show "2" once this user's like is stored and drawn;
        // praiseCount returns null while the row is missing, which keeps the check false.
        waitUntil("the like", () -> state().postById("T1").praise_user_ids.contains("10001")
                && "2".equals(praiseCount(row(feed, T1))));
        tap(row(feed, T1).findViewById(R.id.tv_post_praise_num));
        // A second tap on an already liked post gives this toast instead of another like.
        assertEquals("已赞", ShadowToast.getTextOfLatestToast());
        // Idling flushes any queued work first, so the count below would see a second like had one
        // been sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, state().postById("T1").praise_user_ids.size());

        // delete my own post
        pickCommunity(circle, "全部社区");
        waitUntil("every community", () -> row(feed, T2) != null);
        View delete = row(feed, T2).findViewById(R.id.iv_delete);
        // Only the signed-in user's post shows the delete icon.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // confirm presses the positive button of the prompt the delete click opened.
        confirm();
        // Both conditions must hold: the post gone from State and its row gone from the list.
        waitUntil("the post to go", () -> state().postById("T2") == null && row(feed, T2) == null);
        assertEquals(Arrays.asList(T1, T3, T4), contents(feed));
    }

    @Test
    public void publishAPostWithEmoticonAndPhotoAfterItsChecks() throws IOException {
        loginAs("13800000001", "abc123");
        InterestCircleActivity circle = startLink(CIRCLE_LINK, InterestCircleActivity.class);
        RecyclerView feed = circle.findViewById(R.id.rv_post_list);
        waitUntil("the feed", () -> row(feed, T4) != null);
        circle.findViewById(R.id.iv_interest_send_talk).performClick();
        // The one intent is reused to build four fresh SendPostActivity instances, one per check
        // below, so each form starts empty.
        Intent toSend = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // nothing written and no photo
        SendPostActivity empty = Robolectric.buildActivity(SendPostActivity.class, toSend).setup().get();
        empty.findViewById(R.id.tv_send).performClick();
        // With neither text nor photo, the content check fails first.
        assertEquals("请添加发表内容", ShadowToast.getTextOfLatestToast());

        // no circle chosen
        SendPostActivity noCircle = Robolectric.buildActivity(SendPostActivity.class, toSend).setup().get();
        ((EditText) noCircle.findViewById(R.id.edt_content)).setText("晚饭后");
        noCircle.findViewById(R.id.tv_send).performClick();
        // With text but no circle, the circle check is next.
        assertEquals("请选择圈子", ShadowToast.getTextOfLatestToast());

        // the convention not ticked
        SendPostActivity noRule = Robolectric.buildActivity(SendPostActivity.class, toSend).setup().get();
        ((EditText) noRule.findViewById(R.id.edt_content)).setText("晚饭后");
        pickCircle(noRule, "美食分享");
        noRule.findViewById(R.id.tv_send).performClick();
        // With text and circle but the convention box unticked, the last check fails.
        assertEquals("请勾选发帖公约", ShadowToast.getTextOfLatestToast());
        // None of the three refused attempts reached the backend: the seeded four posts remain.
        assertEquals(4, state().posts().size());

        // text, an emoticon, a photo, a circle, the convention ticked
        SendPostActivity send = Robolectric.buildActivity(SendPostActivity.class, toSend).setup().get();
        EditText text = send.findViewById(R.id.edt_content);
        text.setText("晚饭后散步");
        // The cursor goes to the end so the emoticon lands after the text, as the assertion below
        // expects.
        text.setSelection(text.length());
        send.findViewById(R.id.iv_add_face).performClick();
        ViewPager emoji = send.findViewById(R.id.vp_emotion_dashboard);
        // The emoticon pager fills only after the face button is clicked.
        waitUntil("the emoticons", () -> emoji.getChildCount() > 0);
        GridView page = (GridView) emoji.getChildAt(0);
        // The expected emoticon is read from the first page's adapter, so the test does not depend
        // on which emoticon comes first.
        String emoticon = ((EmotionGvAdapter) page.getAdapter()).getItem(0);
        page.performItemClick(null, 0, 0);
        assertEquals("晚饭后散步" + emoticon, text.getText().toString());

        // picture writes a real PNG into the cache directory for the picker result to point at.
        File photo = picture("walk.png");
        // Granting both permissions before the click means the next activity started for result
        // should be the picture picker, not the permission screen that the test setup registers.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView pictures = send.findViewById(R.id.rv_add_picture);
        // With no photo yet, the list holds only the add cell.
        waitUntil("the add-picture cell", () -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        assertNotNull("the picture picker", pick);
        // receiveResult hands back a file Uri of the PNG as the picker would, with RESULT_OK.
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Two children: the picked photo followed by the add cell.
        waitUntil("the picked photo and the add cell", () -> pictures.getChildCount() == 2);

        pickCircle(send, "美食分享");
        ((CheckBox) send.findViewById(R.id.cv_send_talk_rule)).performClick();
        send.findViewById(R.id.tv_send).performClick();
        // A successful send closes the screen, so isFinishing is the signal that the post went
        // out.
        waitUntil("the screen to close", send::isFinishing);

        // newestPostOf takes the last matching entry in State's post list, so this relies on new
        // posts being appended.
        State.Post post = newestPostOf("10001");
        assertEquals("晚饭后散步" + emoticon, post.content);
        // The State id expected for the circle picked above.
        assertEquals("C2", post.circle_id);
        assertEquals(1, post.images.size());

        // the new post heads the feed once it is pulled again
        pull(circle.findViewById(R.id.refresh_layout));
        // The new row's text starts with the typed text, not with any of T1–T4, so contents leaves
        // it unmapped and startsWith copes with the emoticon after it.
        waitUntil("the new post at the top", () -> !contents(feed).isEmpty() && contents(feed).get(0).startsWith("晚饭后散步"));
    }

    @Test
    public void viewAPostLikeItCommentReplyAndLikeTheComment() {
        loginAs("13800000001", "abc123");
        InterestCircleActivity circle = startLink(CIRCLE_LINK, InterestCircleActivity.class);
        RecyclerView feed = circle.findViewById(R.id.rv_post_list);
        waitUntil("the feed", () -> row(feed, T1) != null);
        row(feed, T1).performClick();
        // startNext asserts the app's last started intent names PostDetailActivity before building
        // it.
        PostDetailActivity detail = startNext(PostDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        // containsAll ignores order, so the header texts may appear in any layout order.
        waitUntil("the post", () -> texts(screen).containsAll(Arrays.asList(
                "王芳", "来自：滨江公馆", "运动健身", "评论（1）", "赞（1）")));
        // Searching the joined list string finds T1 even when the text view holds more than the
        // seeded body.
        assertTrue(texts(screen).toString().contains(T1));
        assertTrue(((TextView) detail.findViewById(R.id.tv_send_post_time)).getText().toString().matches("\\d+年前"));

        // like it; the likes tab lists the new liker first
        tap(detail.findViewById(R.id.tv_post_praise_num));
        // The like must both reach State and leave the like view in its selected state.
        waitUntil("the like", () -> state().postById("T1").praise_user_ids.contains("10001")
                && detail.findViewById(R.id.tv_post_praise_num).isSelected());
        detail.findViewById(R.id.tv_praise_tab).performClick();
        // A List's toString joins entries with ", ", so this substring means the two names are
        // adjacent with the new liker first.
        waitUntil("the likers", () -> texts(screen).toString().contains("小明, 李雷"));

        // comment
        tap(detail.findViewById(R.id.tv_post_comment_num));
        PostCommentListActivity comments = startNext(PostCommentListActivity.class);
        // rv_list is looked up only after the screen has had time to inflate it.
        waitUntil("the comment list", () -> comments.findViewById(R.id.rv_list) != null);
        RecyclerView list = comments.findViewById(R.id.rv_list);
        waitUntil("the seeded comment", () -> row(list, "跑完一起去吃早餐吗？") != null);
        comments.findViewById(R.id.tv_comment).performClick();
        // send types into the latest popup's input and presses its submit button.
        send(latestPopup(), "跑得真快");
        waitUntil("the comment", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && row(list, "跑得真快") != null);
        State.Comment comment = state().commentsOf("T1").stream()
                .filter(c -> c.content.equals("跑得真快")).findFirst().get();
        assertEquals("10001", comment.user_id);
        // One seeded comment plus the new one gives 2.
        assertEquals(2, state().postById("T1").comment_number);

        // reply to it
        row(list, "跑得真快").performClick();
        // Clicking a comment opens a reply popup whose hint names that comment's author.
        PopupWindow replyPop = latestPopup();
        assertEquals("回复 小明", ((EditText) replyPop.getContentView().findViewById(R.id.input_et)).getHint().toString());
        // a reply that speaks of a tag shows it as typed
        send(replyPop, "谢谢，换行用<br>");
        // The reply row is found by a fragment of its body, since the shown text carries a prefix.
        waitUntil("the reply", () -> "回复成功".equals(ShadowToast.getTextOfLatestToast()) && row(list, "谢谢") != null);
        // The row shows the reply prefix, the addressee and a colon before the body, and the tag
        // stays as literal text.
        assertEquals("回复小明：谢谢，换行用<br>", ((TextView) row(list, "谢谢").findViewById(R.id.comment_content_tv)).getText().toString());
        // comment was taken from State before the reply was sent, so this reads the reply only if
        // the backend updates that same object in place.
        assertEquals("10001", comment.replies.get(0).to_user_id);

        // like the comment; a reply has no like
        assertEquals(View.GONE, row(list, "谢谢").findViewById(R.id.comment_praise_tv).getVisibility());
        row(list, "跑得真快").findViewById(R.id.comment_praise_tv).performClick();
        // A plain performClick works here, and the count goes from none to "1".
        waitUntil("the comment like", () -> comment.praise_user_ids.contains("10001")
                && "1".equals(((TextView) row(list, "跑得真快").findViewById(R.id.comment_praise_tv)).getText().toString()));
    }

    @Test
    public void searchPostsByHotWordAndBySuggestion() {
        loginAs("13800000001", "abc123");
        InterestCircleActivity circle = startLink(CIRCLE_LINK, InterestCircleActivity.class);
        RecyclerView feed = circle.findViewById(R.id.rv_post_list);
        waitUntil("the feed", () -> row(feed, T1) != null);
        circle.findViewById(R.id.iv_interest_search).performClick();
        InterestCircleSearchActivity search = startNext(InterestCircleSearchActivity.class);
        RecyclerView words = search.findViewById(R.id.rv_key_word_result);
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        // The hot words must appear exactly in this order.
        waitUntil("the hot words", () -> texts(words).equals(Arrays.asList("跑步", "红烧肉", "滑梯")));

        row(words, "滑梯").performClick();
        // Picking a hot word shows the result list and, checked below, hides the word list.
        waitUntil("the posts about 滑梯", () -> results.getVisibility() == View.VISIBLE
                && contents(results).equals(Collections.singletonList(T3)));
        assertEquals(View.GONE, words.getVisibility());
        // The backend counts each search of a word; this is its count for the word after this
        // search.
        assertEquals(4, state().keyWordOf("滑梯").search_num);

        FloatingSearchView box = search.findViewById(R.id.fsv_key_word);
        // Focusing the box and idling lets the suggestion list be set up before text is typed.
        box.setSearchFocused(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) box.findViewById(R.id.search_bar_text)).setText("红");
        RecyclerView suggestions = box.findViewById(R.id.suggestions_list);
        // The single character must produce a suggestion for the full word.
        waitUntil("the suggestion", () -> row(suggestions, "红烧肉") != null);
        row(suggestions, "红烧肉").performClick();
        waitUntil("the posts about 红烧肉", () -> contents(results).equals(Collections.singletonList(T2)));
        // The count recorded for this word after the suggestion search.
        assertEquals(6, state().keyWordOf("红烧肉").search_num);

        // a keyword without posts clears the last keyword's rows
        box.setSearchFocused(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText input = box.findViewById(R.id.search_bar_text);
        input.setText("没有的词");
        // Enter is sent as a key down and a key up, the way a keyboard submits a query.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // A word without posts must leave no rows from the previous search.
        waitUntil("no rows", () -> contents(results).isEmpty());
    }

    @Test
    public void seeAUsersPageFromAnAvatarAndFromItsLink() {
        loginAs("13800000001", "abc123");
        InterestCircleActivity circle = startLink(CIRCLE_LINK, InterestCircleActivity.class);
        RecyclerView feed = circle.findViewById(R.id.rv_post_list);
        waitUntil("the feed", () -> row(feed, T4) != null);

        row(feed, T1).findViewById(R.id.iv_avatar).performClick();
        // The controller is kept so a later intent can be delivered to this same page instance.
        ActivityController<UserHomePageActivity> pageController = Robolectric.buildActivity(UserHomePageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        UserHomePageActivity page = pageController.get();
        waitUntil("王芳's page", () -> texts(page.getWindow().getDecorView()).contains("王芳")
                && contents(page.findViewById(R.id.rv_list)).equals(Collections.singletonList(T1)));
        // an avatar in the page's own list comes back to it (singleTop) with the USER_ID extra
        row(page.findViewById(R.id.rv_list), T1).findViewById(R.id.iv_avatar).performClick();
        // newIntent delivers the next started intent to the existing page, matching the singleTop
        // behaviour the comment above describes.
        pageController.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil("王芳's page again", () -> contents(page.findViewById(R.id.rv_list)).equals(Collections.singletonList(T1)));
        // The page stays open after receiving the new intent.
        assertFalse(page.isFinishing());

        // a post whose author is gone, and my own avatar
        row(feed, T4).findViewById(R.id.iv_avatar).performClick();
        // T4's author does not exist, so its avatar only shows this toast.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        row(feed, T2).findViewById(R.id.iv_avatar).performClick();
        // T2 is the signed-in user's own post, and tapping its avatar starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The link carries USER_ID in its query; the page shows that user's name and only that
        // user's post.
        UserHomePageActivity linked = startLink("cdvanke://com.aldemex.club/userHomePage?USER_ID=10003", UserHomePageActivity.class);
        waitUntil("李雷's page", () -> texts(linked.getWindow().getDecorView()).contains("李雷")
                && contents(linked.findViewById(R.id.rv_list)).equals(Collections.singletonList(T3)));
    }

    @Test
    public void manageMyPostsLikeAndDelete() {
        loginAs("13800000001", "abc123");
        MyPostListActivity mine = Robolectric.buildActivity(MyPostListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        // The only seeded post by this user is T2.
        waitUntil("my posts", () -> contents(list).equals(Collections.singletonList(T2)));
        assertEquals("我的帖子", ((TextView) mine.findViewById(R.id.toolbar_title)).getText().toString());

        tap(row(list, T2).findViewById(R.id.tv_post_praise_num));
        // T2 has no likes before this tap, so the count shown becomes "1".
        waitUntil("the like", () -> state().postById("T2").praise_user_ids.contains("10001")
                && "1".equals(praiseCount(row(list, T2))));

        row(list, T2).findViewById(R.id.iv_delete).performClick();
        confirm();
        // Once the last post goes, the list shows its empty placeholder text.
        waitUntil("the post to go", () -> state().postById("T2") == null && texts(list).contains("没有发表帖子"));
    }

    /** Native graphics: saving inserts the picture into the media store, which decodes it. */
    @Test
    @Config(shadows = MediaStoreWithoutDecoder.class)
    public void previewAPictureOfAPostAndSaveIt() throws IOException {
        loginAs("13800000001", "abc123");
        // An explicit intent with the post id extra opens the detail screen without going through
        // the feed.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("INTEREST_CIRCLE_POST_ID", "T1");
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open).setup().get();
        ViewGroup grid = detail.findViewById(R.id.photo_content);
        // T1 has one picture, so the grid holds one cell.
        waitUntil("the picture", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        PreviewPictureActivity preview = startNext(PreviewPictureActivity.class);
        ViewPager pager = preview.findViewById(R.id.vp_preview_picture);
        waitUntil("the page", () -> pager.getChildCount() == 1);
        pager.getChildAt(0).findViewById(R.id.tv_save).performClick();
        // Saving first asks for confirmation.
        confirm();
        waitUntil("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // The saved file lands in the app's external pictures directory, which must hold exactly
        // one file.
        File[] saved = preview.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // The saved bytes must equal the image downloaded straight from the same address.
        assertArrayEquals(MyTabTest.download("https://img.example/post/t1.png"), Files.readAllBytes(saved[0].toPath()));
        // ImageIO must decode the file, proving it is a readable image.
        assertNotNull(ImageIO.read(saved[0]));
        // The shadow recorded exactly the saved file's path.
        assertEquals(Collections.singletonList(saved[0].getAbsolutePath()), MediaStoreWithoutDecoder.inserted);
    }

    /**
     * The device's media store, which decodes the picture it is given: Robolectric's default graphics
     * cannot decode files (its native graphics lack Arm), so this one keeps the paths handed to it.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaStoreWithoutDecoder {
        /**
         * Static because the shadowed method is static; the one test that installs this shadow
         * expects a single entry.
         */
        static final List<String> inserted = new ArrayList<>();

        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
            // Only records the path; nothing is decoded here.
            inserted.add(imagePath);
            // Returns the file's Uri string in place of the media store Uri the real method
            // returns.
            return Uri.fromFile(new File(imagePath)).toString();
        }
    }

    // ---- helpers ----

    private State state() {
        // The live State of the Backend created for this test.
        return backend.getState();
    }

    private State.Post newestPostOf(String authorId) {
        List<State.Post> posts = state().posts();
        // Walks backwards, so the most recently appended post by the author wins.
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (posts.get(i).author_id.equals(authorId)) {
                return posts.get(i);
            }
        }
        // Fails the test rather than returning null.
        throw new AssertionError("no post by " + authorId);
    }

    /** A real PNG file (its size taken from the name, so two pictures differ). */
    private static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Width comes from the name length, so "walk.png" gives 8 by 6 pixels.
        BufferedImage image = new BufferedImage(name.length(), 6, BufferedImage.TYPE_INT_RGB);
        // One pixel gets a fixed colour, so the image is not uniform.
        image.setRGB(0, 0, 0xE53935);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Opens an in-app link the way ProjectUtil.route does (the custom VIEW action). */
    private static <T extends Activity> T startLink(String link, Class<T> type) {
        // The custom action, not ACTION_VIEW, is what start resolves through the manifest.
        return start(new Intent("com.cdvanke.club.action.VIEW", Uri.parse(link)), type);
    }

    /** Starts the activity the app asked for last, resolving an implicit intent through the manifest. */
    private static <T extends Activity> T startRouted(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an activity to start", next);
        // start re-checks the resolved class against the expected type.
        return start(next, type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        // Flag 0 resolves the intent as it stands, through the manifest's filters.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("an activity for " + intent, info);
        // A link or routed click that resolves to another screen fails here.
        assertEquals(type.getName(), info.activityInfo.name);
        // Making the intent explicit lets buildActivity start the resolved class with the original
        // data and extras.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The laid-out row of the list whose texts hold `text`, or null. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, which is why the test class uses a tall screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Matching against the joined text list lets a substring of any text in the row find
            // it.
            if (texts(child).toString().contains(text)) {
                return child;
            }
        }
        // null lets callers use row inside waitUntil conditions before the row appears.
        return null;
    }

    /** The post texts of the laid-out rows, in order. */
    private static List<String> contents(View list) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Rows without a post body view, such as headers or placeholders, are skipped.
            TextView content = rv.getChildAt(i).findViewById(R.id.tv_post_content);
            if (content != null) {
                String text = content.getText().toString();
                for (String known : new String[]{T1, T2, T3, T4}) {
                    // Any text starting with a known post is replaced by that constant; other
                    // texts are kept whole.
                    if (text.startsWith(known)) {
                        text = known;
                    }
                }
                out.add(text);
            }
        }
        return out;
    }

    private static String praiseCount(View row) {
        // Returns null for a missing row, so waitUntil conditions can call it before the row
        // exists.
        return row == null ? null : ((IconTextView) row.findViewById(R.id.tv_post_praise_num)).getText();
    }

    /** A finger tap in the middle of the view (IconTextView reports clicks from touches only). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Touch coordinates are relative to the view, so the middle is half its width and height.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so it reads as a tap, not a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Pulls the list down past the refresh header and lets go. */
    private static void pull(View refreshLayout) {
        long now = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        // The drag starts near the top edge at y = 5.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Fifteen move events at y = 25, 65, … 605 pull the list down 600 pixels in 40-pixel
        // steps.
        for (int y = 25; y <= 605; y += 40) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Letting go at the last move's point ends the pull and should start the refresh.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 605, 0));
    }

    private static PopupWindow latestPopup() {
        // The popup most recently created for the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a popup", popup);
        // Waits until it is shown, since popups may appear after a looper task.
        waitUntil("the popup", popup::isShowing);
        return popup;
    }

    private static void pickCommunity(InterestCircleActivity circle, String name) {
        circle.findViewById(R.id.tv_village).performClick();
        // The community popup is left to close itself; no check follows.
        clickInPopup(latestPopup(), name);
    }

    private static void pickCircle(SendPostActivity send, String name) {
        send.findViewById(R.id.tv_select_circle).performClick();
        PopupWindow popup = latestPopup();
        clickInPopup(popup, name);
        // Choosing a circle must close the popup and put the name on the selector.
        assertFalse(popup.isShowing());
        assertEquals(name, ((TextView) send.findViewById(R.id.tv_select_circle)).getText().toString());
    }

    private static void clickInPopup(PopupWindow popup, String text) {
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_list);
        // The popup's list may fill after it opens, so the row is waited for before clicking.
        waitUntil(text + " in the popup", () -> row(list, text) != null);
        row(list, text).performClick();
    }

    /** Types into the comment popup and sends. */
    private static void send(PopupWindow popup, String text) {
        ((EditText) popup.getContentView().findViewById(R.id.input_et)).setText(text);
        // Typing alone does not send; the submit button does.
        popup.getContentView().findViewById(R.id.submit_btn).performClick();
    }

    /** Presses the positive button of the prompt dialog on screen. */
    private static void confirm() {
        // The latest dialog must exist and be showing, so a missing prompt fails here, not on a
        // null button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        assertTrue(dialog.isShowing());
        // tv_positive is the confirming button of the app's prompt layout.
        dialog.findViewById(R.id.tv_positive).performClick();
    }
}
