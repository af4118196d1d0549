/*
 * Answers an API request with the user center package list from cloud config, or with error -500
 * if no value arrives within two seconds. A timeout is posted on the main looper before
 * subscribing. Both the timeout and the one-shot config callback check and set callbackStatus, so
 * whichever runs first finishes the request and the other does nothing.
 */
package com.nearme.game.service.processer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.cloud.core.UnionCloudConfigCtrl
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.anotation.FieldIndex
import o_com.heytap.nearx.cloudconfig.observable.Observable
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the user center package from cloud config and returns it, or fails after a timeout.
 */
class  UserPkgConfigProcessor(
    plugin: Context?,
    proxy: Context?,
    request: ApiRequest?,
    resultHandler: ResultHandler?
) : AbstractProcessor(plugin, proxy, request, resultHandler) {
    /**
     * Volatile so that a write from the config callback is seen by the timeout running on the main
     * thread.
     */
    @Volatile
    private var callbackStatus = false
    interface SdkMonitorService {
        val data: Observable<UserPkg?>?
    }

    class UserPkg {
        /**
         * Field 1 of the config entry maps to pkgs.
         */
        @FieldIndex(index = 1)
        var pkgs: String = ""
    }

    override fun execute() {
        val cloudCtrl: CloudConfigCtrl = UnionCloudConfigCtrl.getCloudCtrl()
        val mHandler = Handler(Looper.getMainLooper())

        // Not removed after success; when it fires later, callbackStatus is already true and it
        // exits.
        mHandler.postDelayed({ handleTimeout() }, 2000L)

        cloudCtrl.create(SdkMonitorService::class.java, "userCenterPkg", 1).data
            ?.subscribeOnce { userPkg: UserPkg? ->
                if(!callbackStatus){
                    callbackStatus = true
                    try {
                        val jsonObject = JSONObject()
                        // A null entry leaves the object empty, so success is reported with "{}".
                        userPkg?.pkgs?.let {
                            jsonObject.put("pkg",it)
                        }
                        finishSuccessWithMessage(jsonObject.toString())
                    } catch (e: JSONException) {
                        GameLogger.info("UserPkgConfigProcessor", "err:$e")
                        finishWithResult(-500, "err")
                    }

                }

            }
    }

    /**
     * Finishes with -500 only if the config callback has not already finished the request.
     */
    private fun handleTimeout(){
        if(!callbackStatus){
            callbackStatus = true
            finishWithResult(-500, "timeout " )
        }
    }
}
