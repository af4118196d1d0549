/*
 * Shows a dialog fragment that hosts the BGA library's ZXing scanner view and passes scan outcomes
 * to a callback set from outside. Creating the layout finds the scanner view, onBindData starts
 * scanning and onStop stops it. The back button dismisses the dialog and reports a cancel. The
 * fragment registers itself as the scanner's delegate, so decoded text and camera events come back
 * to its own callbacks.
 */
package com.nearme.gamecenter.sdk.operation.qrscan

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.nearme.gamecenter.sdk.operation.qrscan.IQRScanner.IScanResultCallback
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.operation.R

/**
 * 基于 BGA 库实现的二维码扫描 Fragment
 */
class BGAScannerFragment : AbstractDialogFragment(), QRCodeView.Delegate,
    IQRScanner {
    
    private var rootView: View? = null
    private var scanner: ZXingView? = null
    /**
     * Set through setResultCallback. While it is null, success and cancel events reach no one.
     */
    private var scanCallback: IScanResultCallback? = null
    private val logTag = "PCGAME_BGAScannerFragment"


    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the view id is not found, scanner stays null, and each scanner call uses a safe call,
        // so scanning then does nothing.
        rootView = inflater.inflate(R.layout.gcsdk_qrcode_bga_fragment, container, false)
        scanner = rootView?.findViewById<ZXingView>(R.id.zxing_qrcode_scanner_by_bga)
        return rootView
    }

    override fun onBindView(view: View) {
    }

    override fun initTittle() {
        mTittleString = SdkUtil.getApplicationContext().getString(R.string.gcsdk_scanner_title)
        mBackImage.visibility = View.VISIBLE
        mCloseImage.visibility = View.GONE
        mTittleTv.setText(mTittleString)
        // The dialog's background is solid black.
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#000000")))
        var lp = mTittleTv.layoutParams
        if (lp is RelativeLayout.LayoutParams) {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        // Dismisses the dialog first, then tells the callback that the scan was cancelled.
        mBackImage.setOnClickListener {
            dismiss()
            scanCallback?.onScanCancel()
        }
    }

    override fun onLoadData(bundle: Bundle) {
    }

    override fun onBindData() {
        GameLogger.logDebug(logTag, "onBindData()")
        // Scanning starts only after data binding, by which time onCreateLayout has set scanner.
        startScan()
    }

    override fun onReleaseView() {
    }

    override fun onStop() {
        GameLogger.logDebug(logTag, "onStop()")
        super.onStop()
        // Scanning is stopped whenever the fragment stops, after the superclass has handled
        // onStop.
        stopScan()
    }

    override fun onReleaseData() {
    }

    override fun onDestroy() {
        GameLogger.logDebug(logTag, "onDestroy()")
        super.onDestroy()
    }

    /**
     * 启动扫描
     */
    override fun startScan() {
        // The delegate is set before the scanner starts, so the first decoded result reaches
        // onScanQRCodeSuccess.
        scanner?.setDelegate(this)
        scanner?.startSpotAndShowRect()
    }

    /**
     * 停止扫描
     */
    override fun stopScan() {
        scanner?.stopSpotAndHiddenRect();
        // Stopping also calls the view's own onDestroy, not just ends recognition.
        scanner?.onDestroy()
    }

    override fun setResultCallback(callback: IScanResultCallback) {
        scanCallback = callback
    }


    override fun onScanQRCodeSuccess(result: String?) {
        Log.d(logTag, "onScanQRCodeSuccess() result:$result")
        // A null result returns early, so the callback only ever receives non-null text.
        result?:return
        scanCallback?.onScanSuccess(result)
    }


    /**
     * 环境亮度变化
     *
     * @param isDark 光照是否太暗
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        // This is only logged, and no callback tells the caller about a dark environment.
        Log.d(logTag, "onCameraAmbientBrightnessChanged() isDark:$isDark")
    }

    /**
     * 相机打开异常
     */
    override fun onScanQRCodeOpenCameraError() {
        // A camera open failure is only logged, and the result callback is not told.
        Log.d(logTag, "onScanQRCodeOpenCameraError()")
    }

}
