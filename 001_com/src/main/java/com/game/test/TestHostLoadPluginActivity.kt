package com.game.test

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/**
 * The plug-in test page opened by the test-load request: shows which plug-in was loaded into the
 * host ("PLUGIN_NAME") for the request it was opened for.
 */
class TestHostLoadPluginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pluginName = intent?.getStringExtra("PLUGIN_NAME")
        val requestCode = intent?.getIntExtra("key_request_code", 0) ?: 0
        val text = TextView(this)
        text.text = "plugin: ${pluginName ?: ""}\nrequest: $requestCode"
        setContentView(text)
    }
}
