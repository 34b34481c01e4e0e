package com.aldemex.club;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs (JOBS.md N-2 to N-6) through the login, register, set-password and settings screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    private static final String PHONE = "13800000001";

    @Test
    public void passwordLoginKeepsTheTokenAndRemembersTheAccount() {
        LoginActivity login = openLogin();
        Button button = login.findViewById(R.id.btn_login);
        type(login, R.id.edt_account, PHONE);
        assertFalse("password empty", button.isEnabled());
        type(login, R.id.edt_password, "abc123");
        assertTrue(button.isEnabled());
        type(login, R.id.edt_account, "");
        assertFalse("account empty", button.isEnabled());
        type(login, R.id.edt_account, PHONE);

        button.performClick();
        waitUntil("the login screen to close", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(App.getAccountInfo().isOnline());
        assertEquals("10001", App.getAccountInfo().getUserId());
        // the token is a live session of the stand-in: the daily sign-in (A8) went through with it
        assertEquals("1", App.getAccountInfo().getConfig().getSignNum());
        assertEquals(PHONE, SPUtils.getInstance().getString("ACCOUNT"));

        LoginActivity again = openLogin();
        assertEquals(PHONE, text(again, R.id.edt_account));
    }

    @Test
    public void logOutGoesOfflineToTheHomeTabAndMyAsksToLogInAgain() {
        loginAs(PHONE, "abc123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_logout).performClick();
        assertFalse(App.getAccountInfo().isOnline());
        assertEquals("", App.getAccountInfo().getToken());
        assertTrue(setting.isFinishing());

        MainActivity main = startNext(MainActivity.class);
        assertEquals(1, main.getIntent().getIntExtra("index", 0));
        assertTrue(main.findViewById(R.id.tv_main_tab_item1).isSelected());
        main.findViewById(R.id.tv_main_tab_item5).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请先登录"));
        assertFalse(main.findViewById(R.id.tv_main_tab_item5).isSelected());
    }

    // ---- helpers ----

    private static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil("the login form", () -> current(login) instanceof LoginFragment);
        return login;
    }

    private static Fragment current(Activity activity) {
        return ((LoginActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_login_content);
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
