/*
 * Retries a cloud config update check after a failure, a limited number of times, on a
 * single-thread scheduled executor. A failure reported through onCheckUpdateFailed schedules a
 * task that waits retryTime seconds and then calls checkUpdate on the attached CloudConfigCtrl,
 * but only if the device is online. calculationNum is the shared count of retries left, which
 * success, an offline check or running out of retries resets to retryNum. Once no retries are
 * left, a custom statistics event is recorded from the map built in attach, so attach must be
 * called before any failure is reported.
 */
package o_com.heytap.nearx.cloudconfig.retry

import android.content.Context
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.device.DeviceInfo
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class CustomRetryPolicy(
        private var retryNum: Int = 1,
        private var retryTime: Long = 30L // s

) : IRetryPolicy {

    private var mConfigCtrl: CloudConfigCtrl? = null
    private var mContext: Context? = null
    private var mStatisticsData: MutableMap<String, String>? = null
    private var currTime: String = ""
    private var mNetState: Boolean = false
    private val netDownStateErrorMsg = "网络处于关闭状态....重试失败"
    private val netConnectStateErrorMsg = "网络处于连接状态....重试失败"
    private var calculationNum = 0
    private var mDeviceInfo: DeviceInfo? = null

    private var mScheduledFuture: ScheduledFuture<*>? = null

    private var mScheduleService: ScheduledExecutorService? = null

    /**
     * Non-positive arguments fall back to defaults, so retryNum 0 becomes 1 and retryTime -5
     * becomes 30 seconds.
     */
    init {
        if (retryNum <= 0) {
            this.retryNum = 1
        }
        if (retryTime <= 0) {
            this.retryTime = 30L
        }
        calculationNum = this.retryNum
        mScheduleService = Executors.newScheduledThreadPool(1)
    }

    /**
     * Copies the given map, so later edits to mStatisticsData leave the caller's map unchanged,
     * then adds the network type and client version.
     */
    override fun attach(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: Map<String, String>) {
        mContext = context
        mConfigCtrl = cloudConfigCtrl
        mDeviceInfo = DeviceInfo(context)
        mStatisticsData = map.toMutableMap()
        mStatisticsData!!["net_type"] = DeviceInfo.getNetworkType(context)
        mStatisticsData!!["client_version"] = "2.4.2.9"
    }


    /**
     * The tag works as a de-duplication key: a second failure with the same tag as the last one
     * schedules nothing.
     */
    override fun onCheckUpdateFailed(tag: String) {
        if (currTime != tag) {
            currTime = tag
            retryCheckUpdate()
        }

    }


    /**
     * Scheduling again replaces any pending task. When the count is already 0, it is refilled and
     * the failure is reported as a statistics event.
     */
    private fun retryCheckUpdate() {


        if (calculationNum > 0) {
            if (mScheduledFuture != null) {
                cancelFuture()
            }
            mScheduledFuture = retry()
        } else {
            calculationNum = retryNum
            recordCustomEvent()
        }
    }

    override fun onRetrySuccess() {
        calculationNum = retryNum

    }

    /**
     * retryTime is kept in seconds, so the default 30 gives 30000 milliseconds.
     */
    override fun getRetryTime(): Long {
        return retryTime * 1000
    }


    private fun retry(): ScheduledFuture<*> {

        val runnable = Runnable {
            if (this.mScheduleService!!.isShutdown) {
                return@Runnable
            }

            mNetState = mDeviceInfo!!.isConnectNet
            val currentThread = Thread.currentThread()
            if (!currentThread.isInterrupted) {
                // Being offline resets the budget without calling checkUpdate, so the next failure
                // starts again from retryNum.
                if (mNetState && calculationNum > 0) {
                    retryExecute()
                } else {
                    calculationNum = retryNum
                }
            } else {
                mConfigCtrl?.logger?.log("CustomPolicyTAG", "custom retry policy exception")
            }
        }

        // Starts after one full period. It would repeat, but retryExecute cancels the task after
        // its first run.
        return mScheduleService!!.scheduleAtFixedRate(runnable, retryTime, retryTime, TimeUnit.SECONDS)
    }



    private fun cancelFuture() {
        if (mScheduledFuture != null) {
            mConfigCtrl?.logger?.log("CustomPolicyTAG", "custom retry policy cancel Task")

            // mScheduledFuture is cleared only if cancel reports success.
            val flag = (mScheduledFuture?.cancel(true))
            if (flag != null && flag) {
                mScheduledFuture = null
            }
        }
    }

    /**
     * Each run uses one retry. With retryNum 2, after two failed checks the count is 0, so the
     * third failure records the event.
     */
    private fun retryExecute() {


        mConfigCtrl?.logger?.log("CustomPolicyTAG", "custom retry policy netState:" + mNetState + " start")
        mConfigCtrl?.checkUpdate(true)
        calculationNum--
        cancelFuture()

    }

    override fun onNetChanged() {

    }


    /**
     * Overwrites the same four keys on each call and returns a read-only copy of the current data.
     */
    private fun statisticsRetryState(step: Int, isSuccess: String, errorMsg: String): Map<String, String> {
        mStatisticsData!!["time_stamp"] = System.currentTimeMillis().toString()
        mStatisticsData!!["step"] = step.toString()
        mStatisticsData!!["is_success"] = isSuccess
        mStatisticsData!!["error_message"] = errorMsg

        return mStatisticsData!!.toMap()
    }


    /**
     * mNetState holds the result of the last scheduled check, and it chooses both the step value
     * and which of the two error messages is sent.
     */
    private fun recordCustomEvent() {
        if (mConfigCtrl != null) {
            mConfigCtrl!!.recordCustomEvent(mContext!!, "10010", "10013",
                    statisticsRetryState(if (mNetState) -10 else -9, "false", if (mNetState) netConnectStateErrorMsg else netDownStateErrorMsg))
        }
    }
}
