package o_com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import o_com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import o_com.heytap.nearx.cloudconfig.stat.TaskStat

/**
 * What the update logic calls back into its data-source manager with.
 */
interface ILogic {
    fun newStat(configItem: UpdateConfigItem): TaskStat

    fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>)

    fun onUnexpectedException(msg: String, throwable: Throwable)
}
