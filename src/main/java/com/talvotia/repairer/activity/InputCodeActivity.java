/*
 * Lets the user type an identification code into one edit text and mirrors it, one character per
 * box, into 13 text views. The keyboard is forced open when the screen starts, and each change to
 * the text rewrites all 13 boxes from scratch. The next button checks only that something was
 * entered, and a helper can show a message in a dialog that has to be closed with its button.
 */
package com.talvotia.repairer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.util.ToastUtils;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

public class InputCodeActivity extends BaseActivity {

    @BindView(R.id.iv_toolbar_left)
    ImageView mIvToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.next_btn)
    LinearLayout nextBtn;
    @BindView(R.id.input_et)
    EditText inputEt;
    /**
     * Order matters: afterTextChanged writes character i into element i, so text1 shows the first
     * character.
     */
    @BindViews({R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6, R.id.text7,
            R.id.text8, R.id.text9, R.id.text10, R.id.text11, R.id.text12, R.id.text13})
    TextView textViews[];
    private String inputCodeStr;
    private DialogInterface.OnClickListener scanFinishListener;

    @Override
    protected int setLayout() {
        return R.layout.activity_input_batterycode;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        inputEt.setFocusable(true);
        inputEt.setFocusableInTouchMode(true);
        inputEt.requestFocus();
        // Asks for the soft keyboard to be shown whenever this window gets input focus, so typing
        // can start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mTvToolbarTitle.setText("识别码");
        scanFinishListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        inputEt.addTextChangedListener(new TextWatcher() {
            //编辑框内容变化之后
            @Override
            public void afterTextChanged(Editable s) {
                //将每一位放入数组
                String[] chars = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", ""};
                // Every box starts from an empty string, so after a deletion the boxes past the
                // new length are cleared; going from "ABC" to "AB" leaves boxes 1 and 2 as A and B
                // and sets box 3 to "".
                String str = s.toString();
                if (str.length() > 0) {
                    for (int i = 0; i < str.length(); i++) {
                        char c = str.charAt(i);
                        chars[i] = String.valueOf(c);
                    }
                }
                // All 13 boxes are rewritten on each change, not just the one that changed.
                for (int i = 0; i < 13; i++) {
                    textViews[i].setText(chars[i]);
                }
            }
            //编辑框内容变化之前
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            //编辑框内容变化时
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @OnClick({R.id.next_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                inputCodeStr = inputEt.getText().toString();
                // An empty field shows a toast and returns before anything else.
                if (inputCodeStr.equals("")) {
                    ToastUtils.showToastCentrally(mActivity,"请输入电池识别码");
                    return;
                }
                break;
        }
    }
    /**
     * Builds a dialog that the back key and outside taps cannot dismiss; its single button only
     * closes it.
     */
    public void showResultDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(InputCodeActivity.this);
        builder.setMessage(msg);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
}
