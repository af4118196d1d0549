/*
 * Screen that checks camera permission, hosts a scanner fragment and routes the decoded text to a
 * PC login screen or a pay operation. onCreate reads the account and game info from the intent and
 * then checks permission. The scanner fragment is loaded at once or after the permission result,
 * and scanCallback receives the decoded text. Every outcome finishes the activity. Failures and
 * cancellations are also reported through QRScannerCallbackMgr. A denied permission goes through a
 * guide dialog whose dismissal cancels the scan.
 */
package com.nearme.gamecenter.sdk.operation.qrscan

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.ViewGroup

import com.heytap.cdo.component.router.ActivityRouteBuilder
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.base.widget.dialog.GcDialog
import com.nearme.gamecenter.sdk.framework.interactive.pcgame.IPCPayOperations
import com.nearme.gamecenter.sdk.framework.router.Router
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel as GameInfoBean
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel as PCGameAccountBean
import com.nearme.gamecenter.sdk.framework.pcgame.QRScannerCallbackMgr
import com.nearme.gamecenter.sdk.framework.pcgame.QRScannerCallbackMgr.ScannerBuzType
import com.nearme.gamecenter.sdk.framework.pcgame.QRScannerCallbackMgr.ScannerResult
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.AppInfoSerializer
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.nearme.gamecenter.sdk.operation.R

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class QRScannerActivity : BaseActivity() {

    /**
     * Holds the loaded fragment as an IQRScanner; it stays null until loadScanFragment runs.
     */
    private var scanner: IQRScanner? = null

    /**
     * Both beans come from the intent in onCreate and may stay null; login needs the game info,
     * and pay needs the account, the game info and a pay id.
     */
    private var pcGameAccount: PCGameAccountBean? = null
    private var gameInfoBean: GameInfoBean? = null
    private val mspPackageName = "com.heytap.htms"

    /**
     * Every branch ends with finish(). The login branch and the pay path finish inside their own
     * branches, so nothing below them runs.
     */
    private val scanCallback =
        object : IQRScanner.IScanResultCallback {
            override fun onScanSuccess(scanResult: String) {
                Log.d(TAG, "scanResult:$scanResult")
                // parse may return null. Then the check result is also null, and control falls to
                // the error report below with an empty message.
                val qrCodeFormat: PCQrCodeFormat? = PCQrCodeFormat.parse(scanResult)
                // checkFormat returns null when the code is acceptable, otherwise an error text
                // that is shown and reported.
                val qrcodeFormatCheckResult: String? =
                    qrCodeFormat?.let { PCQrCodeFormat.checkFormat(it, this@QRScannerActivity) }
                GameLogger.logDebug(
                    TAG,
                    "onScanSuccess qrcode check result: " + (qrcodeFormatCheckResult ?: "success")
                )

                if (qrCodeFormat != null && qrcodeFormatCheckResult == null) {
                    // Login is tested before pay, so a code flagged as both takes the login path.
                    if (qrCodeFormat.isLoginType) {
                        GameLogger.logDebug(TAG, "onScanSuccess pc login");
                        // The login screen is started only when game info arrived in the intent.
                        // The activity finishes either way. Without game info, a failure is
                        // reported through QRScannerCallbackMgr.
                        if (gameInfoBean != null) {
                            ActivityRouteBuilder(
                                this@QRScannerActivity,
                                Router.buildUri("/gcsdk_qrcode_scan_activity_jump_login"),
                            )
                                .putExtra("PARAM_ACCOUNT_INFO", pcGameAccount)
                                .putExtra("PARAM_GAME_INFO", gameInfoBean)
                                .putExtra("PARAM_LOGIN_SCAN_INFO", qrCodeFormat)
                                .start()
                        } else {
                            QRScannerCallbackMgr.notifyResult(ScannerResult.failed(ScannerBuzType.None))
                        }
                        finish()
                        return
                    }

                    if (qrCodeFormat.isPayType) {
                        GameLogger.logDebug(TAG, "onScanSuccess pc pay");
                        dispatchPayOperation(qrCodeFormat)
                        return
                    }
                    else {

                        GameLogger.logDebug(TAG, "onScanSuccess else branch");
                        //没有匹配到具体的操作，提示不支持
                        ToastUtil.showToast(this@QRScannerActivity, "不支持该二维码扫描")
                        QRScannerCallbackMgr.notifyResult(ScannerResult.failed(ScannerBuzType.None))
                        finish()
                        return
                    }
                }

                //有错误提示
                ToastUtil.showToast(this@QRScannerActivity, qrcodeFormatCheckResult)
                // Reached for an unparsable code or a failed format check; a null check result
                // becomes an empty message.
                QRScannerCallbackMgr.notifyResult(
                    ScannerResult.failedWithMessage(
                        ScannerBuzType.None,
                        qrcodeFormatCheckResult ?: ""
                    )
                )
                finish()
            }

            override fun onScanCancel() {
                cancelScan()
            }
        }

    private val cameraPermission = "android.permission.CAMERA"
    /**
     * Matched in onRequestPermissionsResult so that results of other requests are ignored.
     */
    private val cameraPermissionRequestCode = 16

    /**
     * Pay needs a pay id, the game info and the account. The successful path hands off without
     * notifying QRScannerCallbackMgr; a missing value reports a PCGamePay failure.
     */
    private fun dispatchPayOperation(qrCodeFormat: PCQrCodeFormat) {
        val payToken = qrCodeFormat.payId
        val gameInfo = gameInfoBean
        val account = pcGameAccount
        if (payToken != null && account != null && gameInfo != null) {
            ServiceLocator.get(IPCPayOperations::class.java).startPay(payToken, gameInfo, account)
            finish()
        } else {
            GameLogger.logDebug(TAG, "dispatchPayOperation() error , param has null")
            QRScannerCallbackMgr.notifyResult(ScannerResult.failed(ScannerBuzType.PCGamePay))
            finish()
        }
    }

    /**
     * Sets the proxy activity's theme here, before onCreate inflates the layout.
     */
    override fun preOnCreate() {
        GameLogger.logDebugFormat(TAG, "preOnCreate")
        super.preOnCreate()
        mProxyActivity.setTheme(android.R.style.Theme_Light_NoTitleBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gcsdk_qrcode_scan_activity)
        // Stretches the window to full width and height regardless of the theme's window size.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A failed parcel read reports failure and closes the activity without checking permission.
        try {
            pcGameAccount = intent.getParcelableExtra("PARAM_ACCOUNT_INFO")
            gameInfoBean = intent.getParcelableExtra("PARAM_GAME_INFO")
        } catch (e: Exception) {
            GameLogger.logDebug(TAG, "loadDataError:" + e.message)
            sendErrorParam()
            finish()
            return
        }

        GameLogger.logDebug(TAG, AppInfoSerializer.serialize(pcGameAccount))
        GameLogger.logDebug(TAG, AppInfoSerializer.serialize(gameInfoBean))

        // Runs only after both extras were read; failure to read them returns above without
        // reaching this.
        checkCameraPermission()
    }

    /**
     * The callback is attached before the transaction commits, so the fragment has it from its
     * first scan.
     */
    private fun loadScanFragment() {
        val fragmentTransaction = fragmentManager.beginTransaction()
        val scannerFragment = BGAScannerFragment()
        scannerFragment.setResultCallback(scanCallback)
        fragmentTransaction.replace(R.id.fl_qrcode_container, scannerFragment)
        scanner = scannerFragment
        fragmentTransaction.commit()
    }

    //请求权限
    private fun checkCameraPermission() {
        // Without permission the request is sent and loading waits for onRequestPermissionsResult.
        if (!isPermissionGranted()) {
            ActivityCompat.requestPermissions(
                mProxyActivity,
                arrayOf(cameraPermission),
                cameraPermissionRequestCode
            )
            return
        }
        loadScanFragment()
    }

    private fun isPermissionGranted(): Boolean {
        // Below Android M the camera permission is granted at install time, so it counts as
        // granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
            mProxyActivity, cameraPermission
        );
    }

    /**
     * Any denied entry goes to the permission guide. An empty grantResults array skips the loop
     * and loads the scanner.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != cameraPermissionRequestCode) {
            return
        }
        for (grantResult in grantResults) {
            if (PackageManager.PERMISSION_GRANTED != grantResult) {
                // The guide returns true only when it shows the settings dialog, whose dismissal
                // cancels the scan itself; otherwise the scan is cancelled here.
                if (!checkPermissionGuide()) {
                    cancelScan()
                }
                return
            }
        }
        loadScanFragment()
    }

    /**
     * Reports the cancellation before finishing, so the caller always gets a result for this path.
     */
    private fun cancelScan() {
        QRScannerCallbackMgr.notifyResult(ScannerResult.canceled())
        finish()
    }

    private fun sendErrorParam() {
        QRScannerCallbackMgr.notifyResult(ScannerResult.failed(ScannerBuzType.None))
    }

    /**
     * On M and later: if a rationale should be shown, it returns false and the caller cancels;
     * otherwise it shows the settings dialog and returns true. Below M it shows a toast and
     * returns false.
     */
    private fun checkPermissionGuide(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale(cameraPermission)) {
                return false
            } else {
                showGoSettingDialog()
                return true
            }
        } else {
            val res = getString(R.string.gcsdk_camera_perssion_guide_toast)
            ToastUtil.showToast(this, res)
        }
        return false
    }

    private fun showGoSettingDialog() {
        val goSettingDialog = GcDialog(this)
        val tip = getString(R.string.gcsdk_camera_perssion_guide_tip)
        val okStr = getString(R.string.gcsdk_camera_perssion_guide_confirm)
        val cancelStr = getString(R.string.gcsdk_camera_perssion_guide_cancel)

        goSettingDialog.setMessage(tip)
        // Cancelable, so back or an outside touch also dismisses the dialog, and the dismiss
        // listener then cancels the scan.
        goSettingDialog.setCancelable(true)

        goSettingDialog.setNegativeButton(cancelStr) {
            goSettingDialog.dismiss()
        }

        // Opens the settings page and then dismisses. The dismiss listener cancels the scan, so
        // the activity finishes behind the settings screen.
        goSettingDialog.setPositiveButton(okStr) {
            gotoSetting()
            goSettingDialog.dismiss()
        }
        goSettingDialog.setOnDismissListener { this.cancelScan() }

        goSettingDialog.show()
    }

    /**
     * Example: when the running package differs from mspPackageName and no game info was passed,
     * the settings page of the running package opens.
     */
    private fun gotoSetting() {
        val appPkgName: String?
        val pkgName = SdkUtil.getApplicationContext().applicationContext.packageName;
        // If the running package is the msp package, its own settings page opens. Otherwise the
        // game's package from the intent is used, or the running package if none was passed.
        appPkgName = if (pkgName == mspPackageName) {
            mspPackageName
        } else {
            gameInfoBean?.pkgName ?: pkgName
        }

        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package" scheme with a package name as the scheme-specific part selects which app's
        // details page opens.
        intent.data = Uri.fromParts("package", appPkgName, null)
        startActivity(intent)
    }

    companion object {
        /**
         * Used as the log tag for both Log and GameLogger.
         */
        private const val TAG = "PCGAME_QRScannerActivity"
    }

}
