package com.talvotia.repairer;

import android.app.Activity;

import com.talvotia.repairer.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under its host, Robolectric (see README): the backend stand-in starts in this
 * JVM, Robolectric creates MyApplication and launches SplashActivity, the splash timer runs, and
 * the screen reached is printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppRun.backend();
        Activity activity = AppRun.start(SplashActivity.class, null);
        Activity next;
        while ((next = waitForNext()) != null) {
            activity = next;
        }
        AppRun.settle(500);
        System.out.println("Screen reached: " + AppRun.screen(activity));
    }

    private static Activity waitForNext() throws Exception {
        final Activity[] next = new Activity[1];
        AppRun.waitFor(() -> (next[0] = AppRun.next()) != null);
        return next[0];
    }
}
