package com.nearme.game.pay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.nearme.game.config.Logger
import com.nearme.game.ipc.GameIpcSender

/**
 * In MSP mode the MSP app runs the payment, but the cashier's result broadcast ("nearme.pay.response",
 * the SMS pay notice) arrives in the game's process: it is passed on unchanged to the MSP app.
 */
class DispatcherPayResultReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger.log(TAG, "onReceive action = ${intent.action}")
        context.sendBroadcast(Intent(intent).setPackage(GameIpcSender.MSP_PACKAGE))
    }

    companion object {
        private const val TAG = "DispatcherPayResultReceiver"
    }
}
