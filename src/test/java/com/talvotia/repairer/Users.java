package com.talvotia.repairer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.EditText;

import com.talvotia.repairer.activity.LoginActivity;
import com.talvotia.repairer.view.ProtolDialog;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logs a seeded repairman of the backend stand-in in through the login screen, as a user does. */
public class Users {

    public static final String BOUND = "13800000001";   // bound to store 1, current orders at 0 and 14
    public static final String UNBOUND = "13800000002"; // no store, invited by store 1
    public static final String REPAIRING = "13800000003"; // orders at 12 and 13
    public static final String DEPOSIT_DUE = "13800000005"; // a deposit of 500.00 due
    public static final String PASSWORD = "123456";

    /**
     * Opens the login screen and answers its agreement dialog as a user does (同意); the screen
     * shows none when a login is saved.
     */
    public static LoginActivity loginScreen() {
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement instanceof ProtolDialog && agreement.isShowing()) {
            AppRun.tap(agreement.findViewById(R.id.tvSure));
        }
        return login;
    }

    /**
     * Fills the login screen and taps login; returns the screen the app goes on to (MainActivity),
     * once its offer of the stand-in's newer version is answered as a user who keeps this one does
     * (取消), when no other dialog has come over it.
     */
    public static Activity login(String mobile, String password) throws Exception {
        AppRun.backend();
        LoginActivity login = loginScreen();
        AppRun.tap(login.findViewById(R.id.ivSelect));
        ((EditText) login.findViewById(R.id.login_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        AppRun.tap(login.findViewById(R.id.login_btn));
        final Activity[] next = new Activity[1];
        assertTrue("login did not go on", AppRun.waitFor(() -> (next[0] = AppRun.next()) != null));
        final AlertDialog[] offer = new AlertDialog[1];
        assertTrue("no version offer", AppRun.waitFor(() -> (offer[0] = versionOffer(next[0])) != null));
        if (ShadowDialog.getLatestDialog() == offer[0]) {
            AppRun.tap(offer[0].getButton(AlertDialog.BUTTON_NEGATIVE));
        }
        return next[0];
    }

    /** The dialog in which the screen offers a newer version, or null. */
    public static AlertDialog versionOffer(Activity screen) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && owner != screen) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == screen && dialog instanceof AlertDialog
                    && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).startsWith("发现新版本")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
