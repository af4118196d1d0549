package com.talmerel.base.impl

import android.app.Activity
import android.content.Context
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.ogame.libdatachannel.GameDataChannel
import com.ogame.libdatachannel.ServiceType
import com.talmerel.base.bean.CloudGameBean
import com.talmerel.base.inter.ICloudGameManager

/**
 * The game runs as a cloud game when its data channel says the plug-in serves it on the server
 * side (the same test that picks the cloud mode); leaving it closes the plug-in's screens.
 */
class CloudGameManager : ICloudGameManager {

    override fun isCurrentCloudGame(context: Context?): Boolean =
        GameDataChannel.getServiceType() == ServiceType.SERVER

    override fun getCloudGame(): CloudGameBean? =
        if (isCurrentCloudGame(null)) CloudGameBean(ScreenUtil.getPackageName()) else null

    override fun exitCloudGame(activity: Activity?) {
        activity?.finishAffinity()
    }

    override fun showExitDialog(activity: Activity?) {
        exitCloudGame(activity)
    }
}
