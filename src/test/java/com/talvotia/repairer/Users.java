package com.talvotia.repairer;

import android.app.Activity;
import android.widget.EditText;

import com.talvotia.repairer.activity.LoginActivity;

import static org.junit.Assert.assertTrue;

/** Logs a seeded repairman of the backend stand-in in through the login screen, as a user does. */
public class Users {

    public static final String BOUND = "13800000001";   // bound to store 1, current orders at 0 and 14
    public static final String UNBOUND = "13800000002"; // no store, invited by store 1
    public static final String REPAIRING = "13800000003"; // orders at 12 and 13
    public static final String PASSWORD = "123456";

    /** Fills the login screen and taps login; returns the screen the app goes on to (MainActivity). */
    public static Activity login(String mobile, String password) throws Exception {
        AppRun.backend();
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        AppRun.tap(login.findViewById(R.id.ivSelect));
        ((EditText) login.findViewById(R.id.login_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        AppRun.tap(login.findViewById(R.id.login_btn));
        final Activity[] next = new Activity[1];
        assertTrue("login did not go on", AppRun.waitFor(() -> (next[0] = AppRun.next()) != null));
        return next[0];
    }
}
