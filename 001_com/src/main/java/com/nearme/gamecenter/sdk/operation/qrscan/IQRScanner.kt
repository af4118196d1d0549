/*
 * Contract for a QR scanner: it takes a result callback, is started and stopped, and reports
 * either decoded text or a cancellation.
 */
package com.nearme.gamecenter.sdk.operation.qrscan

interface IQRScanner {

    /**
     * 设置扫描结果回调
     * @param callback
     */
    fun setResultCallback(callback: IScanResultCallback)

    /**
     * 开始扫描
     */
    fun startScan()

    /**
     * 结束扫描
     */
    fun stopScan()

    interface IScanResultCallback {
        fun onScanSuccess(scanResult: String)

        fun onScanCancel()
    }

}
