package com.aldemex.club;

import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.mvp.ui.activity.SplashActivity;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void launchReachesTheHomeTabWithTheStandInsData() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // first launch: the guide shows; its skip leaves once the config has loaded
        View skip = splash.findViewById(R.id.tv_skip);
        waitUntil("the guide to leave", () -> {
            skip.performClick();
            return splash.isFinishing();
        });
        MainActivity main = startNext(MainActivity.class);
        waitUntil("the stand-in's home data",
                () -> texts(main.getWindow().getDecorView()).toString().contains("湿地公园徒步路线公布"));
        System.out.println(texts(main.getWindow().getDecorView()));
    }
}
