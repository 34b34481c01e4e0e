/*
 * Robolectric tests that drive the account screens against the backend inherited from
 * AppTestSupport. They type into fields and tap buttons, then check the app's account info, saved
 * preferences, toasts and which fragment the login screen shows. Each tap first moves
 * Robolectric's clock 3 s on and then idles the main looper, so the repeat-click guard lets it
 * through and posted work runs before the checks. SMS codes are read back from State after the tap
 * that asks for them, so a test types exactly the code the backend issued.
 */
package com.aldemex.club;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.aldemex.club.app.App;
import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.mvp.ui.activity.SettingActivity;
import com.aldemex.club.mvp.ui.fragment.LoginFragment;
import com.aldemex.club.mvp.ui.fragment.RegisterFragment;
import com.aldemex.club.mvp.ui.fragment.SetupPwdFragment;
import com.aldemex.club.stub.State;
import com.aldemex.club.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Objects;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs through the login, register, set-password and settings screens. */
@RunWith(RobolectricTestRunner.class)
// the guard against repeated clicks reads System.currentTimeMillis(): instrumented, it reads Robolectric's clock
@Config(instrumentedPackages = "com.aldemex.club.utils.listener")
public class AccountTest extends AppTestSupport {

    /**
     * The phone these tests log in with, using password abc123; the backend knows it as user
     * 10001.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void passwordLoginKeepsTheTokenAndRemembersTheAccount() {
        // The login button is enabled only while both account and password are filled, and each
        // change is checked in turn.
        LoginActivity login = openLogin();
        Button button = login.findViewById(R.id.btn_login);
        type(login, R.id.edt_account, PHONE);
        assertFalse("password empty", button.isEnabled());
        type(login, R.id.edt_password, "abc123");
        assertTrue(button.isEnabled());
        type(login, R.id.edt_account, "");
        assertFalse("account empty", button.isEnabled());
        type(login, R.id.edt_account, PHONE);

        tap(button);
        // A successful login closes the screen with RESULT_OK, puts the account online and saves
        // the phone under the ACCOUNT key, which a fresh login screen reads back into its account
        // field.
        waitUntil("the login screen to close", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(App.getAccountInfo().isOnline());
        assertEquals("10001", App.getAccountInfo().getUserId());
        // the token is a live session of the stand-in: the daily sign-in went through with it
        assertEquals("1", App.getAccountInfo().getConfig().getSignNum());
        assertEquals(PHONE, SPUtils.getInstance().getString("ACCOUNT"));

        LoginActivity again = openLogin();
        assertEquals(PHONE, text(again, R.id.edt_account));
    }

    @Test
    public void logOutGoesOfflineToTheHomeTabAndMyAsksToLogInAgain() {
        // Logging out clears the token, takes the account offline and closes settings, which then
        // starts MainActivity with index 1 so tab 1 is selected. Tab 5 needs a login, so tapping
        // it shows the login prompt and leaves that tab unselected.
        loginAs(PHONE, "abc123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.btn_logout));
        assertFalse(App.getAccountInfo().isOnline());
        assertEquals("", App.getAccountInfo().getToken());
        assertTrue(setting.isFinishing());

        MainActivity main = startNext(MainActivity.class);
        assertEquals(1, main.getIntent().getIntExtra("index", 0));
        assertTrue(main.findViewById(R.id.tv_main_tab_item1).isSelected());
        tap(main.findViewById(R.id.tv_main_tab_item5));
        // the home tab's loading dialog may come up after it
        MyTabTest.commonDialog("请先登录");
        assertFalse(main.findViewById(R.id.tv_main_tab_item5).isSelected());
    }

    @Test
    public void smsCodeLogsInAKnownPhone() {
        LoginActivity login = openLogin();
        // The switcher turns the form into SMS-code login: the title changes and the find-password
        // link is hidden.
        tap(login.findViewById(R.id.ts_change_login_type));
        assertEquals("验证码登录/注册", title(login));
        assertEquals(View.GONE, login.findViewById(R.id.tv_find_password).getVisibility());
        String code = requestCode(login, "13800000003");
        Button sms = login.findViewById(R.id.cdb_get_captcha);
        // Right after the request the button is disabled and still reads 60 s, because idling runs
        // only tasks already due and no clock time passes after the tap.
        assertFalse("counting down", sms.isEnabled());
        assertEquals("60s后重发", sms.getText().toString());

        type(login, R.id.edt_captcha, code);
        tap(login.findViewById(R.id.btn_login));
        waitUntil("the login screen to close", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(App.getAccountInfo().isOnline());
        // Phone 13800000003 is known to the backend as user 10003, so the code logs straight in.
        assertEquals("10003", App.getAccountInfo().getUserId());
    }

    @Test
    public void smsCodeForANewPhoneRegistersAndLogsIn() {
        String phone = "13900000077";
        LoginActivity login = openLogin();
        tap(login.findViewById(R.id.ts_change_login_type));
        type(login, R.id.edt_captcha, requestCode(login, phone));
        tap(login.findViewById(R.id.btn_login));
        waitUntil("the register form", () -> current(login) instanceof RegisterFragment);
        assertTrue(title(login).startsWith("欢迎注册"));

        type(login, R.id.edt_nickname, "新朋友");
        type(login, R.id.edt_new_password, "new123");
        type(login, R.id.edt_new_password_again, "new123");
        tap(login.findViewById(R.id.btn_register));
        waitToast("注册成功！");
        MainActivity main = startNext(MainActivity.class);
        assertEquals(1, main.getIntent().getIntExtra("index", 0));
        assertTrue(App.getAccountInfo().isOnline());
        assertEquals("新朋友", App.getAccountInfo().getUserInfo().getNickname());
        assertEquals(phone, App.getAccountInfo().getAccount());
        // the stand-in keeps the account: its password logs in again
        assertEquals(App.getAccountInfo().getUserId(), loginAs(phone, "new123").getId());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        String phone = "13800000002";
        LoginActivity login = openLogin();
        tap(login.findViewById(R.id.tv_find_password));
        assertEquals("找回密码", title(login));
        assertEquals("下一步", text(login, R.id.btn_login));
        type(login, R.id.edt_captcha, requestCode(login, phone));
        tap(login.findViewById(R.id.btn_login));
        waitUntil("the new password form", () -> current(login) instanceof SetupPwdFragment);
        assertEquals("设置新密码", title(login));

        type(login, R.id.edt_new_password, "new456");
        type(login, R.id.edt_new_password_again, "new456");
        tap(login.findViewById(R.id.btn_confirm));
        // Waits for the login form to be shown, not just present, so the next typing lands in the
        // visible form's fields.
        waitUntil("the login form again", () -> current(login) instanceof LoginFragment
                && current(login).getView() != null && current(login).getView().isShown());

        // the old password now fails with the stand-in's message, the new one logs in
        type(login, R.id.edt_account, phone);
        type(login, R.id.edt_password, "abc123");
        tap(login.findViewById(R.id.btn_login));
        // The old password is refused with a toast and the screen stays open; the new one then
        // logs in as user 10002.
        waitToast("账号或密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.edt_password, "new456");
        tap(login.findViewById(R.id.btn_login));
        waitUntil("the login screen to close", login::isFinishing);
        assertEquals("10002", App.getAccountInfo().getUserId());
    }

    @Test
    public void smsChecksPhoneRuleWrongCodeAndFailedSend() throws Exception {
        LoginActivity login = openLogin();
        tap(login.findViewById(R.id.ts_change_login_type));
        Button sms = login.findViewById(R.id.cdb_get_captcha);
        // Ten digits fail the phone check: a toast appears, and the button stays enabled because
        // no countdown starts.
        type(login, R.id.edt_account, "1380000000");
        tap(sms);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue("no countdown", sms.isEnabled());

        // a send that fails stops the countdown at once
        backend.stop();
        type(login, R.id.edt_account, "13800000004");
        // Clicked directly without idling, so the disabled state is seen before the failed send is
        // handled; the wait then sees the countdown end early with the resend label.
        sms.performClick();
        assertFalse("counting down", sms.isEnabled());
        waitUntil("the countdown to stop", () -> sms.isEnabled() && "重新发送".equals(sms.getText().toString()));

        backend.start();
        String code = requestCode(login, "13800000004");
        // Replaces the sixth character so the typed code always differs from the issued one:
        // 482731 becomes 482739, and a code ending in 9 gets a 0. It takes the code to be six
        // characters long.
        type(login, R.id.edt_captcha, code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : '9'));
        tap(login.findViewById(R.id.btn_login));
        waitToast("验证码错误或已过期");
        assertFalse(login.isFinishing());
        // A wrong code keeps the screen open and the account offline.
        assertFalse(App.getAccountInfo().isOnline());
    }

    @Test
    public void registerFormChecksItsFields() {
        LoginActivity login = openLogin();
        // Puts the register form in place directly for a phone, skipping the SMS step.
        LoginActivity.replace(login.getSupportFragmentManager(), RegisterFragment.newInstance("13900000088"));
        waitUntil("the register form", () -> current(login) instanceof RegisterFragment);
        View register = login.findViewById(R.id.btn_register);
        // Each tap toasts the first failing check in this order: nickname, password, repeated
        // password, match, then the mix of character kinds. "123456" is all digits, so it fails
        // the last check.
        tap(register);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_nickname, "新朋友");
        tap(register);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_new_password, "abc123");
        tap(register);
        assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_new_password_again, "abc124");
        // A mismatching repeat marks its error icon as selected as soon as it is typed.
        assertTrue(login.findViewById(R.id.iv_new_password_again_error).isSelected());
        tap(register);
        assertEquals("两次密码输入不一致，请确认再输入", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_new_password, "123456");
        type(login, R.id.edt_new_password_again, "123456");
        tap(register);
        assertEquals("密码需至少含数字/字母/符号2种组合，不能含有非法字符", ShadowToast.getTextOfLatestToast());
        // No check passed, so the register form is still the current fragment.
        assertTrue(current(login) instanceof RegisterFragment);
    }

    @Test
    public void newPasswordFormChecksItsFields() {
        LoginActivity login = openLogin();
        LoginActivity.replace(login.getSupportFragmentManager(), SetupPwdFragment.newInstance(PHONE));
        waitUntil("the new password form", () -> current(login) instanceof SetupPwdFragment);
        Button confirm = login.findViewById(R.id.btn_confirm);
        type(login, R.id.edt_new_password, "abc123");
        // Confirm is enabled once both fields are non-empty, even when they differ ("abc123" vs
        // "abc12"). The mismatch is reported only on the tap, and "abcdef", all letters, fails the
        // mix rule.
        assertFalse("second field empty", confirm.isEnabled());
        type(login, R.id.edt_new_password_again, "abc12");
        assertTrue(confirm.isEnabled());
        tap(confirm);
        assertEquals("两次密码输入不一致，请确认再输入", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_new_password, "abcdef");
        type(login, R.id.edt_new_password_again, "abcdef");
        tap(confirm);
        assertEquals("密码需至少含数字/字母/符号2种组合，不能含有非法字符", ShadowToast.getTextOfLatestToast());
        assertTrue(current(login) instanceof SetupPwdFragment);
    }

    // ---- helpers ----

    /** Types the phone, taps "get code" and returns the code the stand-in issued for it. */
    private static String requestCode(Activity activity, String phone) {
        type(activity, R.id.edt_account, phone);
        // The code from before the tap is kept so an older code for the same phone is not taken as
        // the new one; the wait ends when State holds a different code.
        String before = State.lastSmsCode(phone);
        tap(activity.findViewById(R.id.cdb_get_captcha));
        waitUntil("an SMS code for " + phone, () -> !Objects.equals(before, State.lastSmsCode(phone)));
        return State.lastSmsCode(phone);
    }

    /**
     * A click after 3 s of (Robolectric) time, so the buttons' 2 s guard against repeated clicks
     * lets it through; then the main looper runs, which also re-arms ButterKnife's click debounce.
     */
    private static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The title last set. Robolectric's ViewAnimator shadow keeps the shown index to itself, so the
     * switcher's own index stays 0 and TextSwitcher.setText always fills getNextView().
     */
    private static String title(LoginActivity login) {
        TextSwitcher title = login.findViewById(R.id.tv_login_title);
        return ((TextView) title.getNextView()).getText().toString();
    }

    private static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Returns only once fl_login_content holds a LoginFragment, so callers can find its
        // fields.
        waitUntil("the login form", () -> current(login) instanceof LoginFragment);
        return login;
    }

    private static Fragment current(Activity activity) {
        return ((LoginActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_login_content);
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        // setText fires the field's TextWatchers just as typing would, so the screen's reactions
        // to the text run before the next check.
        field.setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) {
        // Only the latest toast is compared, so a toast that was shown and then replaced does not
        // count; one with the same text already showing matches at once.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
