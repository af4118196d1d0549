package com.nearme.gamecenter.sdk.framework.interactive.account

import android.content.Context
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.oplus.entertraiment.sdk.account.LoginInfo

/**
 * The account service underneath the SDK's login: login state, token, user name and country,
 * login, logout and a token refresh from the account server.
 */
interface AccountBaseInterface {
    fun isLogin(context: Context): Boolean

    fun isLogin(context: Context, callback: IDataCallback<Boolean, GameException>)

    fun getToken(context: Context): String

    fun getToken(context: Context, callback: IDataCallback<String, GameException>)

    fun getUserName(context: Context): String

    fun getUserCountry(context: Context, callback: IDataCallback<String, GameException>?)

    fun login(context: Context, callback: IDataCallback<LoginInfo, GameException>)

    fun logout(context: Context, callback: IDataCallback<Boolean, GameException>)

    fun refreshTokenFromUcServer(context: Context, callback: IDataCallback<LoginInfo, GameException>?)
}
