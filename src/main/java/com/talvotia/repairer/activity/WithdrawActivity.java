/*
 * Lets the user withdraw balance either to a default Alipay account or to a bound bank card.
 * initView starts four independent requests that fill in the balance, the minimum amount, the
 * Alipay account and the bank card, and their callbacks set the fields the submit path later
 * checks. The tabs switch type between Alipay (0) and bank (1). The submit button validates the
 * amount and account, then a pay-password dialog sends the request for the current type. EventBus
 * events and the Alipay picker result refresh the account data, and a successful submit posts
 * RefreshMyWalletEvent and closes the screen.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.event.AddBankCardEvent;
import com.talvotia.repairer.event.AddZhifubaoEvent;
import com.talvotia.repairer.event.RefreshMyWalletEvent;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.Md5Utils;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.SpUtils;
import com.talvotia.repairer.util.ToastUtils;
import com.talvotia.repairer.view.ClearEditText;
import com.talvotia.repairer.view.PayPasswordDialog;
import com.talvotia.repairer.view.PayPasswordView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Response;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView mTvToolbarRight;

    @BindView(R.id.input_money)
    ClearEditText inputMoney;
    @BindView(R.id.available_money)
    TextView availableMoney;
    @BindView(R.id.withdraw_all)
    TextView withdrawAll;
    @BindView(R.id.bank_text)
    TextView bankText;
    @BindView(R.id.bank_flag_view)
    View bankFlagView;
    @BindView(R.id.bank_view)
    LinearLayout bankView;
    @BindView(R.id.ali_text)
    TextView aliText;
    @BindView(R.id.ali_flag_view)
    View aliFlagView;
    @BindView(R.id.ali_view)
    LinearLayout aliView;

    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.bank_card_no)
    TextView bankCardNo;
    @BindView(R.id.account_name)
    TextView accountName;
    @BindView(R.id.bank_account_view)
    RelativeLayout bankAccountView;
    @BindView(R.id.withdraw_account_view)
    RelativeLayout withdrawAccountView;
    @BindView(R.id.withdraw_remark)
    TextView withdrawRemark;

    private Intent intent;
    /**
     * Set only by the getBankAccountInfo response and false until then, so tapping the bank tab
     * before it answers opens AddBankActivity.
     */
    private boolean bindBank;//是否绑定了银行卡
    private boolean clicked;
    private String accountStr = "";
    private String phoneStr;
    /**
     * Balance text from getAccountInfo, copied into the input by "withdraw all"; stays "0.00"
     * until that response arrives.
     */
    private String availableMoneyStr = "0.00";
    private int type; //0: 支付宝  1：银行卡 默认为支付宝
    /**
     * 0 means there is no Alipay payee. It is set when the default-account result is null or the
     * picker returns no id, and a type 0 submit is then refused.
     */
    private long aliAccountId; //支付宝账户的id
    private String moneyStr;//提现金额

    /**
     * Posted after a card is added; reloads the bank info so bindBank and the card fields are
     * current.
     */
    @Subscribe
    public void onAddBankCardEvent(AddBankCardEvent addBankCardEvent){
        getBankAccountInfo();
    }

    /**
     * Reloads the default Alipay account after one has been added.
     */
    @Subscribe
    public void onAddZhifubaoEvent(AddZhifubaoEvent addZhifubaoEvent){
        getDefaultAliPayAccount();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int setLayout() {
        // Registered here and unregistered in onDestroy, so the subscribers above receive events
        // only while this screen exists.
        EventBus.getDefault().register(this);
        return R.layout.activity_withdraw;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("提现");
        mTvToolbarRight.setText("提现记录");
        // The four requests are enqueued with no ordering between them; each callback writes only
        // its own fields, so they may finish in any order.
        getBankAccountInfo();
        getDefaultAliPayAccount();
        getMyUserAccount();
        withdrawInfo();
        phoneStr = SpUtils.getStringValue(mActivity, "sp_user_info", "key_user_phone", "");

        inputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String temp = s.toString();
                // 删除“.”后面超过2位后的数据
                if (temp != null && temp.contains(".") && (temp.length() - temp.indexOf(".")) > 3) {
                    // setText fires afterTextChanged again; "12.34" gives 5 - 2 = 3, which passes,
                    // so the recursion stops there.
                    inputMoney.setText(temp.substring(0, temp.length() - 1));
                    // Places the cursor at the end of the shortened text, whose length is one less
                    // than temp.
                    inputMoney.setSelection(temp.length() - 1);
                }
            }
        });
    }

    private void withdrawInfo() {
        ApiClient.getApiAdapter().withdrawInfo().enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "withdrawInfo");
                // Only code 200 counts as success; any other code shows the server's message
                // instead.
                if (response.body().getCode() == 200) {
                    JSONObject result = jsonObject.getJSONObject("result");
                    String withdrawLimit = result.getString("withdrawLimit");
                    withdrawRemark.setText("提现金额需大于等于" + withdrawLimit + "元");

                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    private void getMyUserAccount() {
        ApiClient.getApiAdapter().getAccountInfo().enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "getAccountInfo");
                if (response.body().getCode() == 200) {

                    JSONObject result = jsonObject.getJSONObject("result");
                    availableMoneyStr = result.getString("balance");
                    availableMoney.setText("可用余额 " + availableMoneyStr + "元");
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    private void getDefaultAliPayAccount() {
        ApiClient.getApiAdapter().getDefaultAliPayAccount().enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "getDefaultAliPayAccount");
                if (response.body().getCode() == 200) {
                    JSONObject result = jsonObject.getJSONObject("result");
                    // A null result means no default Alipay account exists yet.
                    if (result != null) {
                        account.setText(result.getString("alipayAccount"));
                        aliAccountId = result.getLong("id");
                    } else {
                        aliAccountId = 0;
                        account.setText("暂无账号");
                    }
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    private void getBankAccountInfo() {
        ApiClient.getApiAdapter().getBankAccountInfo().enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "getBankAccountInfo");
                if (response.body().getCode() == 200) {
                    JSONObject result = jsonObject.getJSONObject("result");
                    // A null result means no card is bound; clearing bindBank makes the bank tab
                    // lead to AddBankActivity.
                    if (result != null) {
                        bankName.setText(result.getString("bankName"));
                        bankCardNo.setText(result.getString("bankNo"));
                        accountName.setText(result.getString("bankAccountName"));
                        bindBank = true;
                    } else {
                        bindBank = false;
                    }
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    @OnClick({R.id.tv_toolbar_right,R.id.withdraw_all,R.id.bank_view, R.id.ali_view, R.id.withdraw_account_view, R.id.withdraw_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_right:
                intent = new Intent(this,WithdrawRecordsActivity.class);
                startActivity(intent);
                break;
            case R.id.withdraw_all:
                // The balance is copied as text, so the decimal watcher also trims it; "100.005"
                // shrinks to "100.00" in one recursive pass.
                inputMoney.setText(availableMoneyStr);
                break;
            case R.id.bank_view:
                // Without a bound card the tap only opens AddBankActivity and leaves type
                // unchanged.
                if(!bindBank){
                    intent = new Intent(mActivity, AddBankActivity.class);
                    startActivity(intent);
                }else {
                    //显示银行卡视图 隐藏支付宝视图
                    bankAccountView.setVisibility(View.VISIBLE);
                    withdrawAccountView.setVisibility(View.GONE);
                    bankFlagView.setVisibility(View.VISIBLE);
                    aliFlagView.setVisibility(View.GONE);
                    bankText.setTextColor(getResources().getColor(R.color.appcolor));
                    aliText.setTextColor(getResources().getColor(R.color.black));
                    type = 1;
                }
                break;
            case R.id.ali_view:
                //显示支付宝视图 隐藏银行卡视图
                bankAccountView.setVisibility(View.GONE);
                withdrawAccountView.setVisibility(View.VISIBLE);
                bankFlagView.setVisibility(View.GONE);
                aliFlagView.setVisibility(View.VISIBLE);
                aliText.setTextColor(getResources().getColor(R.color.appcolor));
                bankText.setTextColor(getResources().getColor(R.color.black));
                // No account check happens on this tab; a missing Alipay account is caught at
                // submit through aliAccountId.
                type = 0;
                break;
            case R.id.withdraw_account_view:
                intent = new Intent(mActivity, AliAccountActivity.class);
                intent.putExtra("selectMode",true);
                // Request code 1 is the one onActivityResult checks for the chosen Alipay account.
                startActivityForResult(intent,1);
                break;
            case R.id.withdraw_btn:
                moneyStr = inputMoney.getText().toString().trim();
                // An empty text or a lone "." is rejected before parseDouble, which would throw on
                // either.
                if(moneyStr.equals("") || moneyStr.equals(".")){
                    ToastUtils.showToastCentrally(mActivity, "请输入提现金额");
                    return;
                }
                // Catches zero amounts such as "0" or "0.00".
                if(Double.parseDouble(moneyStr) <= 0){
                    ToastUtils.showToastCentrally(mActivity, "请输入提现金额");
                    return;
                }
                // Which account check applies depends on the current tab: bank needs bindBank, and
                // Alipay needs a non-zero aliAccountId.
                if(type == 1 && !bindBank){
                    ToastUtils.showToastCentrally(mActivity, "尚未绑定银行卡");
                    return;
                }
                if(type == 0 && aliAccountId == 0){
                    ToastUtils.showToastCentrally(mActivity, "尚未添加支付宝收款账号");
                    return;
                }

                // Nothing is sent here; the request leaves from the dialog's onPassFinish.
                showPasswordDialog();

                break;
        }
    }

    private void showPasswordDialog() {
        final PayPasswordDialog dialog = new PayPasswordDialog(mActivity);
        dialog.getPayViewPass().setPayClickListener(new PayPasswordView.OnPayClickListener() {
            @Override
            public void onPassFinish(String s) {
                // The entered password s goes through Md5Utils.md5WithSalt with the saved phone
                // number and a fixed string, and moneyStr is the value already validated at
                // submit.
                if(type == 1){
                    ApiClient.getApiAdapter().storeWithdrawByBank(Double.parseDouble(moneyStr), Md5Utils.md5WithSalt(s,phoneStr,"electric")).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
                        @Override
                        public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                            RespToJsonUtil.ObjectToJson(response.body(), "storeWithdrawByBank");
                            if(response.body().getCode() == 200){
                                ToastUtils.showToastCentrally(mActivity, "提交成功");
                                // Tells the wallet screen to reload its balance before this screen
                                // closes.
                                EventBus.getDefault().post(new RefreshMyWalletEvent());
                                finish();
                            }else{
                                ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                            }
                        }
                    });
                }else if(type == 0){
                    // The Alipay request also carries aliAccountId, which selects the payee
                    // account.
                    ApiClient.getApiAdapter().repairmanWithdrawToAliPay(Double.parseDouble(moneyStr), Md5Utils.md5WithSalt(s,phoneStr,"electric"),aliAccountId).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
                        @Override
                        public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                            RespToJsonUtil.ObjectToJson(response.body(), "repairmanWithdrawToAliPay");
                            if(response.body().getCode() == 200){
                                ToastUtils.showToastCentrally(mActivity, "提交成功");
                                EventBus.getDefault().post(new RefreshMyWalletEvent());
                                finish();
                            }else{
                                ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                            }
                        }
                    });
                }
            }

            @Override
            public void onPayClose() {
                dialog.dismiss();
            }

            @Override
            public void onPayForget() {
                // Opens the pay-password screen without closing the dialog.
                intent = new Intent(mActivity, PayPasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches only the picker started with request code 1; a cancelled pick keeps the current
        // account.
        if(requestCode == 1 && resultCode == RESULT_OK){
            account.setText(data.getStringExtra("aliAccount"));
            // Defaults to 0 when the extra is missing, which blocks an Alipay submit until another
            // account is chosen.
            aliAccountId = data.getLongExtra("aliAccountId",0);
        }
    }

}
