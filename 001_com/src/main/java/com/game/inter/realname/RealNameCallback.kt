/*
 * Callback that receives a user's real-name information string together with a Context.
 */
package com.game.inter.realname

import android.content.Context

/**
 * @Description:实名信息回调
 */
interface RealNameCallback {
    fun onSaveUserRealNameInfo(mContext: Context, userRealNameInfo: String?)

}
