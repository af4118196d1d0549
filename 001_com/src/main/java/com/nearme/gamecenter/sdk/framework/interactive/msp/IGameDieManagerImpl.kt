/*
 * Keeps a set of die callbacks and passes each onDie notification, with its package name that may
 * be null, to every registered callback. Callbacks stay registered until unregistered explicitly.
 */
package com.nearme.gamecenter.sdk.framework.interactive.msp

import com.nearme.gamecenter.sdk.base.logger.GameLogger

class IGameDieManagerImpl : IGameDieManagerInterface {
    private val TAG = "IGameDieManagerImpl"
    /**
     * A set ignores duplicate registrations, so each callback is notified once per onDie.
     */
    private val listener = mutableSetOf<IGameDieManagerInterface.DieCallback>()
    override fun registerDieCallback(callback: IGameDieManagerInterface.DieCallback) {
        GameLogger.logDebug(TAG,"registerDieCallback ${callback.hashCode()}")
        listener.add(callback)
    }

    override fun unregisterDieCallback(callback: IGameDieManagerInterface.DieCallback) {
        GameLogger.logDebug(TAG,"unregisterDieCallback ${callback.hashCode()}")
        listener.remove(callback)
    }

    override fun onDie(packageName: String?) {
        GameLogger.logDebug(TAG,"onDie $packageName")
        for (cb in listener) {
            cb.handleOnCpDie(packageName)
        }
    }
}
