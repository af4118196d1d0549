/*
 * Invokes as a supplier that casts the held ResultDto to SigninIndexDto and returns its activityId
 * as a string; a null or other result throws at invocation.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations

import com.oppo.cdo.common.domain.dto.ResultDto
import com.oppo.game.sdk.domain.dto.SigninIndexDto

internal class ActivityIdSupplier(private val resultDto: ResultDto?) : () -> String {
    override fun invoke(): String {
        return (resultDto as SigninIndexDto).activityId.toString()
    }
}
