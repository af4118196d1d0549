/*
 * Wraps a step task so LogicDispatcher counts it as running while it works, on the caller's thread
 * or on the io scheduler.
 */
package o_com.heytap.nearx.cloudconfig.datasource.task

import o_com.heytap.nearx.cloudconfig.api.Callback
import o_com.heytap.nearx.cloudconfig.api.ICloudStepTask
import o_com.heytap.nearx.cloudconfig.observable.Scheduler

/**
 * Runs a step task now ([execute]) or on the io pool ([enqueue]), marking it running meanwhile.
 */
abstract class RealExecutor<In, Out>(private val task: ICloudStepTask<In, Out>) {

    fun execute(): Out {
        val configId = task.configId()
        LogicDispatcher.instance.started(configId)
        try {
            return task.process()
        } finally {
            LogicDispatcher.instance.finished(configId)
        }
    }

    fun enqueue(callback: Callback<Out>) {
        Scheduler.executeIO {
            try {
                // onResult sits inside the try, so an exception it throws also goes to onFailure.
                callback.onResult(execute())
            } catch (t: Throwable) {
                callback.onFailure(t)
            }
        }
    }
}
