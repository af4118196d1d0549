// Stand-in for the QR scanning view library (not served): a view that opens the camera, decodes
// each preview frame with zxing while spotting is on, and hands the text to its Delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate mDelegate;
    private Camera mCamera;
    private boolean mSpotAble;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the back camera, starts its preview and starts decoding frames. */
    public void startSpotAndShowRect() {
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
                mCamera.startPreview();
            } catch (Exception e) {
                mCamera = null;
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeOpenCameraError();
                }
                return;
            }
        }
        mSpotAble = true;
        mCamera.setPreviewCallback(this);
    }

    public void stopSpotAndHiddenRect() {
        mSpotAble = false;
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
        }
    }

    public void onDestroy() {
        stopSpotAndHiddenRect();
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                mCamera.release();
            } catch (Exception ignored) {
            }
            mCamera = null;
        }
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mSpotAble || data == null || camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String result = processData(data, size.width, size.height);
        if (result != null && mSpotAble && mDelegate != null) {
            mSpotAble = false;
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    /** Decodes one frame of luminance data (NV21 puts it first); null when no code is found. */
    protected abstract String processData(byte[] data, int width, int height);
}
