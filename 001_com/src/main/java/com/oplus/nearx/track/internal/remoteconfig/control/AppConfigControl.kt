/*
 * Subscribes callers to four remote configuration entries of one app. Each entry is read as a
 * typed entity or entity list with an empty default and is delivered on the IO scheduler. Each
 * subscribe method keeps the Disposable it gets so that release can cancel all of them, and a
 * repeated call overwrites the stored one. The parser built here maps entity classes back to the
 * same config codes that the subscriptions read.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.logger
import o_com.heytap.nearx.cloudconfig.api.ConfigParser
import o_com.heytap.nearx.cloudconfig.observable.Disposable
import o_com.heytap.nearx.cloudconfig.observable.Scheduler
import kotlin.Pair

/**
 * The second base argument is built from the app id: appId 42 gives "compass_42", or
 * "compass_42_test" in test mode. The third argument is the negation of isTest.
 */
class AppConfigControl(val appId: Long, isTest: Boolean) : BaseControl(
        appId,
        if (isTest) "compass_${appId}_test" else "compass_$appId",
        !isTest) {

    /**
     * Each config code embeds the app id, so appId 42 reads "BUSINESS_42_CONFIG". The parser below
     * must return these same strings.
     */
    private val appConfigConfigCode = "BUSINESS_${appId}_CONFIG"
    private val appFlexibleConfigConfigCode = "BUSINESS_${appId}_CONFIG_FLEXIBLE"
    private val blackEntityConfigCode = "BUSINESS_${appId}_BanList_V3"
    private val eventRuleEntityConfigCode = "BUSINESS_${appId}_EventRule_V3"

    /**
     * Each field is null until its matching subscribe call runs, and release sets it back to null.
     */
    private var appConfigDisposable: Disposable? = null
    private var appFlexibleConfigDisposable: Disposable? = null
    private var blackEntityDisposable: Disposable? = null
    private var eventRuleEntityDisposable: Disposable? = null

    fun subscribeAppConfigEntityControl(subscriber: (AppConfigEntity) -> Unit) {
        // A default AppConfigEntity is supplied, and errors are only logged at debug level, so the
        // subscriber never sees a failure.
        appConfigDisposable = control.from(appConfigConfigCode).defaultValue(AppConfigEntity())
                .observable(AppConfigEntity::class.java)
                .subscribeOn(Scheduler.io())
                .subscribe(subscriber) {
                    logger.d(TAG, "appConfig subscribe error: ${it.message}")
                }
    }

    fun subscribeAppConfigFlexibleEntityControl(subscriber: (AppConfigFlexibleEntity) -> Unit) {
        appFlexibleConfigDisposable = control.from(appFlexibleConfigConfigCode).defaultValue(AppConfigFlexibleEntity())
                .observable(AppConfigFlexibleEntity::class.java)
                .subscribeOn(Scheduler.io())
                .subscribe(subscriber) {
                    logger.d(TAG, "appFlexibleConfig subscribe error: ${it.message}")
                }
    }

    fun subscribeBlackEntityControl(subscriber: (List<EventBlackEntity>) -> Unit) {
        // The entry is parsed as a list through observableList, with an empty list as its default.
        blackEntityDisposable = control.from(blackEntityConfigCode).defaultValue(emptyList<EventBlackEntity>())
                .observableList(EventBlackEntity::class.java)
                .subscribeOn(Scheduler.io())
                .subscribe(subscriber) {
                    logger.d(TAG, "blackEntity subscribe error: ${it.message}")
                }
    }

    /**
     * Unlike the other three methods, this one passes failures to the caller's error callback
     * instead of logging them.
     */
    fun subscribeEventRuleEntityControl(subscriber: (List<EventRuleEntity>) -> Unit, error: (Throwable) -> Unit) {
        eventRuleEntityDisposable = control.from(eventRuleEntityConfigCode).defaultValue(emptyList<EventRuleEntity>())
                .observableList(EventRuleEntity::class.java)
                .subscribeOn(Scheduler.io())
                .subscribe(subscriber, error)
    }


    override fun getConfigParser(): ConfigParser {
        return object : ConfigParser {
            /**
             * Each known entity class gets its config code with version 1, and any other class
             * gets an empty code.
             */
            override fun configInfo(service: Class<*>): Pair<String, Int> {
                return when {
                    service == EventRuleEntity::class.java -> Pair(eventRuleEntityConfigCode, 1)
                    service == AppConfigEntity::class.java -> Pair(appConfigConfigCode, 1)
                    service == AppConfigFlexibleEntity::class.java -> Pair(appFlexibleConfigConfigCode, 1)
                    service == EventBlackEntity::class.java -> Pair(blackEntityConfigCode, 1)
                    else -> Pair("", 1)
                }
            }
        }

    }

    /**
     * Returns the classes handed to the base control for parsing.
     */
    override fun getConfigParserClazz(): List<Class<*>> {
        return listOf(EventRuleEntity::class.java, AppConfigEntity::class.java, EventBlackEntity::class.java)
    }

    /**
     * All four disposals share one try block. If one of them throws, the ones after it are skipped
     * and all four fields keep their values.
     */
    override fun release() {
        super.release()
        try {
            appConfigDisposable?.dispose()
            appFlexibleConfigDisposable?.dispose()
            blackEntityDisposable?.dispose()
            eventRuleEntityDisposable?.dispose()
            appConfigDisposable = null
            appFlexibleConfigDisposable = null
            blackEntityDisposable = null
            eventRuleEntityDisposable = null
        } catch (e: Throwable) {
            // failures while disposing are ignored
        }
    }

    companion object {
        private const val TAG = "AppConfigControl"
    }
}
