package com.talvotia.repairer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * App-wide dialogs. The loading and binding dialogs are kept so that they can be closed from
 * callbacks that do not hold them.
 */
public class DialogUtils {

    private static Dialog loadingDialog;
    private static Dialog bindingDialog;

    public interface ClickListener {
        void onRefuse();

        void onAccept();
    }

    public static void showLoadingDialog(Context context) {
        dismissLoadingDialog();
        if (!canShow(context)) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
        loadingDialog = dialog;
    }

    /**
     * Runs after every response, so it does nothing when no loading dialog is showing.
     */
    public static void dismissLoadingDialog() {
        dismiss(loadingDialog);
        loadingDialog = null;
    }

    /**
     * Falls back to a toast when there is no live screen to show a dialog on.
     */
    public static void showNetErrorDialog(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (!canShow(context)) {
            ToastUtils.showToastCentrally(context, msg);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("网络错误")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    public static void showMsgDialog(Context context, String msg) {
        if (!canShow(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * The confirm button calls listener; the cancel button only closes the dialog.
     */
    public static void showEnsureDialog(Context context, DialogInterface.OnClickListener listener, String msg) {
        if (!canShow(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", listener)
                .show();
    }

    /**
     * A store asks to bind this repairer. The dialog stays until one of the two answers is tapped.
     */
    public static void showBindingDialog(Context context, final ClickListener listener) {
        dismissBindingDialog();
        if (!canShow(context)) {
            return;
        }
        bindingDialog = new AlertDialog.Builder(context)
                .setTitle("绑定邀请")
                .setMessage("有商家邀请您绑定为其维修师傅，是否同意？")
                .setCancelable(false)
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onRefuse();
                    }
                })
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onAccept();
                    }
                })
                .show();
    }

    public static void dismissBindingDialog() {
        dismiss(bindingDialog);
        bindingDialog = null;
    }

    /**
     * A dialog needs the window of a screen that is still alive.
     */
    private static boolean canShow(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    private static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The screen that showed it is gone, and its window went with it.
        }
    }
}
