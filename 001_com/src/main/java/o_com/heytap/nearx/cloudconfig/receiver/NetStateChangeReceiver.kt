/*
 * Reacts to connectivity broadcasts by starting a config update once the network type settles on a
 * new value. onReceive reports each type to the state listener and, when the type changes, posts
 * checkRunnable on the shared handler in place of any pending post. The runnable confirms the type
 * and hands it to checkNetWorkChangeState, which uses the product version and network-change state
 * to decide whether to call checkUpdate(true).
 */
package o_com.heytap.nearx.cloudconfig.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler

import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.api.NETWORK_UNKNOWN
import o_com.heytap.nearx.cloudconfig.datasource.DirConfig
import o_com.heytap.nearx.cloudconfig.device.DeviceInfo

class NetStateChangeReceiver(
        private val cloudConfigCtrl: CloudConfigCtrl,
        private val dirConfig: DirConfig
) : BroadcastReceiver() {

    /**
     * Starts false, so the first broadcast received is dropped whatever its action.
     */
    private var ignoreFirst: Boolean = false
    private var currNetworkType: String = NETWORK_UNKNOWN

    // One handler so that removeCallbacks cancels a check that is still pending
    private val handler by lazy { Handler() }

    override fun onReceive(context: Context?, intent: Intent) {
        if (!ignoreFirst) {
            ignoreFirst = true
            return
        }
        if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
            cloudConfigCtrl.logger.log("NetStateChangeReceiver", "监听到网络变化")

            val netWorkType = DeviceInfo.getNetworkType(context!!)

            cloudConfigCtrl.configStateListener().onNetStateChanged(netWorkType)

            // The listener is told even when the type is unchanged; only a change, such as UNKNOWN
            // to WIFI, goes on to schedule a check.
            if (currNetworkType == netWorkType) {
                return
            }

            currNetworkType = netWorkType

            // With no local config (product version 0), the check runs after 1 ms and ignores
            // networkChangeUpdateSwitch; otherwise it waits 10 s.
            if (dirConfig.productVersion() == 0) {
                val mHandler = handler
                mHandler.removeCallbacks(checkRunnable)
                mHandler.postDelayed(checkRunnable, 1)
                return
            }

            if (!cloudConfigCtrl.networkChangeUpdateSwitch) {
                return
            }

            val mHandler = handler
            mHandler.removeCallbacks(checkRunnable)
            mHandler.postDelayed(checkRunnable, 10000L)
        }
    }

    private val checkRunnable = Runnable {
        val context = cloudConfigCtrl.context!!
        val netWorkType = DeviceInfo.getNetworkType(context)
        // Acts only if the type read now equals the one recorded in onReceive, so a type that
        // differs after the delay starts no update.
        if (currNetworkType == netWorkType) {
            cloudConfigCtrl.logger.log("NetStateChangeReceiver", "延时过后判断当前网络状态")
            checkNetWorkChangeState(netWorkType)
        }
    }

    private fun checkNetWorkChangeState(netWorkType: String) {
        if (dirConfig.productVersion() == 0) {
            cloudConfigCtrl.logger.log("NetStateChangeReceiver", "本地没有配置,现在开始拉取... ...")
            cloudConfigCtrl.checkUpdate(true)
            return
        }
        // State 0 updates on any type except the literal "UNKNOWN", and state 1 only on "WIFI".
        // Any other value is only logged.
        when (dirConfig.getNetWorkChangeState()) {
            0 -> {
                if (netWorkType != "UNKNOWN") {
                    cloudConfigCtrl.logger.log("NetStateChangeReceiver", "配置项设置全网络状态下载.....切换[$netWorkType]...开始更新")
                    cloudConfigCtrl.checkUpdate(true)
                }
            }
            1 -> {
                if (netWorkType == "WIFI") {
                    cloudConfigCtrl.logger.log("NetStateChangeReceiver", "配置项设置仅WIFI状态下载.....切换[$netWorkType]...开始更新")
                    cloudConfigCtrl.checkUpdate(true)
                }
            }
            else -> {
                cloudConfigCtrl.logger.log("NetStateChangeReceiver", "当前网络更新类型：" + dirConfig.getNetWorkChangeState())
            }
        }
    }
}
