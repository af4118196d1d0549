package o_com.heytap.nearx.cloudconfig.retry

import android.content.Context
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl

/**
 * No retry: a failed check-update waits for the next one the app makes. Downloads may take 30 s.
 */
class DefaultRetryPolicy : IRetryPolicy {
    override fun attach(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: Map<String, String>) {}

    override fun onCheckUpdateFailed(tag: String) {}

    override fun onRetrySuccess() {}

    override fun getRetryTime(): Long = 30_000L

    override fun onNetChanged() {}
}
