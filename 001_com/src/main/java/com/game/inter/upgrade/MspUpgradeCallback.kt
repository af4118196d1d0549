/*
 * Callback that receives an upgrade Response, which may be null, together with a Context.
 */
package com.game.inter.upgrade

import android.content.Context
import com.heytap.msp.bean.Response

/**
 * @Description:升级结果回调
 */
interface MspUpgradeCallback {
    fun onUpgradeResult(mContext: Context, response: Response?)

}
