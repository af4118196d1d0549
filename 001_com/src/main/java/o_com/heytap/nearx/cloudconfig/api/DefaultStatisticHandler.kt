package o_com.heytap.nearx.cloudconfig.api

import android.content.Context
import o_com.heytap.common.Logger

/**
 * Used when the caller gives no handler: the event is written to the log only.
 */
class DefaultStatisticHandler(private val context: Context, private val logger: Logger) : StatisticHandler {
    override fun recordCustomEvent(context: Context, appId: Int, categoryId: String, eventId: String, map: Map<String, String>) {
        logger.debug("Statistic", "appId=$appId, category=$categoryId, event=$eventId, $map")
    }
}
