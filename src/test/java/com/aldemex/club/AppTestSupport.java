package com.aldemex.club;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldemex.club.app.App;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.UserInfoEntity;
import com.aldemex.club.stub.Backend;

import org.junit.After;
import butterknife.internal.DebouncingOnClickListener;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Runs the backend stand-in on the app's own ports for each test and drives the main looper. */
public abstract class AppTestSupport {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        backend.start();
        // a screen the manifest does not register fails to start, as on a device, whose own
        // permission dialog, chooser, content picker and package installer take the app's system intents
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        systemScreen("org.robolectric.permissioncontroller", new IntentFilter("android.content.pm.action.REQUEST_PERMISSIONS"));
        systemScreen("android", new IntentFilter(Intent.ACTION_CHOOSER));
        IntentFilter picker = new IntentFilter(Intent.ACTION_GET_CONTENT, "*/*");
        picker.addCategory(Intent.CATEGORY_OPENABLE);
        systemScreen("com.android.documentsui", picker);
        systemScreen("com.android.packageinstaller", new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive"));
        // ButterKnife lets one click through until a main-looper task turns clicks on again; a test
        // that ended before that task ran must not leave the next test's clicks dead.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static void systemScreen(String pkg, IntentFilter filter) throws Exception {
        ComponentName screen = new ComponentName(pkg, pkg + ".SystemScreen");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(screen);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    @After
    public void stopBackend() throws InterruptedException {
        // answers still on their way land on this test's screens, not on the next test's
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 200) {
            if (!shadowOf(getMainLooper()).isIdle()) {
                shadowOf(getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
        backend.stop();
    }

    /**
     * Signs a seeded user in the way the login screen ends: DoLogin through the app's own Retrofit
     * service, then the account goes online with the returned profile. For tests of screens behind
     * the login.
     */
    public static UserInfoEntity loginAs(String phone, String password) {
        ApiService api = App.getApp().getAppComponent().repositoryManager().obtainRetrofitService(ApiService.class);
        UserInfoEntity user = api.login(phone, password, "", 0, phone).blockingFirst();
        App.getAccountInfo().setUserInfo(user).setAccount(phone).online();
        return user;
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the app asked for last, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        return controller.get();
    }

    /** Every visible text under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
