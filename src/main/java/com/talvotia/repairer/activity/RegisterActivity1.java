/*
 * Shows the screen where a verification code is entered after a phone number or email was chosen
 * earlier, and forwards it to the next registration step. The incoming intent supplies the phone
 * and a flag; flag 1 shows the phone message, any other value shows the email message and tip. A
 * countdown starts as soon as the screen opens, each character typed is mirrored into its own box,
 * and the resend button restarts the countdown only after the server returns 200. The next button
 * passes phone, flag and code on to RegisterActivity2 and finishes this screen.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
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
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.util.DialogUtils;
import com.talvotia.repairer.util.NetworkUtils;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.ToastUtils;
import com.talvotia.repairer.view.MyCountDownTimer;

import butterknife.BindView;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Response;

public class RegisterActivity1 extends BaseActivity {
    @BindView(R.id.input_et)
    EditText inputEt;
    @BindView(R.id.msg_textView)
    TextView msgTextView;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.next_btn)    /* 下一步按钮*/
    LinearLayout nextBtn;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.back_left)
    ImageView mIvToolbarLeft;
    @BindView(R.id.email_tip)
    TextView emailTip;
    /**
     * Created in initView, so it is non-null by the time onDestroy cancels it.
     */
    private MyCountDownTimer countDownTimer = null;
    private int flag;            /* 1：手机验证码；其他：邮箱验证码*/
    private boolean clicked;
    private String phoneStr;
    private String inputCodeStr;
    private boolean send;
    TextView[] textViews;

    @Override
    protected int setLayout() {
        return R.layout.activity_register1;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        // Focuses the hidden input and forces the soft keyboard open so typing starts right away.
        inputEt.setFocusable(true);
        inputEt.setFocusableInTouchMode(true);
        inputEt.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        phoneStr = getIntent().getStringExtra("phone");
        // Read from the extras Bundle, so the starting intent must carry extras.
        flag=getIntent().getExtras().getInt("flag");
        if(flag==1){
            msgTextView.setText("我们已经发送了验证码到您的手机");
            emailTip.setVisibility(View.GONE);
        }else {
            msgTextView.setText("我们已经发送了验证码到您的邮箱");
            emailTip.setVisibility(View.VISIBLE);
        }
        phone.setText(phoneStr);
        mTvToolbarTitle.setText("填写验证码");

        // Started at once without a request, since the previous screen already sent the code.
        countDownTimer = new MyCountDownTimer(60000, 1000, sendBtn, "#ADADAD", "#3D79FD", "重新获取");
        countDownTimer.start();
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 每个格子显示一位验证码
                String[] input = {"","","","","",""};
                String edit = s.toString();
                // Spreads the text one character per entry, e.g. "482" gives "4", "8", "2", "",
                // "", ""; input is expected to hold at most six characters.
                if (edit.length() > 0) {
                    for (int i = 0;i<edit.length();i++){
                        input[i]=String.valueOf(edit.charAt(i));
                    }
                }
                // All six boxes are rewritten each time, so deleted characters clear their boxes.
                for (int i=0;i<6;i++) {
                    textViews[i].setText(input[i]);
                }
            }
        });
    }

    @OnClick({R.id.send_btn, R.id.next_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_btn:
                sendCode();
                break;
            case R.id.next_btn:
                // Only emptiness is checked here; the code itself is passed on to
                // RegisterActivity2 for use there.
                inputCodeStr = inputEt.getText().toString();
                if (inputCodeStr.equals("")) {
                    ToastUtils.showToastCentrally(mActivity,"请输入验证码");
                } else {
                    // Finishing after the start removes this screen from the back stack.
                    Intent intent = new Intent(mActivity, RegisterActivity2.class);
                    intent.putExtra("phone", phoneStr);
                    intent.putExtra("flag",flag);
                    intent.putExtra("inputCodeStr",inputCodeStr);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
    /**
     * 发送验证码
     */
    private void sendCode() {
        // Resends with 1 as the second argument and restarts the countdown only on code 200.
        ApiClient.getApiAdapter().sendCode(phoneStr, 1).enqueue(new retrofit2.Callback<ResultDto>() {
            @Override
            public void onResponse(Call<ResultDto> call, Response<ResultDto> response) {
                // An empty body is ignored without any message.
                if(response.body()==null)return;
                RespToJsonUtil.ObjectToJson(response.body(), "sendCode");
                if (response.body().getCode() == 200) {
                    countDownTimer = new MyCountDownTimer(60000, 1000, sendBtn, "#ADADAD", "#3D79FD", "重新获取");
                    countDownTimer.start();
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultDto> call, Throwable t) {
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    DialogUtils.showNetErrorDialog(mActivity, "请检查网络连接");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever timer is current, either the one from initView or one from a later
        // resend.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
