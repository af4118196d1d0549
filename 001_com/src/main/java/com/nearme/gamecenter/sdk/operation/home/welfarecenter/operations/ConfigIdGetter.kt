package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations

import com.oppo.game.sdk.domain.dto.popup.PopupDto

/**
 * Supplies the popup's configId each time it is invoked. It is passed to checkLimit
 * as the id supplier.
 */
class ConfigIdGetter(private val dto: PopupDto) :
    () -> String {
    override fun invoke(): String {
        return dto.configId
    }
}
