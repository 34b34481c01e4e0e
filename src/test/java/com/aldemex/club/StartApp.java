package com.aldemex.club;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.aldemex.club.mvp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the host's part, not a test. Runs the backend stand-in, then starts the
 * launcher activity that the manifest declares under the App that it declares, taps the guide's skip on a
 * first launch as a user would, runs the main looper until the main screen shows its home data, prints the
 * screen and saves target/start-screen.png (with Robolectric's native graphics, which the pom turns on
 * where their library exists). Run by `mvn -B -q test -Pstart`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity splash = Robolectric.buildActivity(type, launch).setup().get();
        print(splash);
        View skip = splash.findViewById(R.id.tv_skip);
        waitUntil("the splash to leave", () -> {
            if (skip != null && skip.isShown()) {
                skip.performClick();
            }
            return splash.isFinishing();
        });
        MainActivity main = startNext(MainActivity.class);
        waitUntil("the home data", () -> texts(main.getWindow().getDecorView()).size() > 6);
        print(main);
        save(main, new File("target/start-screen.png"));
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }

    private static void save(Activity activity, File file) {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("== no picture of the screen here (no native graphics); the texts above show it");
            return;
        }
        try {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen saved to " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("== no picture of the screen here (" + e + "); the texts above show it");
        }
    }
}
