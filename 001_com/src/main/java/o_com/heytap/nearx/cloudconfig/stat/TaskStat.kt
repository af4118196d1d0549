/*
 * Tracks one config download's progress and outcome. setStep records the step reached and notifies
 * the state listener. onException keeps the failure and passes it to the controller. toMap turns
 * the record into a statistics map, but only when this download was sampled. taskStep starts at
 * -1, meaning no step reached yet. Sampling is decided once, in newStat, and held in report.
 */
package o_com.heytap.nearx.cloudconfig.stat

import android.content.Context
import o_com.heytap.nearx.cloudconfig.api.IConfigStateListener
import o_com.heytap.nearx.cloudconfig.api.ICloudConfigCtrl
import kotlin.random.Random

/**
 * The record of one config download: each step reached (0 download, 1 check, 2 unzip,
 * 3 configure, 4 done) is told to the state listener; step 4 reports the config updated.
 */
class TaskStat(
    private val report: Boolean,
    private val productId: String,
    private val configId: String,
    private val configType: Int,
    private val version: Int,
    private val packageName: String,
    private val conditions: Map<String, String>,
    private val controller: ICloudConfigCtrl,
    private val stateListener: IConfigStateListener,
    private val log: (String) -> Unit
) {
    @Volatile
    var taskStep: Int = -1

    var errorMessage: String = ""
        private set

    private var exception: Throwable? = null

    /**
     * Success needs step 4 or beyond and no recorded exception. A failure reported after step 4
     * still makes this false, and onException does not reset the step.
     */
    val isSuccess: Boolean get() = taskStep >= 4 && exception == null

    @JvmOverloads
    fun setStep(step: Int, path: String = "") {
        taskStep = step
        log("Config[$configId] step $step $path")
        // Any step of 4 or more counts as done and reports the update with path. Lower steps,
        // including -1, report loading.
        if (step >= 4) {
            stateListener.onConfigUpdated(configType, configId, version, path)
        } else {
            stateListener.onConfigLoading(configType, configId, step)
        }
    }

    fun onException(e: Throwable) {
        exception = e
        errorMessage = e.toString()
        // taskStep here is the last step set before the failure, so the log names where the
        // download stopped.
        log("Config[$configId] failed at step $taskStep: $e")
        controller.onUnexpectedException(errorMessage, e)
    }

    /** The statistics of this download, or null when this one is not sampled. */
    fun toMap(context: Context): Map<String, String>? {
        if (!report) return null
        // The fixed keys are on the right of the plus, so they win over a condition with the same
        // key. For example, a condition named step is replaced by taskStep.
        return conditions + mapOf(
            "product_id" to productId,
            "config_id" to configId,
            "config_type" to configType.toString(),
            "config_version" to version.toString(),
            "package_name" to packageName,
            "step" to taskStep.toString(),
            "success" to isSuccess.toString(),
            "error_message" to errorMessage
        )
    }

    /**
     * Random.nextInt(100) gives 0 to 99, so a ratio of 30 samples about 30 in 100 downloads. A
     * ratio of 0 or less samples none, and 100 or more samples all.
     */
    companion object {
        /** [sampleRatio] in percent of downloads whose statistics are recorded. */
        @JvmStatic
        fun newStat(
            sampleRatio: Int,
            productId: String,
            configId: String,
            configType: Int,
            version: Int,
            packageName: String,
            conditions: Map<String, String>,
            controller: ICloudConfigCtrl,
            stateListener: IConfigStateListener,
            log: (String) -> Unit
        ): TaskStat = TaskStat(
            Random.nextInt(100) < sampleRatio, productId, configId, configType, version,
            packageName, conditions, controller, stateListener, log
        )
    }
}
