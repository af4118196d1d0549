/*
 * Decides when a cloud-config update check may run and how long to delay it, from a last-check
 * timestamp and a six-field interval string that are both kept in memory and persisted through
 * SPUtils. initProductTimeParams loads both values from SPUtils and should run before the query
 * methods, which only read the in-memory copies. The two update methods change memory first and
 * then SPUtils. Each parse builds a fresh IntervalTimeParams, so readers see one whole set of
 * values.
 */
package o_com.heytap.nearx.cloudconfig.datasource

import android.text.TextUtils

import o_com.heytap.common.Logger
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.basekit.sp.SPUtils

class DiscreteTimeManager(
    cloudConfigCtrl: CloudConfigCtrl
) {
    private val logger: Logger
    private var lastCheckUpdateTime: Long = 0
    private var intervalTimeParams = IntervalTimeParams()

    init {
        logger = cloudConfigCtrl.logger
    }

    /**
     * Later calls to isAllowRequestWithLimit and getDiscreteTime measure elapsed time from the
     * value stored here.
     */
    fun updateLastCheckUpdateTimeWithSP(lastCheckUpdateTimeKey: String, lastCheckUpdateTime: Long) {
        updateLastCheckUpdateTime(lastCheckUpdateTime)
        SPUtils.updateSpLong(lastCheckUpdateTimeKey, lastCheckUpdateTime)
    }

    private fun updateLastCheckUpdateTime(lastCheckUpdateTime: Long) {
        this.lastCheckUpdateTime = lastCheckUpdateTime
    }

    fun updateIntervalTimeParamsWithSP(
        intervalParamsKey: String,
        partingProductMinutes: String
    ) {
        updateIntervalTimeParams(partingProductMinutes)
        SPUtils.updateSpString(intervalParamsKey, partingProductMinutes)
    }

    /**
     * Builds the new params object completely before swapping the field, so a reader never sees
     * half-updated values.
     */
    private fun updateIntervalTimeParams(intervalStringParams: String) {
        val intervalTimeParams = IntervalTimeParams()
        val details = analyzeParams(intervalStringParams)
        // Only the first five of the parsed values are used, so the sixth zero of
        // BLANK_INTERVAL_PARAMETER_LIST is never read.
        intervalTimeParams.decentralizedSwitch = details[0]
        intervalTimeParams.intervalRandom = details[1]
        intervalTimeParams.maxInterval = details[2]
        intervalTimeParams.discreteTime1 = details[3]
        intervalTimeParams.discreteTime2 = details[4]
        this.intervalTimeParams = intervalTimeParams
    }

    /**
     * Parses "switch,minIntervalMin,maxIntervalMin,maxIntervalLimitMin,discrete1Min,discrete2Min";
     * minute values are converted to milliseconds and the request interval is picked randomly
     * between the first two interval values.
     */
    private fun analyzeParams(parametersOfParting: String): List<Long> {
        // Any failure falls back to all zeros, which turns the switch off and drops every interval
        // to zero. This covers a non-numeric field, or a first interval bound larger than the
        // second, because random() on an empty range throws.
        return try {
            val list = parametersOfParting.split(",")
            if (list.size != discreteTimeParamsSize) {
                logger.d(TAG_DELAY, "服务端设置未配置离散参数或格式不正确")
                BLANK_INTERVAL_PARAMETER_LIST
            } else {
                // For "1,1440,2880,10080,3,10" the result is: switch 1; an interval drawn between
                // 86,400,000 and 172,800,000 ms; a maxInterval of 604,800,000 ms; and discrete
                // times of 180,000 and 600,000 ms. The interval is drawn once here, so it stays
                // fixed until the params are parsed again.
                listOf(
                    list[0].toLong(),
                    (list[1].toLong() * 60 * 1000..list[2].toLong() * 60 * 1000).random(),
                    list[3].toLong() * 60 * 1000,
                    list[4].toLong() * 60 * 1000,
                    list[5].toLong() * 60 * 1000
                )
            }
        } catch (e: Exception) {
            logger.d(TAG_DELAY, "服务端设置未配置离散参数或格式不正确")
            BLANK_INTERVAL_PARAMETER_LIST
        }
    }

    fun enableRandomTimeRequest(): Boolean = intervalTimeParams.decentralizedSwitch == 1L

    fun isAllowRequestWithLimit(): Boolean {
        val mLastCheckUpdateTime = lastCheckUpdateTime
        val intervalRandom = intervalTimeParams.intervalRandom
        var isAllowRequest = false
        val currentTime = System.currentTimeMillis()
        // With all-zero params the interval is 0, so any elapsed time of zero or more allows the
        // request.
        if ((currentTime - mLastCheckUpdateTime) >= intervalRandom) {
            isAllowRequest = true
        } else {
            logger.d(TAG_DELAY, "当前时间不满足请求必须间隔时间:${intervalRandom / 1000 / 60}minutes")
        }
        return isAllowRequest
    }

    fun getDiscreteTime(): Long {
        val mLastCheckUpdateTime = lastCheckUpdateTime
        val intervalTimeParams = this.intervalTimeParams
        // If at least maxInterval has passed since the last check, the bound is discreteTime1;
        // otherwise it is discreteTime2. With the default params and a check two days ago, the
        // bound is 600,000 ms.
        val discreteTime = if (System.currentTimeMillis() - mLastCheckUpdateTime >= intervalTimeParams.maxInterval) {
            logger.d(TAG_DELAY, "离散时间1: ${intervalTimeParams.discreteTime1 / 1000}seconds")
            intervalTimeParams.discreteTime1
        } else {
            logger.d(TAG_DELAY, "离散时间2: ${intervalTimeParams.discreteTime2 / 1000}seconds")
            intervalTimeParams.discreteTime2
        }
        // The delay is uniform in the closed range from 0 to the chosen bound, so zero params
        // always give a delay of 0.
        val requestDiscreteTime = (0L..discreteTime).random()
        logger.d(TAG_DELAY, "请求延迟时间: ${requestDiscreteTime / 1000}seconds")
        return requestDiscreteTime
    }

    fun initProductTimeParams(
        discreteSwitch: Boolean,
        intervalParamsKey: String,
        lastCheckUpdateTimeKey: String
    ) {
        val discreteString: String? = SPUtils.getSpString(intervalParamsKey)
        lastCheckUpdateTime = SPUtils.getSpLong(lastCheckUpdateTimeKey)
        // A non-empty stored string takes priority over discreteSwitch. The default or blank
        // string is only applied in memory and is not written back to SPUtils.
        if (TextUtils.isEmpty(discreteString)) {
            if (discreteSwitch) {
                updateIntervalTimeParams(DEFAULT_INTERVAL_PARAMETER)
            } else {
                updateIntervalTimeParams(BLANK_INTERVAL_PARAMETER)
            }
        } else {
            discreteString?.run { updateIntervalTimeParams(this) }
        }
        logger.d(TAG_DELAY, "intervalParameter is $intervalTimeParams")
    }

    companion object {
        private const val discreteTimeParamsSize = 6
        private const val DEFAULT_INTERVAL_PARAMETER = "1,1440,2880,10080,3,10"
        private const val BLANK_INTERVAL_PARAMETER = "0,0,0,0,0,0"
        private val BLANK_INTERVAL_PARAMETER_LIST = listOf<Long>(0, 0, 0, 0, 0, 0)
        private const val TAG_DELAY = "Delay"
    }
}
