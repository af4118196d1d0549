package com.oplus.entertraiment.sdk.account.config

/**
 * How the login box shows the user: with one account only the name, with several also the switch
 * button.
 */
class LoginConfig private constructor() {
    val singleAccountStyle: Int = STYLE_SINGLE
    val multiAccountStyle: Int = STYLE_MULTI

    companion object {
        const val STYLE_SINGLE = 0
        const val STYLE_MULTI = 1

        private val instance = LoginConfig()

        @JvmStatic
        fun getInstance(): LoginConfig = instance
    }
}
