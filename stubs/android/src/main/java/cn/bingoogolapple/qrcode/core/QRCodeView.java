/*
 * Stand-in for BGAQRCode's scanning view (cn.bingoogolapple.qrcode, not served here). The camera
 * is a device, so the picture in front of it is an image file whose path is the system property
 * "scan.image". startCamera opens the "camera" when that file exists and otherwise reports
 * onScanQRCodeOpenCameraError; while spotting, the view reads the picture about once a second and
 * hands it to the subclass to decode, and a decoded text goes to onScanQRCodeSuccess. Delegate
 * calls run on the main looper. The view shows a black preview with the scan box's tip text.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

public abstract class QRCodeView extends FrameLayout {

    /** The system property naming the image file that the camera sees. */
    public static final String SCAN_IMAGE_PROPERTY = "scan.image";
    private static final long SPOT_INTERVAL_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ScanBoxView mScanBoxView;
    private Delegate mDelegate;
    private boolean mCameraOpen;
    private boolean mSpotting;

    private final Runnable mSpotTask = new Runnable() {
        @Override
        public void run() {
            if (!mSpotting || !mCameraOpen) {
                return;
            }
            File image = cameraImage();
            Bitmap bitmap = image == null ? null : BitmapFactory.decodeFile(image.getPath());
            ScanResult scanResult = bitmap == null ? null : processBitmapData(bitmap);
            if (scanResult != null && scanResult.result != null && mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(scanResult.result);
            }
            if (mSpotting && mCameraOpen) {
                mHandler.postDelayed(this, SPOT_INTERVAL_MS);
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Decodes one camera picture; null when it holds no code. */
    protected abstract ScanResult processBitmapData(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public void startCamera() {
        if (mCameraOpen) {
            return;
        }
        if (cameraImage() == null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDelegate != null) {
                        mDelegate.onScanQRCodeOpenCameraError();
                    }
                }
            });
            return;
        }
        mCameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        mCameraOpen = false;
    }

    private void startSpot() {
        if (mSpotting) {
            return;
        }
        mSpotting = true;
        mHandler.post(mSpotTask);
    }

    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void stopSpot() {
        mSpotting = false;
        mHandler.removeCallbacks(mSpotTask);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    private static File cameraImage() {
        String path = System.getProperty(SCAN_IMAGE_PROPERTY);
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() ? file : null;
    }

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
