/*
 * Robolectric tests that drive the app's home-side screens: the home tab, the news list, past
 * promotions, search and its history, the service routes with their web pages, the league tab and
 * the about screen. Each test builds activities, taps views and then reads the shadow
 * application's queue of started intents to see where a tap led. Every tap and row lookup idles
 * the main looper, so work the tap posted has run before the next assertion. Each call to
 * nextIntent consumes one queued intent, so taps and reads must stay paired in order. Tests share
 * the inherited backend state and the account that loginAs sets.
 */
package com.aldemex.club;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.aldemex.club.app.App;
import com.aldemex.club.mvp.ui.activity.AboutAldemexClubActivity;
import com.aldemex.club.mvp.ui.activity.ActivityDetailActivity;
import com.aldemex.club.mvp.ui.activity.BindHouseActivity;
import com.aldemex.club.mvp.ui.activity.HistoryPromoteActivity;
import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.mvp.ui.activity.NewsListActivity;
import com.aldemex.club.mvp.ui.activity.SearchActivity;
import com.aldemex.club.mvp.ui.activity.WebActivity;
import com.aldemex.club.mvp.ui.fragment.SearchResultFragment;
import com.aldemex.club.mvp.ui.fragment.WebFragment;
import com.aldemex.club.stub.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home jobs: home page, news, past promotions, search, web pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    /**
     * The custom action that banner and league links are sent out with; resolve checks that the
     * manifest's filters route it to WebActivity.
     */
    private static final String VIEW_ACTION = "com.cdvanke.club.action.VIEW";
    /**
     * Expected URLs are built by appending paths to this base, so it has to keep its trailing
     * slash.
     */
    private static final String HOST = "https://club.example/";

    /**
     * Covers the home tab end to end: loaded content, pull-to-refresh after sign-in, and both
     * kinds of banner tap.
     */
    @Test
    public void homePageShowsTheStandInsDataRefreshesAndOpensBanners() {
        // home() returns only after a news title is on screen, so the home data has arrived before
        // anything is read.
        MainActivity main = home();
        TextView greeting = main.findViewById(R.id.tv_home_greetings);
        // The greeting depends on the time of day, so any of the three accepted greetings passes
        // whatever the clock says.
        assertTrue(greeting.getText().toString().matches("早上好|下午好|晚上好"));
        List<String> page = texts(main.getWindow().getDecorView());
        // containsAll compares whole strings, so each two-line entry must equal one collected text
        // exactly, line break included.
        assertTrue(page.toString(), page.containsAll(Arrays.asList("咨询建议", "兴趣圈", "特惠商城",
                "在售中心", "社区运动会\n第三届社区趣味运动会", "业主音乐会\n滨江公馆业主草坪音乐会",
                "春季徒步\n春季湿地公园徒步")));
        // rowTexts scrolls through every adapter position, so the count is the adapter's, not only
        // the rows on screen.
        List<String> news = rowTexts(main.findViewById(R.id.rv_home_news));
        assertEquals(3, news.size());
        assertTrue(news.get(0).startsWith("湿地公园徒步路线公布"));
        assertTrue(news.get(2).startsWith("社区运动会报名火热进行中"));

        // pull to refresh after signing in: the greeting now names the user
        loginAs("13800000001", "abc123");
        // The drag goes from near the top to 390 px lower, far enough to start a refresh; the new
        // greeting is polled because it arrives asynchronously.
        pull(main.findViewById(R.id.home_root));
        waitUntil("the refreshed greeting", () -> greeting.getText().toString().endsWith("，小明"));

        // banner B1 (type 2) goes out on the app's VIEW action and lands on the web page,
        // B2 (type 3) opens the internal page; each tap counts one read in the stand-in
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        // The banner's first child is taken as the pager; two children means one page for each
        // banner.
        assertEquals(2, pager.getChildCount());
        List<Intent> opened = new ArrayList<>();
        // Each intent is popped right after its tap, so it is read before the next tap queues
        // another one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            tap(pager.getChildAt(i));
            opened.add(nextIntent());
        }
        // Page order is not assumed: the intent carrying an action is the implicit link, and the
        // other one is the explicit intent for the internal page.
        Intent link = opened.get(0).getAction() != null ? opened.get(0) : opened.get(1);
        Intent inner = link == opened.get(0) ? opened.get(1) : opened.get(0);
        assertEquals(VIEW_ACTION, link.getAction());
        assertEquals(HOST + "aldemex/actvInfo.html?id=A2", link.getDataString());
        assertEquals(WebActivity.class.getName(), resolve(link));
        // The internal page is opened by an explicit intent that carries its address in the
        // WEB_URL extra.
        assertEquals(HOST + "api/view/SystemMsglistInfo?id=B2&b_type=1", webUrlOf(inner, WebActivity.class));
        State state = backend.getState();
        // Reads are counted after the taps return, so they are polled rather than asserted at
        // once.
        waitUntil("both reads counted", () -> state.bannerById("B1").reads == 1 && state.bannerById("B2").reads == 1);
    }

    /**
     * One news item opens from the home card, another from the paged list reached through the
     * "more" link.
     */
    @Test
    public void newsOpenFromTheHomeCardAndFromThePagedList() {
        MainActivity main = home();
        RecyclerView cards = main.findViewById(R.id.rv_home_news);
        tap(row(cards, 0));
        assertEquals(HOST + "aldemex/newsInfo.html?id=N1", webUrlOf(nextIntent(), WebActivity.class));

        tap(main.findViewById(R.id.tv_home_news_more));
        NewsListActivity news = startNext(NewsListActivity.class);
        RecyclerView list = news.findViewById(R.id.rv_news_list);
        // The list fills asynchronously, so it is polled until the first page has produced rows.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() > 1);
        // scrolling to the end asks for page 2, which the stand-in answers empty
        waitUntil("the end of the news", () -> rowTexts(list).toString().contains("没有更多数据了"));
        List<String> rows = rowTexts(list);
        // Six rows are five news items plus a last row carrying the end-of-list text, which shows
        // up once page 2 comes back empty.
        assertEquals(6, rows.size());
        assertTrue(rows.get(0).startsWith("湿地公园徒步路线公布"));
        assertTrue(rows.get(4).startsWith("新春游园会圆满落幕"));
        // a news item with several pictures gets the row of pictures, one with a single picture the side picture
        assertTrue(row(list, 1).findViewById(R.id.iv_news_picture2) != null);
        assertTrue(row(list, 2).findViewById(R.id.iv_news_picture) != null);

        tap(row(list, 1));
        WebActivity web = startNext(WebActivity.class);
        // The WebActivity is actually built here, so the check reads the URL its WebView loaded
        // rather than an intent extra.
        assertEquals(HOST + "aldemex/newsInfo.html?id=N2", shadowOf(webView(web)).getLastLoadedUrl());
    }

    @Test
    public void pastPromotionsAreGroupedByMonthAndOpenTheirPages() {
        MainActivity main = home();
        tap(main.findViewById(R.id.fl_home_historical_promotion));
        HistoryPromoteActivity promotions = startNext(HistoryPromoteActivity.class);
        RecyclerView list = promotions.findViewById(R.id.rv_list);
        // Seven rows are four promotions plus three month headers, laid out as the comment below
        // shows.
        waitUntil("the promotions", () -> list.getAdapter().getItemCount() >= 7);
        // [2024-05, B1, B2, 2024-04, B3, 2024-02, B4]
        List<String> rows = rowTexts(list);
        assertTrue(rows.get(0), rows.get(0).contains("2024-05"));
        assertTrue(rows.get(3), rows.get(3).contains("2024-04"));
        assertTrue(rows.get(5), rows.get(5).contains("2024-02"));

        // Row 4 is B3, a link sent as an implicit intent; row 6 is B4, which opens the internal
        // page through an explicit intent.
        tap(row(list, 4));
        Intent link = nextIntent();
        assertEquals(HOST + "aldemex/newsInfo.html?id=N2", link.getDataString());
        assertEquals(WebActivity.class.getName(), resolve(link));
        tap(row(list, 6));
        assertEquals(HOST + "api/view/SystemMsglistInfo?id=B4&b_type=1", webUrlOf(nextIntent(), WebActivity.class));
        State state = backend.getState();
        // Each promotion tapped counts one read, as banner taps do on the home page.
        waitUntil("the reads", () -> state.bannerById("B3").reads == 1 && state.bannerById("B4").reads == 1);
    }

    @Test
    public void searchFindsActivitiesAndNewsOnlyWithTheStoragePermission() {
        // denied: the screen closes
        SearchActivity denied = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The screen requests the permission on its own after setup; the request is polled until
        // the shadow has recorded it.
        waitUntil("the permission request", () -> shadowOf(denied).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        // Answering with the same request code and permissions the activity asked for lets its
        // handler match the request, and the denial closes the screen.
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitUntil("the screen to close", denied::isFinishing);

        // Granting before the second screen opens lets it skip the request and go straight to
        // searching.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = home();
        tap(main.findViewById(R.id.iv_home_search));
        SearchActivity search = startNext(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.edt_search);
        View button = search.findViewById(R.id.tv_search);

        // an empty keyword is ignored
        assertFalse(button.isEnabled());
        // The keyboard's search action does not go through the disabled button, so it is checked
        // separately: no result fragment may be added for an empty keyword.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof SearchResultFragment);
        }

        // Setting text is enough to enable the button, with no keystrokes needed.
        keyword.setText("春");
        assertTrue(button.isEnabled());
        tap(button);
        // The result list exists only after the result fragment is added, hence the null check
        // before the cast.
        waitUntil("the results", () -> search.findViewById(R.id.rv_list) != null
                && ((RecyclerView) search.findViewById(R.id.rv_list)).getAdapter().getItemCount() >= 7);
        RecyclerView results = search.findViewById(R.id.rv_list);
        List<String> rows = rowTexts(results);
        // Expected order: an "ongoing" header with one activity, a "past" header with two
        // activities, then two news items; rows 5 and 6 are the news.
        assertTrue(rows.get(0), rows.get(0).contains("活动进行中"));
        assertTrue(rows.get(1), rows.get(1).contains("春季湿地公园徒步"));
        assertTrue(rows.get(2), rows.get(2).contains("历史活动"));
        assertTrue(rows.get(3), rows.get(3).contains("春日读书分享会"));
        assertTrue(rows.get(4), rows.get(4).contains("新春游园会"));
        assertTrue(rows.get(5), rows.get(5).startsWith("春日读书分享会精彩回顾"));
        assertTrue(rows.get(6), rows.get(6).startsWith("新春游园会圆满落幕"));

        // A news row opens WebActivity with its page, while an activity row opens
        // ActivityDetailActivity directly.
        tap(row(results, 6));
        assertEquals(HOST + "aldemex/newsInfo.html?id=N5", webUrlOf(nextIntent(), WebActivity.class));
        tap(row(results, 1));
        assertEquals(ActivityDetailActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void searchHistoryKeepsTheTenLatestKeywords() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.edt_search);
        // Twelve searches but only eleven distinct keywords: by k11 the ten-entry history has
        // dropped k1, and the repeated k5 moves to the front without adding a new entry.
        for (String word : new String[]{"k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9", "k10", "k11", "k5"}) {
            keyword.setText(word);
            // tap asserts that performClick returned true, which is the case only when the button
            // has a click listener.
            tap(search.findViewById(R.id.tv_search));
        }
        // The history is read again by a fresh screen, so it has to outlive this activity
        // instance.
        search.finish();

        // a new search screen lists them newest first; k1 fell out and k5 moved up
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.rv_search_history);
        assertEquals(Arrays.asList("k5", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3", "k2"), rowTexts(history));

        // a keyword of the history searches again
        tap(row(history, 5));
        assertEquals("k7", ((EditText) again.findViewById(R.id.edt_search)).getText().toString());

        // 清空 clears the history
        tap(again.findViewById(R.id.iv_clear_history));
        // Clearing asks for confirmation first; the dialog's positive button performs it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        assertEquals(0, history.getAdapter().getItemCount());
    }

    /**
     * Checks the three access levels of a service route and what the web page then receives from
     * the app.
     */
    @Test
    public void serviceRoutesCheckLoginAndGoldCardAndTheWebPageGetsTheToken() {
        MainActivity main = home();
        tap(main.findViewById(R.id.tv_main_tab_item2));
        RecyclerView root = main.findViewById(R.id.rv_service);
        String groups = rowTexts(root).toString();
        for (String name : new String[]{"认购", "签约", "交付", "搬家入住", "日常居住", "一户一档", "3D样板间"}) {
            assertTrue(groups, groups.contains(name));
        }

        // offline: the login dialog
        tap(cell(root, "一户一档"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请先登录"));
        tap(dialog.findViewById(R.id.tv_positive));
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());

        // signed in without a house: the bind-house dialog
        loginAs("13800000001", "abc123");
        tap(cell(root, "一户一档"));
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("此功能仅金卡用户可用"));
        tap(dialog.findViewById(R.id.tv_positive));
        assertEquals(BindHouseActivity.class.getName(), nextIntent().getComponent().getClassName());

        // a property owner gets the page, with the token as a cookie and through the JS bridge
        String token = loginAs("13800000002", "abc123").getToken();
        tap(cell(root, "一户一档"));
        Intent link = nextIntent();
        // The route's query flags report that the user is signed in and holds a gold card.
        String url = HOST + "aldemex/houseList.html?login=1&goldCard=1";
        assertEquals(url, link.getDataString());
        assertEquals(WebActivity.class.getName(), resolve(link));
        // Robolectric only records started intents and launches nothing, so the link is turned
        // into an explicit intent and the page is built by hand.
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(link).setClass(app(), WebActivity.class)).setup().get();
        idle();
        WebView webView = webView(web);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("token=" + token, CookieManager.getInstance().getCookie(url));
        WebFragment page = (WebFragment) web.getSupportFragmentManager().findFragmentById(R.id.fl_web_content);
        assertEquals("1", page.getArguments().getString("goldCard"));
        // The bridge is looked up by the name the page's JavaScript uses for it.
        Object js = shadowOf(webView).getJavascriptInterface("jsObj");
        assertEquals(token, js(js, "getToken"));

        // the bridge's route: an empty or bad URL is "路径错误"
        shadowOf(app()).checkActivities(true);
        js(js, "route", "");
        assertEquals("路径错误", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes sure the second check cannot pass on the first toast.
        ShadowToast.reset();
        js(js, "route", "not a url");
        assertEquals("路径错误", ShadowToast.getTextOfLatestToast());
        js(js, "route", HOST + "centerSale/3d.html");
        assertEquals(HOST + "centerSale/3d.html", nextIntent().getDataString());

        View header = web.findViewById(R.id.toolbar_header);
        js(js, "hideHeader");
        // The header change is posted rather than applied during the call, so the looper is idled
        // before visibility is read.
        idle();
        assertEquals(View.GONE, header.getVisibility());
        js(js, "login");
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        js(js, "goFinshBack");
        assertTrue(web.isFinishing());
        // after logging out the page gets no old token
        App.getAccountInfo().offline();
        Robolectric.buildActivity(WebActivity.class, new Intent(link).setClass(app(), WebActivity.class)).setup();
        assertEquals("token=", CookieManager.getInstance().getCookie(url));
        // Signing back in as the owner lets the mall route below run with login=1.
        loginAs("13800000002", "abc123");

        // the mall page asks for no header
        tap(cell(root, "特惠商城"));
        WebActivity mall = Robolectric.buildActivity(WebActivity.class,
                new Intent(nextIntent()).setClass(app(), WebActivity.class)).setup().get();
        // The mall URL asks for no header through WEB_SHOW_HEADER=0, and the toolbar follows it.
        assertEquals("https://mall.club.example:9082/staticHtml/jd_shop/index.html?WEB_SHOW_HEADER=0&login=1",
                shadowOf(webView(mall)).getLastLoadedUrl());
        assertEquals(View.GONE, mall.findViewById(R.id.toolbar_header).getVisibility());
    }

    @Test
    public void leagueTabOpensLinksAsNewPagesAndAboutOpensTheAgreement() {
        MainActivity main = home();
        tap(main.findViewById(R.id.tv_main_tab_item3));
        // The league tab's WebView appears only after the tab switch, so it is polled until it
        // exists.
        waitUntil("the league page", () -> webView(main) != null);
        WebView league = webView(main);
        assertEquals(HOST + "aldemex/league.html", shadowOf(league).getLastLoadedUrl());
        // The chrome client's title callback is what fills the screen's title bar.
        shadowOf(league).getWebChromeClient().onReceivedTitle(league, "常客联盟");
        assertEquals("常客联盟", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // a redirect before the page has loaded stays in place; a link tapped later opens a new page
        String link = HOST + "aldemex/newsInfo.html?id=N3";
        // Before onPageFinished the client returns false, so the WebView follows redirects in
        // place; after it, the client returns true and sends the link out as a VIEW intent.
        assertFalse(shadowOf(league).getWebViewClient().shouldOverrideUrlLoading(league, link));
        shadowOf(league).getWebViewClient().onPageFinished(league, HOST + "aldemex/league.html");
        assertTrue(shadowOf(league).getWebViewClient().shouldOverrideUrlLoading(league, link));
        Intent opened = nextIntent();
        assertEquals(VIEW_ACTION, opened.getAction());
        assertEquals(link, opened.getDataString());

        AboutAldemexClubActivity about = Robolectric.buildActivity(AboutAldemexClubActivity.class).setup().get();
        // The about screen shows the version name somewhere in its texts.
        assertTrue(texts(about.getWindow().getDecorView()).contains("5.0.1"));
        tap(about.findViewById(R.id.btn_use_agreement));
        WebActivity agreement = startNext(WebActivity.class);
        assertEquals(HOST + "index.html", shadowOf(webView(agreement)).getLastLoadedUrl());
    }

    // ---- helpers ----

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The main screen on its home tab, once the stand-in's home data shows. */
    private static MainActivity home() {
        // setup drives the activity through create, start and resume and makes it visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the home data", () -> texts(main.getWindow().getDecorView()).contains("湿地公园徒步路线公布"));
        return main;
    }

    private static void idle() {
        // Runs every task now due on the paused main looper, including tasks that those tasks
        // post.
        shadowOf(getMainLooper()).idle();
    }

    private static void tap(View view) {
        // Asserting the click result catches taps on views that have no listener.
        assertTrue(view.performClick());
        idle();
    }

    private static Intent nextIntent() {
        // getNextStartedActivity removes the intent it returns, so an unread intent from an
        // earlier tap would be returned first.
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        return next;
    }

    /** The activity that would take an implicit intent, as the manifest's filters decide. */
    private static String resolve(Intent intent) {
        // Matching uses only the manifest's intent filters; null means no activity takes the
        // intent.
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    private static String webUrlOf(Intent intent, Class<?> screen) {
        // Expects an explicit intent aimed at the given screen and returns the page address
        // carried in its WEB_URL extra.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("WEB_URL");
    }

    private static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that checks the view itself before its children, so the first match
        // in tree order wins.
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

    /** Scrolls the list to the row that shows the text and returns the cell (of a grid in the row too). */
    private static View cell(RecyclerView list, String text) {
        // Looking rows up by position scrolls each one into layout, so rows off screen are
        // searched too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = withText(row(list, i), text);
            if (view != null) {
                // Climbs only to the nearest RecyclerView parent, so inside a row that holds a
                // grid, the grid's cell is returned rather than the whole row.
                while (!(view.getParent() instanceof RecyclerView)) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        // Fails the test when no laid-out row shows the exact text.
        throw new AssertionError("no " + text + " in the list");
    }

    private static View withText(View view, String text) {
        // contentEquals compares the displayed characters exactly, so a partial match never
        // counts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the list to a position and returns the row shown there. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling lets layout attach the holder;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not laid out");
        }
        return holder.itemView;
    }

    /** The visible texts of every row, scrolling through the list. */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row's texts are joined with single spaces, so a row with one text, such as a
            // history keyword, yields just that keyword.
            rows.add(String.join(" ", texts(row(list, i))));
        }
        return rows;
    }

    /** A finger pulls the layout down from its top and lets go. */
    static void pull(View layout) {
        // All four events share one down time and are spaced 10 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Down at y=10, moves to 60 and then 400, and up at 400: a 390 px downward drag down the
        // middle of the layout.
        float[] ys = {10, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            // Each event is recycled after dispatch, once the view has finished handling it.
            event.recycle();
        }
        idle();
    }

    /** Calls a method of the page's JavaScript object as the page would. */
    private static Object js(Object jsObject, String name, String... args) {
        try {
            // Every parameter is typed String, so a call with no args finds a no-argument method
            // and one arg finds a single-String method.
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            Method method = jsObject.getClass().getMethod(name, types);
            // getMethod finds public methods only; setAccessible still lets them be invoked when
            // the declaring class itself is not public.
            method.setAccessible(true);
            Object result = method.invoke(jsObject, (Object[]) args);
            // Idles after the call so UI work the method posted has run before the caller asserts.
            idle();
            return result;
        } catch (ReflectiveOperationException e) {
            // Lookup failures and exceptions thrown inside the method, which arrive wrapped as
            // InvocationTargetException, both fail the test.
            throw new AssertionError(e);
        }
    }
}
