package com.nearme.game.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.nearme.game.config.Logger
import com.nearme.game.ipc.GameIpcSender

/**
 * In MSP mode the game SDK's action broadcasts ("com.nearme.game.sdk.receiver") are meant for the
 * side that serves the game: they are passed on unchanged to the MSP app.
 */
class GameActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger.log(TAG, "onReceive action = ${intent.action}")
        context.sendBroadcast(Intent(intent).setPackage(GameIpcSender.MSP_PACKAGE))
    }

    companion object {
        private const val TAG = "GameActionReceiver"
    }
}
