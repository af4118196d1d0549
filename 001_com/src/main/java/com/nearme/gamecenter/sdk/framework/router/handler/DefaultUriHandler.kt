/*
 * Router handler that starts the requested URI unless the request sets its try-start-uri boolean
 * field to false; when the field is absent it defaults to true.
 */
package com.nearme.gamecenter.sdk.framework.router.handler

import com.heytap.cdo.component.common.StartUriHandler
import com.heytap.cdo.component.core.UriRequest

class DefaultUriHandler : StartUriHandler() {
    override fun shouldHandle(request: UriRequest): Boolean {
        return request.getBooleanField("com.heytap.cdo.component.common.try_start_uri", true)
    }
}
