/*
 * Holds the splash screen for about a second, then routes the user: to GuideActivity on first
 * launch, otherwise to MainActivity if a login is recorded or to LoginActivity if not. The timer
 * threads only count ticks and post messages, and the handler does the checks and navigation. The
 * second timer starts only when the network is down and keeps rechecking until it returns.
 * onDestroy stops both timers and drops queued messages.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.talvotia.repairer.MainActivity;
import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.util.NetworkUtils;
import com.talvotia.repairer.util.SpUtils;
import com.talvotia.repairer.util.StatusBarUtil;
import com.talvotia.repairer.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    ImageView splashView;
    /**
     * Starting at 1, the ticks at 0, 500 and 1000 ms raise num to 2, 3 and 4, so the first check
     * in handleMessage comes after about one second.
     */
    private int num = 1;
    private Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        public void run() {
            num++;
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Retry counter for timer2 with the same 500 ms period; num2 hits 4, 8, 12 on every fourth
     * tick, so while offline the network is rechecked about every two seconds.
     */
    private int num2 = 1;
    private Timer timer2 = new Timer();
    TimerTask task2 = new TimerTask() {
        public void run() {
            num2++;
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    /**
     * Bound to the looper of the thread that builds the activity, so handleMessage runs on the
     * main thread and may start activities; what 1 comes from task, what 2 from task2.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if(msg.what==1){
                if (num % 4 == 0) {
                    // Cancelled first so the first check runs only once, whatever the network
                    // state.
                    timer.cancel();
                    boolean isFirst = SpUtils.getBooleanValue(mActivity,"sp_app_info","key_is_first",true); //是否第一次登陆
                    if (NetworkUtils.isNetworkAvailable(mActivity)){
                        if(isFirst){
                            Intent intent = new Intent(mActivity, GuideActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            //查看是否登录
                            boolean hadLogin = SpUtils.getBooleanValue(mActivity,"sp_user_info","key_had_login",false);
                            if(hadLogin){
                                        Intent intent = new Intent(mActivity, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                }else{
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                        }
                    } else {
                        ToastUtils.showToastCentrally(mActivity, "请检查网络连接");
                        // Begins the retry loop; timer is already cancelled, so only what 2
                        // messages arrive from here on.
                        timer2.schedule(task2, 0, 500);
                    }
                }
                super.handleMessage(msg);
            }

            if(msg.what==2){
                if (num2 % 4 == 0) {
                    boolean isFirst = SpUtils.getBooleanValue(mActivity,"sp_app_info","key_is_first",true); //是否第一次登陆
                    //判断网络是否可用
                    if (NetworkUtils.isNetworkAvailable(mActivity)) {
                        // Cancelled only once the network is back; while offline, timer2 keeps
                        // ticking and every fourth tick checks again.
                        timer2.cancel();
                        if(isFirst){
                            Intent intent = new Intent(mActivity, GuideActivity.class);
                            startActivity(intent);
                            finish();
                        }else {

                            boolean hadLogin = SpUtils.getBooleanValue(mActivity,"sp_user_info","key_had_login",false);
                            if(hadLogin){
                                    Intent intent = new Intent(mActivity, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                            }else{
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }
                super.handleMessage(msg);
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        //透明状态栏
        StatusBarUtil.setImmersiveStatusBar(this);
       // First run is immediate (delay 0), then every 500 ms on the Timer's own background thread.
       timer.schedule(task, 0, 500);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        timer2.cancel();
        // Removes messages already queued so a late tick cannot start another screen after this
        // one is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
