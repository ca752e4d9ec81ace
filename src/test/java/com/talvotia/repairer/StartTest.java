/*
 * Robolectric tests of the app's start. The splash screen hands over to the guide on a first
 * start, and straight to the login screen once the sp_app_info preference key_is_first is false.
 * startApp launches SplashActivity, waits for the next activity and checks that the splash has
 * finished.
 */
package com.talvotia.repairer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvotia.repairer.activity.GuideActivity;
import com.talvotia.repairer.activity.H5Activity;
import com.talvotia.repairer.activity.LoginActivity;
import com.talvotia.repairer.activity.SplashActivity;
import com.talvotia.repairer.view.ProtolDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    private static Activity startApp() throws Exception {
        Activity splash = AppRun.start(SplashActivity.class, null);
        final Activity[] next = new Activity[1];
        // next[0] is assigned inside the waited condition, so the activity caught by the last poll
        // is returned.
        assertTrue(AppRun.waitFor(() -> (next[0] = AppRun.next()) != null));
        assertTrue(splash.isFinishing());
        return next[0];
    }

    @Test
    public void firstStartShowsTheGuideThenLoginWithTheAgreement() throws Exception {
        Activity guide = startApp();
        assertTrue(guide instanceof GuideActivity);
        // Three taps on the view flipper page through the guide and open the login screen, which
        // shows the agreement dialog on top; tvSure dismisses it.
        for (int i = 0; i < 3; i++) {
            AppRun.tap(guide.findViewById(R.id.Viewflipper));
        }
        Activity login = AppRun.next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProtolDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // tvPro opens H5Activity for the agreement: the title extra and a URL containing agreement
        // are checked.
        AppRun.tap(login.findViewById(R.id.tvPro));
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").contains("agreement"));
    }

    @Test
    public void laterStartGoesStraightToLogin() throws Exception {
        // commit writes the flag synchronously, so SplashActivity reads false when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_app_info", Context.MODE_PRIVATE)
                .edit().putBoolean("key_is_first", false).commit();
        assertTrue(startApp() instanceof LoginActivity);
    }
}
