/*
 * Drives the launch path under Robolectric against the app's backend: the splash with its
 * first-launch guide, the main screen with its update dialog, the signed-in chain of advert,
 * sign-in reward and evaluation screens, and the expired-login path. Each test builds its first
 * activity itself, takes over each screen it starts through startNext, and uses waitUntil wherever
 * a backend answer has to arrive first. The SHOW_GUIDE preference and the account held by App
 * decide which branch a launch takes, so tests set them before building a screen. One test checks
 * version ordering on its own.
 */
package com.aldemex.club;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aldemex.club.app.App;
import com.aldemex.club.mvp.model.entity.ConfigEntiy;
import com.aldemex.club.mvp.ui.activity.AdvertisingActivity;
import com.aldemex.club.mvp.ui.activity.EvaluationActivity;
import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.mvp.ui.activity.SplashActivity;
import com.aldemex.club.utils.SPUtils;
import com.aldemex.club.utils.StringUtil;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void launchReachesTheHomeTabWithTheStandInsData() throws IOException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // first launch: the guide shows; its skip leaves once the config has loaded
        View skip = splash.findViewById(R.id.tv_skip);
        // The tap sits inside the condition, so it is repeated on each check: a tap that comes
        // before the config has loaded is followed by another until the splash finishes.
        waitUntil("the guide to leave", () -> {
            skip.performClick();
            return splash.isFinishing();
        });
        // The main screen the splash started is taken over here, and the home tab then has to show
        // a headline that the backend serves.
        MainActivity main = startNext(MainActivity.class);
        waitUntil("the stand-in's home data",
                () -> texts(main.getWindow().getDecorView()).toString().contains("湿地公园徒步路线公布"));
        // the stand-in's version 5.0.2 is newer than 5.0.1: its OK downloads the package for the installer
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // The update dialog is the latest alert dialog. Its positive button starts the download,
        // and the installer intent only appears once the download is done, hence the wait.
        assertTrue(update.isShowing());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the installer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The install intent carries the package MIME type. Its data URI must read back, byte for
        // byte, what MyTabTest.download fetches for the package URL.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(MyTabTest.download("https://club.example/download/club-5.0.2.apk"),
                RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData()).readAllBytes());
    }

    @Test
    public void aForcedUpdateLeftUndoneExitsTheApp() {
        // The config is set by hand to a forced update to 5.0.2, so building MainActivity
        // directly, without a splash, shows the update dialog at once.
        App.getAccountInfo().setConfig(new Gson().fromJson("{version:{c_code:'5.0.2',is_force:'1'}}", ConfigEntiy.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Declining the forced update opens a second dialog once the looper runs. Its positive
        // button finishes the main screen instead of leaving it in use.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.tv_positive).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void onlyTheFirstLaunchShowsTheGuide() {
        // Two splashes in one test: after the first shows the guide, the second hides the guide
        // view.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.bv_glide).getVisibility());
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.bv_glide).getVisibility());
        // without the guide the splash leaves by itself once the config is in
        waitUntil("the splash to leave", later::isFinishing);
    }

    @Test
    public void signedInLaunchRunsTheSignInAndEvaluationChain() {
        // Setting SHOW_GUIDE to false skips the guide, as a later launch would, so the splash
        // leaves without any tap.
        SPUtils.getInstance().put("SHOW_GUIDE", false);
        loginAs("13800000002", "abc123");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the splash to leave", splash::isFinishing);
        MainActivity main = startNext(MainActivity.class);
        // Declining the update lets the chain go on. The advert screen starts first, then the
        // daily sign-in dialog shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent advert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdvertisingActivity.class.getName(), advert.getComponent().getClassName());
        // first sign-in of the day earns 1 point
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(texts(sign.getWindow().getDecorView()).toString().contains("今日登录获得 1 积分"));
        // Dismissing the sign-in dialog starts the evaluation screen, and the main screen stays
        // open through the whole chain.
        clickText(sign.getWindow().getDecorView(), "知道了");
        shadowOf(getMainLooper()).idle();
        Intent evaluation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), evaluation.getComponent().getClassName());
        assertFalse(main.isFinishing());
    }

    @Test
    public void expiredLoginGoesOfflineOnTheSplashAndAsksToLogInElsewhere() {
        SPUtils.getInstance().put("SHOW_GUIDE", false);
        loginAs("13800000001", "abc123");
        // With a token the backend refuses, the splash's check takes the account offline before
        // the splash leaves.
        App.getAccountInfo().setToken("expired");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the splash to leave", splash::isFinishing);
        assertFalse(App.getAccountInfo().isOnline());
        startNext(MainActivity.class);

        // The account is signed in again with the same bad token, this time without a splash. The
        // offline switch then comes from tapping the fifth tab, whose dialog asks the user to log
        // in first.
        loginAs("13800000001", "abc123");
        App.getAccountInfo().setToken("expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_tab_item5).performClick();
        waitUntil("the login dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先登录"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去登录");
        assertFalse(App.getAccountInfo().isOnline());
        Intent next;
        // Other screens can be queued before the login screen, so started intents are drained
        // until the login one turns up or the queue is empty.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void versionsCompareByTheirNumbers() {
        // Segments are compared as numbers. Against 5.0.10, 5.0.1 compares 1 with 10 in the third
        // segment, and 5.0.1 beats 4.9.9 on the first segment alone. Results are -1, 0 or 1.
        assertEquals(-1, StringUtil.compareVersion("5.0.1", "5.0.2"));
        assertEquals(-1, StringUtil.compareVersion("5.0.1", "5.0.10"));
        assertEquals(0, StringUtil.compareVersion("5.0.1", "5.0.1"));
        assertEquals(1, StringUtil.compareVersion("5.0.1", "4.9.9"));
    }

    /**
     * Only touchable views are searched, and their text must match in full. The first match is
     * clicked; no match fails with every text under the root.
     */
    private static void clickText(View root, String text) {
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(root));
    }
}
