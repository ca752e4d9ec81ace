/*
 * Drives the settings screen: it shows the app's version and current cache size, and handles taps
 * on the about, clear-cache and logout rows. The three label fields and the click routing into
 * onClick are supplied by SettingsActivity_ViewBinding. Logout is a remote call. Only a 200 result
 * clears the stored login state, posts a LoginOutEvent and opens the login screen. It then
 * finishes MeActivity, MainActivity and this screen through their static references.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.talvotia.repairer.MainActivity;
import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.event.LoginOutEvent;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.DataCleanManager;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.SpUtils;
import com.talvotia.repairer.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class SettingsActivity extends BaseActivity {

    /**
     * Reused by both navigation paths; it only holds the most recently started Intent.
     */
    private Intent intent;

    TextView mTvToolbarTitle;
    TextView versionText;
    TextView cacheText;

    @Override
    protected int setLayout() {
        return R.layout.activity_settings;
    }

    @Override
    protected void init() {
        initView();
    }

    /**
     * Shows this app's own versionName and the cache size. If the package lookup fails, the version
     * label keeps its layout text.
     */
    private void initView() {
        mTvToolbarTitle.setText("设置");
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionText.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        cacheText.setText(DataCleanManager.getTotalCacheSize(mActivity));
    }

    /**
     * Package-private so the binding class in the same package can call it. A tap on the version
     * row reaches here too, but no case matches it, so it does nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_us_view:
                intent = new Intent(mActivity, AboutusActivity.class);
                startActivity(intent);
                break;
            case R.id.clear_cache_view:
                DataCleanManager.clearAllCache(mActivity);
                // The size is read again after clearing, so the label shows whatever cache remains
                // rather than the old figure.
                cacheText.setText(DataCleanManager.getTotalCacheSize(mActivity));
                break;
            case R.id.logout_btn:
                logout();
                break;
        }
    }

    private void logout() {
        ApiClient.getApiAdapter()
                .logout()
                .enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {


                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        RespToJsonUtil.ObjectToJson(response.body(), "logout");
                        // Only code 200 counts as a completed logout; any other code leaves the
                        // login state untouched and shows the server's message.
                        if (response.body().getCode() == 200) {
                            //修改sp中的登录状态
                            SpUtils.putBooleanValue(mActivity, "sp_user_info", "key_had_login", false);
                            // Token and phone are overwritten with empty strings rather than
                            // removed.
                            SpUtils.putStringValue(mActivity, "sp_user_info", "key_user_token","");
                            SpUtils.putStringValue(mActivity, "sp_user_info", "key_user_phone","");
                            // Subscribers are notified before any screen is closed.
                            EventBus.getDefault().post(new LoginOutEvent());
                            intent = new Intent(mActivity, LoginActivity.class);
                            startActivity(intent);
                            // These calls need MeActivity.meActivity and MainActivity.mainActivity
                            // to hold live instances. Finishing them keeps back navigation from
                            // the login screen from returning to the logged-in screens.
                            MeActivity.meActivity.finish();
                            MainActivity.mainActivity.finish();
                            finish();
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }
}
