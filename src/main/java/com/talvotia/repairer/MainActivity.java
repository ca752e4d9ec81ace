/*
 * Hosts the app's two bottom tabs, switching two fragments in one container from a radio group,
 * and runs continuous device location that passes each fix to LocationService. On a fresh start
 * init() asks for any missing storage, camera and coarse-location permissions. Only when all are
 * granted, either at once or in onRequestPermissionsResult, does it build the fragments, the
 * location client, the tab listener, the deposit check and the version check. On restore it reuses
 * tagged fragments and the saved tab index instead. EventBus events, received between onCreate and
 * onDestroy, start or stop location, show a binding request dialog, or close the deposit dialog
 * after payment.
 */
package com.talvotia.repairer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.gyf.immersionbar.ImmersionBar;
import com.talvotia.repairer.activity.PayActivity;
import com.talvotia.repairer.config.ActivityCollector;
import com.talvotia.repairer.event.BindingRepairerEvent;
import com.talvotia.repairer.event.PaySuccessEvent;
import com.talvotia.repairer.event.StartLocationEvent;
import com.talvotia.repairer.event.StopLocationEvent;
import com.talvotia.repairer.fragment.IndexFragment1;
import com.talvotia.repairer.fragment.IndexFragment4;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.response.CheckNewVersionResponse;
import com.talvotia.repairer.service.LocationService;
import com.talvotia.repairer.util.DialogUtils;
import com.talvotia.repairer.util.LogUtils;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in init(), or on the restore path when there is saved state; the location listener
     * and network callbacks use it as their Context.
     */
    public static MainActivity mainActivity;

    /**
     * These five views are filled by ButterKnife.bind in onCreate through
     * MainActivity_ViewBinding, so they are null before that call.
     */
    FrameLayout mFlMainContainer;
    RadioButton mRbTabOne;
    RadioButton mRbTabFour;
    RadioGroup mRgTabContainer;
    FrameLayout flTitleHeight;

    /**
     * Rebuilt by initPermissions with only the permissions not yet granted; init reads it right
     * after, and an empty list means no request is made.
     */
    private List<String> mPermissionList;

    /**
     * The fragment now shown; switchFragment hides it before showing another and compares against
     * it to skip a switch to the same tab.
     */
    private Fragment mCurrentFragment;

    // 保存index
    private int tabIndex;

    /**
     * Created in initView, or found by tag or created on the restore path in onCreate; the tab
     * listener switches between these two.
     */
    private IndexFragment1 indexFragment1;
    private IndexFragment4 indexFragment4;

    /**
     * Indexed by tabIndex (0 or 1); these strings are the tags that onCreate looks up with
     * findFragmentByTag on restore.
     */
    private String[] tagArr = {"IndexFragment1", "IndexFragment4"};

    private Intent intent;
    FragmentManager mFragmentManager;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always count as more than 2000 ms later.
     */
    private long mFirstPressTime = 0;

    /**
     * Created only in initView, so it stays null on the restore path and while permissions are
     * refused; every use outside initView checks for null.
     */
    public AMapLocationClient mLocationClient;
    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption ;

    //开始定位的调用时机由下面的几个EventBus回调处理
    //定位回调只负责把经纬度等参数拼成intent并传给LocationService
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation ) {
            // A null result is ignored; error code 0 means success, and any other code shows a
            // toast without touching the stored fields.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    latitude = amapLocation.getLatitude();
                    longitude = amapLocation.getLongitude();
                    new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                    cityName = amapLocation.getCity();

                    //把经纬度等值拼接到intent  并开启服务
                    LogUtils.e("locationIntent",latitude+","+longitude);
                    // Each successful fix starts LocationService again with the latest values as
                    // extras, so the service receives one intent per fix at the interval set in
                    // initView.
                    Intent locationIntent = new Intent(mainActivity, LocationService.class);
                    locationIntent.putExtra("latitude",latitude);
                    locationIntent.putExtra("longitude",longitude);
                    locationIntent.putExtra("cityName",cityName);
                    startService(locationIntent);

                } else {
                    //定位失败，提示检查定位权限
                    ToastUtils.showToastCentrally(getApplicationContext(),"定位失败,请检查定位权限是否开启");
                }
            }
        }
    };

    /**
     * Updated only by successful fixes in the listener and copied into the service intent from
     * there.
     */
    private String cityName = "";
    private double latitude;
    private double longitude;

    /**
     * Delivered on the main thread because the handler shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindingRepairerEvent(BindingRepairerEvent event) {
        showBindingDialog(event);
    }

    /**
     * Shows a two-choice dialog; either choice closes it first and then sends refuseBind or
     * confirmBind, reporting the outcome in a toast.
     */
    private void showBindingDialog(BindingRepairerEvent event) {
        event.getStoreId();
        DialogUtils.showBindingDialog(MainActivity.this, new DialogUtils.ClickListener() {
            @Override
            public void onRefuse() {
                DialogUtils.dismissBindingDialog();
                ApiClient.getApiAdapter().refuseBind().enqueue(new Callback<ResultDto>() {
                    @Override
                    public void onResponse(Call<ResultDto> call, Response<ResultDto> response) {
                        JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "refuseBind");
                        // Success needs code 200 both on the DTO and on its JSON conversion. A
                        // non-200 DTO code shows the server message instead. An HTTP error has no
                        // body and shows the failure.
                        if (response.body() == null) {
                            ToastUtils.showRespMsg(mainActivity, "拒绝绑定失败");
                        } else if (response.body().getCode() == 200) {
                            if (jsonObject.getInteger("code") == 200) {
                                ToastUtils.showRespMsg(mainActivity, "已拒绝绑定");
                            } else {
                                ToastUtils.showRespMsg(mainActivity, "拒绝绑定失败");
                            }

                        } else {
                            ToastUtils.showRespMsg(mainActivity, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultDto> call, Throwable t) {
                        ToastUtils.showRespMsg(mainActivity, "拒绝绑定失败");
                    }
                });
            }

            @Override
            public void onAccept() {
                DialogUtils.dismissBindingDialog();
                ApiClient.getApiAdapter().confirmBind().enqueue(new Callback<ResultDto>() {
                    @Override
                    public void onResponse(Call<ResultDto> call, Response<ResultDto> response) {
                        JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "confirmBind");
                        // Same checks as the refuse path.
                        if (response.body() == null) {
                            ToastUtils.showRespMsg(mainActivity, "绑定失败");
                        } else if (response.body().getCode() == 200) {
                            if (jsonObject.getInteger("code") == 200) {
                                ToastUtils.showRespMsg(mainActivity, "已绑定");
                            } else {
                                ToastUtils.showRespMsg(mainActivity, "绑定失败");
                            }

                        } else {
                            ToastUtils.showRespMsg(mainActivity, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultDto> call, Throwable t) {
                        ToastUtils.showRespMsg(mainActivity, "绑定失败");
                    }
                });
            }
        });
    }

    //缴纳押金成功
    @Subscribe
    public void onPaySuccessEvent(PaySuccessEvent event) {
        // dialog is assigned only in showDepositDialog, so this event relies on the deposit dialog
        // having been shown.
        dialog.dismiss();
    }


    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onStartLocation(StartLocationEvent event) {
        // Restarts the client set up in initView; there is none after a restore or a denied
        // permission.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }


    /**
     * Stops updates but keeps the client, so a later StartLocationEvent can resume it; only
     * onDestroy releases it.
     */
    @Subscribe
    public void onStopLocation(StopLocationEvent event) {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so events stop reaching this destroyed instance.
        EventBus.getDefault().unregister(this);
        // Pairs with addActivity in init or on the restore path.
        ActivityCollector.removeActivity(this);
        // Continuous location would go on reporting for this screen.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this).init();
        // Must run before changeRadioButton and initListener, which use the bound views.
        ButterKnife.bind(this);
        // Registered before either branch, so events posted while a permission request is pending
        // still arrive.
        EventBus.getDefault().register(this);
        mFragmentManager = getSupportFragmentManager();


        // Saved state means the system recreated the activity: fragments the manager kept are
        // looked up by tag and reused, and permissions, location, deposit and version checks are
        // not run again.
        if (savedInstanceState != null) {
            mainActivity = MainActivity.this;
            ActivityCollector.addActivity(this);
            indexFragment1 = (IndexFragment1) mFragmentManager.findFragmentByTag("IndexFragment1");
            indexFragment4 = (IndexFragment4) mFragmentManager.findFragmentByTag("IndexFragment4");
            // A tab that was never opened has no fragment under its tag, so a new one is created;
            // switchFragment adds it later under tagArr's tag.
            if (indexFragment1 == null) {
                indexFragment1 = new IndexFragment1();
            } else {
                mFragmentManager.beginTransaction().hide(indexFragment1);
            }
            if (indexFragment4 == null) {
                indexFragment4 = new IndexFragment4();
            } else {
                mFragmentManager.beginTransaction().hide(indexFragment4);
            }

            Fragment[] fragments = {indexFragment1, indexFragment4};
            initListener();
            // tabIndex was saved as 0 or 1 and indexes this array, so the array order must match
            // tagArr.
            mCurrentFragment = fragments[savedInstanceState.getInt("TAG")];
        } else {
            init();
        }
        // Runs on both paths, even while permissions are pending, since it only styles the tab
        // icons.
        changeRadioButton();

    }

    //修改RadioButton格式
    private void changeRadioButton() {
        // setCompoundDrawables needs explicit bounds; each icon is drawn 90 by 90 pixels in the
        // top slot, above the button text.
        Drawable drawable1 = getResources().getDrawable(R.drawable.selector_rb_tab_one);
        drawable1.setBounds(0, 0, 90, 90);

        mRbTabOne.setCompoundDrawables(null, drawable1, null, null);

        Drawable drawable2 = getResources().getDrawable(R.drawable.selector_rb_tab_four);
        drawable2.setBounds(0, 0, 90, 90);

        mRbTabFour.setCompoundDrawables(null, drawable2, null, null);

    }

    /**
     * Sets the shared mainActivity before anything uses it, then either asks for the missing
     * permissions with request code 1, answered in onRequestPermissionsResult, or sets up the
     * screen at once.
     */
    private void init() {
        mainActivity = MainActivity.this;
        ActivityCollector.addActivity(this);
        initPermissions();
        if (!mPermissionList.isEmpty()) {
            ActivityCompat.requestPermissions(MainActivity.this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
        } else {
            initView();
            initListener();
            checkNewVersion();
        }
    }

    @Override
    public void onBackPressed() {

        // A press more than 2000 ms after the last hinted one only shows the hint and records the
        // time; a press within 2000 ms finishes and ends the process. For example, presses at
        // 10000 and 11500 ms exit, while presses at 10000 and 12500 ms show the hint twice.
        if (System.currentTimeMillis() - mFirstPressTime > 2000) {
            ToastUtils.showToastCentrally(MainActivity.this, "再按一次退出程序");
            mFirstPressTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Adds only the first tab's fragment now; the second is added by switchFragment on its first
     * selection. Then starts continuous location and asks whether a deposit is due.
     */
    private void initView() {
        indexFragment1 = new IndexFragment1();
        indexFragment4 = new IndexFragment4();
        // This add uses the fragment's TAG field, while switchFragment uses tagArr and the restore
        // path looks fragments up by the tagArr strings.
        mFragmentManager.beginTransaction()
                .add(R.id.fl_main_container, indexFragment1, indexFragment1.TAG)
                .commit();
        mCurrentFragment = indexFragment1;

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //持续定位
        mLocationOption.setOnceLocation(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(60000);
        mLocationOption.setOnceLocationLatest(false);
        mLocationClient.setLocationOption(mLocationOption);
        // Starts right away; StartLocationEvent and StopLocationEvent later resume or pause this
        // same client.
        mLocationClient.startLocation();
        depositInfo();
    }

    /**
     * Tab switching begins only once this runs, which both setup paths do; the first fragment is
     * already shown before any click.
     */
    private void initListener() {
        mRgTabContainer.setOnCheckedChangeListener(mRbOnCheckedChangeListener);
    }

    /**
     * Hides the current fragment and then shows the target, or adds it if it is not added yet. The
     * add uses tagArr[tabIndex], so tabIndex must be set before this call.
     */
    private void switchFragment(Fragment to) {

        if (mCurrentFragment != to) {
            // An already-added fragment is only hidden or shown, keeping its views and state
            // instead of being created again.
            if (to.isAdded()) {
                mFragmentManager.beginTransaction().hide(mCurrentFragment).show(to).commit();

            } else {
                mFragmentManager.beginTransaction().hide(mCurrentFragment)
                        .add(R.id.fl_main_container, to, tagArr[tabIndex]).commit();
            }
            mCurrentFragment = to;
        }

    }

    private RadioGroup.OnCheckedChangeListener mRbOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // An unknown id leaves tabIndex and the shown fragment unchanged.
            switch (checkedId) {
                case R.id.rb_tab_one:
                    // tabIndex is set before switchFragment because it chooses the add tag and is
                    // what onSaveInstanceState stores.
                    tabIndex = 0;
                    switchFragment(indexFragment1);
                    break;
                case R.id.rb_tab_four:
                    tabIndex = 1;
                    switchFragment(indexFragment4);
                    break;
            }
        }
    };

    /**
     * Checks three permissions, storage write, camera and coarse location, and keeps only the
     * ungranted ones; with all granted the list is empty and init skips the request.
     */
    private void initPermissions() {
        mPermissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(MainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (ContextCompat.checkSelfPermission(MainActivity.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add("android.permission.CAMERA");
        }
        if (ContextCompat.checkSelfPermission(MainActivity.this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add("android.permission.ACCESS_COARSE_LOCATION");
        }

    }

    /**
     * Only request code 1, from init, is handled. Setup runs with the same three calls init makes
     * only when every result is granted; one refusal stops with a toast. An empty grantResults,
     * which the platform returns when the request is interrupted, shows a generic error.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            ToastUtils.showToastCentrally(this, "您已拒绝用户所需权限");
                            return;
                        }
                    }
                    initView();
                    initListener();
                    checkNewVersion();
                } else {
                    ToastUtils.showToastCentrally(this, "发生未知错误");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kept so onPaySuccessEvent can close the deposit dialog.
     */
    private Dialog dialog;
    /**
     * Amount text from depositInfo, set just before showDepositDialog reads it.
     */
    private String money;

    /**
     * Shows a dialog that a tap outside cannot close, showing the amount. Cancel finishes the
     * activity; confirm opens PayActivity with the same price text and leaves the dialog open
     * until PaySuccessEvent dismisses it.
     */
    private void showDepositDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);

        View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.layout_deposit_msg, null);
        builder.setView(inflate);
        builder.setCancelable(false);//设置点击空白处不关闭dialog
        dialog = builder.create();
        dialog.show();

        View viewCancel = inflate.findViewById(R.id.cancel_btn);
        View viewConfirm = inflate.findViewById(R.id.confirm_btn);
        TextView tvMoney = (TextView) inflate.findViewById(R.id.content);
        tvMoney.setText("¥ " + money);
        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mainActivity, PayActivity.class);
                intent.putExtra("price", "¥ " + money);
                startActivity(intent);
            }
        });

    }

    /**
     * With code 200, a non-zero shouldPay in result stores money and shows the deposit dialog, and
     * zero shows nothing; any other code shows the server message. For example, result with
     * shouldPay 1 and money "200" shows "¥ 200".
     */
    private void depositInfo() {
        ApiClient.getApiAdapter().depositInfo().enqueue(new UnifiedCallback<ResultDto>(mainActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "depositInfo");
                if (response.body().getCode() == 200) {
                    JSONObject result = jsonObject.getJSONObject("result");
                    int shouldPay = result.getInteger("shouldPay");
                    if (shouldPay != 0) {
                        money = result.getString("money");
                        showDepositDialog();
                    }
                } else {
                    ToastUtils.showRespMsg(mainActivity, response.body().getMessage());
                }
            }
        });
    }

    /**
     * Compares the installed versionCode with the server's; only a higher server code shows a
     * dialog with the version name and notes. For example, installed 5 and server 6 shows it,
     * while server 5 shows nothing. If the package cannot be found, only the stack trace is
     * printed and no request is sent.
     */
    private void checkNewVersion() {
        PackageManager pm = this.getPackageManager();
        try {
            int verCode = pm.getPackageInfo(this.getPackageName(), 0).versionCode;
            ApiClient.getApiAdapter().checkNewVersion(60).enqueue(new UnifiedCallback<ResultDto<CheckNewVersionResponse>>(this, null) {
                @Override
                public void onSuccess(Call<ResultDto<CheckNewVersionResponse>> call, Response<ResultDto<CheckNewVersionResponse>> response) {
                    ResultDto<CheckNewVersionResponse> resp = response.body();
                    if (resp.getCode() == 200) {
                        final CheckNewVersionResponse version = resp.getResult();
                        // Only a newer version is offered; its confirm opens the download address.
                        if (version.versionCode > verCode) {
                            DialogUtils.showEnsureDialog(MainActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url)));
                                }
                            }, "发现新版本 " + version.versionName + "\n" + version.versionContent);
                        }
                    } else {
                        ToastUtils.showRespMsg(mainActivity, resp.getMessage());
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the selected tab under "TAG"; onCreate reads it back on restore to choose
     * mCurrentFragment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("TAG", tabIndex);
    }

}
