/*
 * Opens a web page through the router. It wraps the target URL in an oaps gc/web link and starts
 * it with fixed scene and go-back extras.
 */
package com.nearme.gamecenter.sdk.framework.v2.utils

import android.content.Context
import android.net.Uri
import com.heytap.cdo.component.router.ActivityRouteBuilder
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import java.net.URLEncoder

object GUOapsUtil {

    /**
     * Returns silently when either the context or the URL is null.
     */
    fun openOapsUrl(context: Context?, paramUrl: String?) {
        if (context == null) {
            return
        }
        if (paramUrl == null) {
            return
        }
        // The target is URL-encoded before it becomes the u query parameter, so a/b?x=1 turns into
        // a%2Fb%3Fx%3D1.
        val url =
            Uri.parse("oaps://gc/web").buildUpon().appendQueryParameter("u", URLEncoder.encode(paramUrl, "UTF-8")).build()
                .toString()
        GameLogger.logInfo("GUOapsUtil", "openOapsUrl::url = $url, paramUrl:$paramUrl")
        ActivityRouteBuilder(context, url)
            .putExtra("jump_scene", "/home/customer")
            .putExtra("goback", "1")
            .start()
    }


}
