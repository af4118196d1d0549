/*
 * Runs a config query as an observable that emits only when the config's trace state says data is
 * ready. queryEntities registers this executor as a trace observer and returns the observable,
 * mapped on the io scheduler to the realQuery result. Emissions come from invokeAndSet, called
 * when a subscriber attaches (call) or when the trace reports a new state (invoke). Disposing the
 * observable unregisters the observer.
 */
package o_com.heytap.nearx.cloudconfig.impl

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.bean.ConfigTrace
import o_com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import o_com.heytap.nearx.cloudconfig.bean.isExist
import o_com.heytap.nearx.cloudconfig.bean.isFailed
import o_com.heytap.nearx.cloudconfig.bean.isSuccess
import o_com.heytap.nearx.cloudconfig.observable.Observable
import o_com.heytap.nearx.cloudconfig.observable.OnErrorSubscriber
import o_com.heytap.nearx.cloudconfig.observable.OnSubscribe
import o_com.heytap.nearx.cloudconfig.observable.Scheduler

internal class ObservableQueryExecutor<T : Any>(private val cloudConfig: CloudConfigCtrl, configCode: String) :
    QueryExecutor<T>(cloudConfig, configCode), (Int) -> Unit, OnErrorSubscriber {

    private val trace: ConfigTrace = cloudConfig.trace(configCode)

    /**
     * Set after each emission; once true, invoke ignores exist and failed states and fires only on
     * success or exception.
     */
    private val firedEvent = AtomicBoolean(false)

    private val observable: Observable<String> =
        Observable.create<String>(object : OnSubscribe<String> {
            // Runs on subscribe. If initialized, it fires at once when a local result exists or
            // loading failed. If not initialized, it waits unless the state is already success or
            // failed.
            override fun call(subscriber: (String) -> Unit) {
                val state = trace.state
                if (cloudConfig.isInitialized()) {
                    if (state.isExist || state.isFailed) {
                        invokeAndSet("onConfigSubscribed, fireEvent user localResult ${trace.errorInfo()}")
                    }
                } else if (!state.isSuccess && !state.isFailed) {
                    cloudConfig.logger.log(TAG, "onConfigSubscribed, wait for Init ...")
                } else {
                    // 当前正在初始化，注册订阅Observable且有了新的结果
                    invokeAndSet("onConfigSubscribed, fireEvent with netResult $state")
                }
            }
        }) {
            // Dispose callback: stops trace state changes from reaching invoke after the
            // subscriber is gone.
            trace.unregisterObserver(this@ObservableQueryExecutor)
            cloudConfig.logger.log(TAG, "onDisposed, unregister current observable ... ")
        }

    override fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper): R {
        // Registered before returning, so state changes that arrive later can still trigger
        // emissions.
        trace.registerObserver(this)
        return observable.observeOn(Scheduler.io())
            .map {
                realQuery<T>(queryParams, adapter)?.run {
                    // A File with an empty name counts as no match: an error is reported and null
                    // is emitted.
                    if (this is File && this.name.isEmpty()) {
                        onError(IllegalStateException("未匹配到符合条件的文件"))
                        return@map null
                    } else {
                        return@map this
                    }
                }.also {
                    onError(IllegalStateException("未匹配到符合条件的数据"))
                }
            } as R
    }

    override fun invoke(state: Int) {
        when {
            // Success or exception fires every time, even after an earlier emission.
            state.isSuccess || trace.isException(state) -> invokeAndSet("onConfigChanged, fireEvent with state: ${trace.errorInfo()}...")
            cloudConfig.isInitialized() && !firedEvent.get() -> {
                when {
                    // With fireUntilFetched set, a local result alone does not fire; the executor
                    // waits for a fetched state.
                    state.isExist && !cloudConfig.fireUntilFetched -> {
                        invokeAndSet("onConfigLoaded, fireEvent for first time, state: ${trace.errorInfo()}")
                    }

                    state.isFailed -> {
                        invokeAndSet("onConfigFailed, fireEvent for first time, state: ${trace.errorInfo(true)}")
                    }
                    else -> {
                        cloudConfig.logger.log(
                            TAG,
                            "onConfigStateChanged,  need not fireEvent, state: ${trace.errorInfo()}"
                        )
                    }
                }
            }
            else -> {
                cloudConfig.logger.log(
                    TAG,
                    "onConfigStateChanged,  needn't fireEvent, state: ${trace.errorInfo()}"
                )
            }
        }
    }

    private fun invokeAndSet(info: String) {
        // Emits the config code; the map step then performs the actual query.
        observable.invoke(configCode)
        firedEvent.set(true)
        cloudConfig.logger.log(TAG, info)
    }

    override fun onError(e: Throwable) {
        observable.onError(e)
    }
}
