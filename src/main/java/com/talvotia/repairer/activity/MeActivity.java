/*
 * Runs the profile screen. init sets the title, stores this instance in the static meActivity
 * field and requests the user info. On code 200 the name is shown in phoneTextview; any other code
 * is reported by toast. Clicks wired by MeActivity_ViewBinding open settings or the about page, or
 * log out by clearing the login flag, token and phone in sp_user_info, starting LoginActivity and
 * finishing both this screen and MainActivity.mainActivity.
 */
package com.talvotia.repairer.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotia.repairer.MainActivity;
import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.SpUtils;
import com.talvotia.repairer.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class MeActivity extends BaseActivity {


    TextView mTvToolbarTitle;
    /**
     * Static handle to the most recently initialised instance, set in initView.
     */
    public static MeActivity meActivity = null;
    TextView phoneTextview;
    private Intent mintent;

    @Override
    protected int setLayout() {
        return R.layout.activity_me;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("我的");
        meActivity = this;
        getInfo();
    }

    private void sendNotification() {


        long[] vibrate = {0, 500, 1000, 1500};
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("最简单的Notification")
                .setContentText("只有小图标、标题、内容")
                .setVibrate(vibrate);
        //8.0 以上渠道必须设置
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(getPackageName(), TAG, NotificationManager.IMPORTANCE_HIGH);
            channel.setBypassDnd(true);//设置可以绕过，请勿打扰模式
            channel.enableVibration(true);//设置可以震动
            channel.setVibrationPattern(vibrate);//设置震动频率
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channel.getId());
        }
        notificationManager.notify(1, builder.build());
    }

    /**
     * 控件的点击监听
     */
    void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.my_info_view:
                mintent = new Intent(mActivity, SettingsActivity.class);
                startActivity(mintent);
                break;
            case R.id.aboutus_view:
                mintent = new Intent(mActivity, AboutusActivity.class);
                startActivity(mintent);
                break;
            case R.id.logout_view: //退出登录的点击事件

                // The flag is written false before LoginActivity starts, so that screen's
                // had-login check does not redirect back to MainActivity.
                SpUtils.putBooleanValue(mActivity, "sp_user_info", "key_had_login", false);
                SpUtils.putStringValue(mActivity, "sp_user_info", "key_user_token", "");
                SpUtils.putStringValue(mActivity, "sp_user_info", "key_user_phone", "");
                mintent = new Intent(mActivity, LoginActivity.class);
                startActivity(mintent);

                // Relies on MainActivity.mainActivity being set. Finishing it along with this
                // screen leaves LoginActivity as the only screen started here.
                MainActivity.mainActivity.finish();

                finish();
                break;
        }

    }

    private void getInfo() {
        // Runs on every init. The name field of the result object is written into phoneTextview.
        ApiClient.getApiAdapter().getInfo().enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject result = RespToJsonUtil.ObjectToJson(response.body(), "getInfo");
                if (response.body().getCode() == 200) {//请求成功
                    JSONObject resultData = result.getJSONObject("result");
                    String name = resultData.getString("name");
                    phoneTextview.setText(name);
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }


}
