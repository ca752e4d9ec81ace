/*
 * Wraps an AlertDialog that shows the dialog_pay_password layout as its window content. The
 * one-argument constructor builds, shows and styles a bottom sheet at once; the two-argument one
 * only inflates the layout. After the two-argument constructor, the caller chains setAlertDialog,
 * then setWindowSize, then optionally setOutClose and setGravity, in that order, because each
 * needs the dialog or window set by the step before. dismiss clears both references.
 */
package com.talvotia.repairer.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.talvotia.repairer.R;

public class PayPasswordDialog {

    private AlertDialog mDialog;
    private Window mWindow;
    private Context mContext;
    private int mThemeResId;
    private View mDialogLayout;

    public PayPasswordDialog(Context context) {
        mContext = context;
        mThemeResId = R.style.dialog_pay_theme;
        mDialogLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_password, null);
        mDialog = new AlertDialog.Builder(mContext, mThemeResId).create();
        mDialog.setCancelable(false);
        // show comes before setContentView so that the layout replaces the content AlertDialog
        // installs when it is first shown.
        mDialog.show();
        Window window = mDialog.getWindow();

        if (window != null) {
            window.setDimAmount(0.4f);
            mWindow = mDialog.getWindow();
            mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mWindow.setContentView(mDialogLayout);
            mDialog.setCanceledOnTouchOutside(false);
            mWindow.setWindowAnimations(R.style.dialogOpenAnimation);
            mWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Looks up R.id.pay_view inside the inflated layout, which works before or after the dialog is
     * shown.
     */
    public PayPasswordView getPayViewPass() {
        return (PayPasswordView) mDialogLayout.findViewById(R.id.pay_view);
    }

    public PayPasswordDialog(Context context, int themeResId) {
        mContext = context;
        mThemeResId = themeResId;
        mDialogLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_password, null);
    }


    /**
     * Creates and shows a dialog that the back key cannot cancel.
     */
    public PayPasswordDialog setAlertDialog() {
        mDialog = new AlertDialog.Builder(mContext, mThemeResId).create();
        mDialog.setCancelable(false);
        mDialog.show();
        return this;
    }

    public PayPasswordDialog setAlertDialog(boolean status) {
        mDialog = new AlertDialog.Builder(mContext, mThemeResId).create();
        mDialog.setCancelable(status);
        mDialog.show();
        return this;
    }

    /**
     * Must follow setAlertDialog; it also sets mWindow, which setGravity needs.
     */
    public PayPasswordDialog setWindowSize(int width, int height, float dim) {
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setDimAmount(dim);
            mWindow = mDialog.getWindow();
            mWindow.setLayout(width, height);
            mWindow.setContentView(mDialogLayout);
        }

        return this;
    }

    public PayPasswordDialog setWindowSize(int width, int height, int gravity, float dim) {
        // A gravity of 2 replaces the height with WRAP_CONTENT; gravity is only compared here and
        // is not applied to the window.
        if(gravity == 2){
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setDimAmount(dim);
                mWindow = mDialog.getWindow();
                mWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                mWindow.setContentView(mDialogLayout);
            }
            return this;
        }


        Window window = mDialog.getWindow();
        if (window != null) {
            window.setDimAmount(dim);
            mWindow = mDialog.getWindow();
            mWindow.setLayout(width, height);
            mWindow.setContentView(mDialogLayout);
        }
        return this;
    }

    public PayPasswordDialog setOutClose(boolean cancel) {
        if (cancel) {
            mDialog.setCanceledOnTouchOutside(true);
        } else {
            mDialog.setCanceledOnTouchOutside(false);
        }
        return this;
    }

    /**
     * Uses mWindow, so setWindowSize must have run first.
     */
    public PayPasswordDialog setGravity(int animate, int gravity) {
        mWindow.setWindowAnimations(animate);
        mWindow.setGravity(gravity);
        return this;
    }

    /**
     * Afterwards mDialog and mWindow are null, so every other setter needs setAlertDialog again
     * before use.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
            mWindow = null;
        }
    }
}
