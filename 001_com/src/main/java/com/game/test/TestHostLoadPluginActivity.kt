package com.game.test

import android.app.Activity
import android.os.Bundle
import android.os.Messenger
import android.widget.TextView
import com.nearme.gamecenter.MessengerHandlerUtils

/**
 * The plug-in test page opened by the test-load request: shows which plug-in was loaded into the
 * host ("PLUGIN_NAME") for the request it was opened for, and answers that request (success, with
 * the plug-in's name) through the messenger and seq the request handed it.
 */
class TestHostLoadPluginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pluginName = intent?.getStringExtra("PLUGIN_NAME")
        val requestCode = intent?.getIntExtra("key_request_code", 0) ?: 0
        val text = TextView(this)
        text.text = "plugin: ${pluginName ?: ""}\nrequest: $requestCode"
        setContentView(text)
        val messenger = intent?.getParcelableExtra<Messenger>("key_messager") ?: return
        MessengerHandlerUtils.saveMessengerInfo(requestCode, messenger, requestCode, intent.getLongExtra("key_seq", 0))
        MessengerHandlerUtils.sendResult(requestCode, pluginName, 1001)
    }
}
