/*
 * Lets the user set or change a bank card: on start it fetches the saved account and fills the
 * three inputs, and on the add button it checks the inputs and sends them to the server. The
 * trimmed values are kept in fields between the click handler and editBankInfo, which reads them
 * when building the request. A successful save posts AddBankCardEvent on the default EventBus and
 * closes the screen, so subscribed screens can reload.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.event.AddBankCardEvent;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.ToastUtils;
import com.talvotia.repairer.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class AddBankActivity extends BaseActivity {
    private Intent intent;

    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.bank_name)
    ClearEditText bankName;
    @BindView(R.id.card_no)
    ClearEditText cardNo;
    @BindView(R.id.card_name)
    ClearEditText cardName;

    /**
     * Trimmed copies of the three inputs, written in onClick just before editBankInfo reads them.
     */
    private String bankNameStr;
    private String cardNoStr;
    private String cardNameStr;

    @Override
    protected int setLayout() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("设置或修改银行卡");

        // Prefill runs at start, so the user edits the saved card rather than retyping it.
        getBankAccountInfo();

    }

    @OnClick({R.id.add_btn})
    void onClick(View view) {
        if (view.getId() == R.id.add_btn) {
            // Inputs are trimmed, so a field holding only spaces counts as empty.
            bankNameStr=bankName.getText().toString().trim();
            cardNoStr=cardNo.getText().toString().trim();
            cardNameStr=cardName.getText().toString().trim();

            // Checks run in on-screen order and stop at the first blank one: for example, with a
            // bank name but no card number, only the card-number toast shows and the holder name
            // is never checked.
            if (bankNameStr.equals("")){
                ToastUtils.showToastCentrally(mActivity,"请输入开户行");
                return;
            }
            if (cardNoStr.equals("")){
                ToastUtils.showToastCentrally(mActivity,"请输入银行卡号");
                return;
            }
            if (cardNameStr.equals("")){
                ToastUtils.showToastCentrally(mActivity,"请输入持卡人姓名");
                return;
            }
            editBankInfo();
        }
    }

    /**
     * 获取已设置银行账户信息
     */
    private void getBankAccountInfo() {
        ApiClient.getApiAdapter()
                .getBankAccountInfo()
                .enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        // The body is converted to JSON so the nested result object can be read by
                        // key.
                        JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "getBankAccountInfo");
                        if (response.body().getCode() == 200) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            // A null result leaves the inputs blank, so a user with no saved card
                            // starts from empty fields.
                            if (result!=null){
                                bankName.setText(result.getString("bankName"));
                                cardNo.setText(result.getString("bankNo"));
                                cardName.setText(result.getString("bankAccountName"));
                            }
                        } else {
                            // Any code other than 200 shows the server's message and leaves the
                            // fields unchanged.
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

    /**
     * 设置银行卡信息
     */
    private void editBankInfo() {
        ApiClient.getApiAdapter()
                .editBankInfo(bankNameStr,cardNoStr,cardNameStr)
                .enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        RespToJsonUtil.ObjectToJson(response.body(), "editBankInfo");
                        if (response.body().getCode() == 200) {
                            ToastUtils.showToastCentrally(mActivity,"银行卡设置成功");
                            // Posted before finish so subscribers can refresh with the new card.
                            EventBus.getDefault().post(new AddBankCardEvent());
                            finish();
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

}
