/*
 * Switches the SDK between its online and test environments by reflection. It writes env into the
 * static ENV field of one class. It then swaps the private BASE_API_URL of another class between
 * matching online and staging hosts. Any reflection exception is logged and swallowed.
 */
package com.heytap.msp.sdk.test

import android.util.Log

object MspEnvSwitcher {
    /**
     * env != 0 switches BASE_API_URL to the test env, env == 0 switches it back to the online env.
     *
     * @param env
     */
    @JvmStatic
    fun setupEnv(env: Int) {
        try {
            // ENV is a static field, so setInt gets a null receiver.
            Class.forName("com.heytap.msp.sdk.base.common.EnvConstants")
                .getField("ENV")
                .setInt(null, env)
            Class.forName("com.heytap.msp.sdk.common.utils.ApiUtil").let {
                val field = it.getDeclaredField("BASE_API_URL")
                field.isAccessible = true

                // Only the two known hosts are mapped. Any other current URL is left as it is, so
                // repeating a call in the same direction changes nothing.
                if (env != 0) {
                    val f = field.get(it)
                    if (f == "https://api.example") {
                        field.set(it, "https://staging.example")
                    } else if (f == "https://api-global.example") {
                        field.set(it, "https://staging-global.example")
                    }
                } else {
                    val f = field.get(it)
                    if (f == "https://staging.example") {
                        field.set(it, "https://api.example")
                    } else if (f == "https://staging-global.example") {
                        field.set(it, "https://api-global.example")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("MspEnvUtils", "setupEnv", e)
        }
    }

}
