/*
 * A full-width PopupWindow over an inflated layout, sized either to a fixed fraction of the screen
 * height or to its content. showFromBottom and showFromTop toggle the window: a shown window is
 * dismissed and a hidden one is shown. Opening from the bottom dims the host Activity window to
 * alpha 0.5, and the dismiss listener sets it back to 1, so the context must be an Activity.
 */
package com.talvotia.repairer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.talvotia.repairer.util.DensityUtils;

public class CommonPopupWindow extends PopupWindow {
    private Context mContext;
    private int mHeightNumerator;
    private int mHeightDenominator;
    private int mLayoutId;
    private Integer mAnimationStyle;

    /**
     * The height is heightNumerator/heightDenominator of the display height; animationStyle may be
     * null to keep the default animation.
     */
    public CommonPopupWindow(Context context, int layoutId, int heightNumerator, int heightDenominator, Integer animationStyle){
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mHeightNumerator = heightNumerator;
        this.mHeightDenominator = heightDenominator;


        this.mAnimationStyle = animationStyle;
        init();
    }

    public CommonPopupWindow(Context context, int layoutId, Integer animationStyle){
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mAnimationStyle = animationStyle;
        initWrapContent();
    }

    private void init() {
        View contentView = View.inflate(mContext,mLayoutId,null);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Multiplying before the integer division keeps precision, so 1920 * 1 / 3 gives 640; a
        // zero denominator throws ArithmeticException.
        this.setHeight(DensityUtils.getDisplay(mContext).heightPixels  * mHeightNumerator / mHeightDenominator);
        this.setFocusable(true);
        // A fully transparent background drawable.
        this.setBackgroundDrawable(new ColorDrawable(0));

        if (mAnimationStyle != null) {
            this.setAnimationStyle(mAnimationStyle);
        }

        this.setOnDismissListener(new WindowDismissListener());
    }

    private void initWrapContent() {
        View contentView = View.inflate(mContext,mLayoutId,null);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));

        if (mAnimationStyle != null) {
            this.setAnimationStyle(mAnimationStyle);
        }

        this.setOnDismissListener(new WindowDismissListener());
    }


    private class WindowDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full opacity however the window was closed.
            setBackgroundAlpha(1f);
            dismiss();
        }
    }

    private void setBackgroundAlpha(float alpha) {
        // Casts the context to Activity; any other kind of Context throws ClassCastException here.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public void showFromBottom(View anchor) {
        if (!this.isShowing()) {
            this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            setBackgroundAlpha(0.5f);
        } else {
            this.dismiss();
        }
    }

    public void showFromTop(View anchor) {
        if (!this.isShowing()) {
            // Drops below the anchor without dimming the window behind it.
            this.showAsDropDown(anchor);
        } else {
            this.dismiss();
        }
    }
}
