/*
 * Builds the whole pay password panel in code and routes every click through one onClick. The
 * close and forget buttons go straight to the listener. Keypad keys edit a buffer of at most six
 * characters, and the digit boxes are redrawn from that buffer after each key. The listener
 * receives the digits once the buffer reaches six; nothing clears it afterwards, so further digit
 * keys change nothing until the user deletes.
 */
package com.talvotia.repairer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pay password entry built in code: a close button and title, six digit boxes, a "忘记密码?" link
 * and a numeric keypad. When the sixth digit is typed, the listener gets the plain password.
 */
public class PayPasswordView extends LinearLayout implements View.OnClickListener {

    private static final int LENGTH = 6;
    /**
     * The delete key is recognised by its label, so this text must differ from every digit label.
     */
    private static final String DELETE = "删除";

    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder password = new StringBuilder();
    private TextView closeBtn;
    private TextView forgetBtn;
    private OnPayClickListener listener;

    public interface OnPayClickListener {
        void onPassFinish(String password);

        void onPayClose();

        void onPayForget();
    }

    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout titleRow = new LinearLayout(context);
        closeBtn = text("×", 24, Color.DKGRAY);
        closeBtn.setOnClickListener(this);
        titleRow.addView(closeBtn, new LayoutParams(dp(48), dp(48)));
        TextView title = text("请输入支付密码", 18, Color.BLACK);
        titleRow.addView(title, new LayoutParams(0, dp(48), 1));
        // An empty spacer as wide as the close button keeps the weighted title centred across the
        // row.
        titleRow.addView(new View(context), new LayoutParams(dp(48), dp(48)));
        addView(titleRow);

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setPadding(dp(16), dp(8), dp(16), dp(8));
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = text("", 20, Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(1), Color.GRAY);
            boxes[i].setBackground(border);
            boxRow.addView(boxes[i], new LayoutParams(0, dp(44), 1));
        }
        addView(boxRow);

        forgetBtn = text("忘记密码?", 14, Color.rgb(0x1E, 0x88, 0xE5));
        forgetBtn.setGravity(Gravity.END);
        forgetBtn.setPadding(dp(16), 0, dp(16), dp(12));
        forgetBtn.setOnClickListener(this);
        addView(forgetBtn);

        // Twelve labels fill four rows of three; the empty label pads the slot left of 0 and gets
        // no click listener.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        LinearLayout keyRow = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts at indices 0, 3, 6 and 9, so keyRow is never null when a key is
            // added.
            if (i % 3 == 0) {
                keyRow = new LinearLayout(context);
                addView(keyRow);
            }
            TextView key = text(keys[i], 22, Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.rgb(0xF5, 0xF5, 0xF5));
            border.setStroke(1, Color.LTGRAY);
            key.setBackground(border);
            if (!keys[i].equals("")) {
                key.setOnClickListener(this);
            }
            keyRow.addView(key, new LayoutParams(0, dp(54), 1));
        }
    }

    public void setPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            if (listener != null) listener.onPayClose();
            return;
        }
        if (v == forgetBtn) {
            if (listener != null) listener.onPayForget();
            return;
        }
        // Every other clickable view is a keypad key, whose label is either a digit or the delete
        // text.
        String key = ((TextView) v).getText().toString();
        boolean finished = false;
        if (key.equals(DELETE)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < LENGTH) {
            password.append(key);
            // True only on the append that reaches six. For example, "12345" followed by "7" gives
            // "123457" of length 6, so onPassFinish fires once per completed entry.
            finished = password.length() == LENGTH;
        }
        for (int i = 0; i < LENGTH; i++) {
            // Each box shows a dot while its index is below the buffer length, so a delete blanks
            // the last dot.
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        if (finished && listener != null) {
            listener.onPassFinish(password.toString());
        }
    }

    private TextView text(String s, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5 gives 28.0, which
        // truncates to 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
