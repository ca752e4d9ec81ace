/*
 * A CountDownTimer that disables a TextView and shows the remaining seconds while counting, then
 * restores its text, colour and enabled state when done.
 */
package com.talvotia.repairer.view;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer {
    private TextView mTextView;
    private String mTextColorOnTick;
    private String mTextColorNormal;
    private String mTextOnFinish;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView,
                            String textColorOnTick, String textColorNormal, String textOnFinish) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mTextColorOnTick = textColorOnTick;
        mTextColorNormal = textColorNormal;
        mTextOnFinish = textOnFinish;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Rounds up: 59,400 ms left shows 60, and 400 ms shows 1.
        long lastSeconds = millisUntilFinished / 1000L + 1;
        String reTime = lastSeconds + "s 后可重试";
        mTextView.setText(reTime);
        // The colour is parsed on each tick; a string that Color.parseColor rejects throws
        // IllegalArgumentException.
        mTextView.setTextColor(Color.parseColor(mTextColorOnTick));
    }

    @Override
    public void onFinish() {
        mTextView.setText(mTextOnFinish);
        mTextView.setTextColor(Color.parseColor(mTextColorNormal));
        // Re-enabled last, after the final text and colour are in place.
        mTextView.setEnabled(true);
    }
}
