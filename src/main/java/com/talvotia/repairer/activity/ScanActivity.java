/*
 * QR code scanner screen built on ZXingView, with this activity acting as the view's delegate.
 * initView limits recognition to QR codes. The camera and live scanning start in onStart, and the
 * camera stops in onStop. A decoded result is trimmed and posted as a ScanEvent on the default
 * EventBus, not returned as an activity result, and the activity then finishes. So whoever needs
 * the code must be subscribed before scanning ends. Brightness callbacks add a tip to the scan box
 * or remove it.
 */
package com.talvotia.repairer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.core.ScanResult;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.event.ScanEvent;

import org.greenrobot.eventbus.EventBus;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
    ZXingView mZxingView;
    TextView mTvToolbarTitle;
    private ScanResult mScanResult;
    private Intent intent;

    @Override
    protected int setLayout() {
        return R.layout.activity_scan;
    }

    @Override
    protected void init() {
        initView();
    }


    private void initView() {
        mTvToolbarTitle.setText("扫码");
        mZxingView.setDelegate(this);
        mZxingView.setType(BarcodeType.ONLY_QR_CODE, null);
    }


    @Override
    public void onScanQRCodeSuccess(String result) {

        String resultText = result.trim();
        vibrate();
        mZxingView.stopSpot();
        EventBus.getDefault().post(new ScanEvent(resultText));
        finish();

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration as feedback; it needs the VIBRATE permission.
        vibrator.vibrate(200);
    }


    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The tip is appended at most once and removed by cutting at its first occurrence. For
        // example, a base tip "A" becomes "A" plus the tip while dark, and returns exactly to "A"
        // once bright.
        String tipText = mZxingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗, 可以开启闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZxingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZxingView.getScanBoxView().setTipText(tipText);
            }
        }
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        // The dialog cannot be cancelled, so its single button, which finishes the activity, is
        // the only way out.
        new AlertDialog.Builder(mActivity).setCancelable(false).setMessage("打开相机出错").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create().show();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The camera is held only between onStart and onStop, so it is released whenever the
        // screen is not visible.
        mZxingView.startCamera();
        mZxingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZxingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The scanner view is released before the superclass tears the activity down.
        mZxingView.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
