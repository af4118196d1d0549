/*
 * Integer result codes for client API calls: a pay low-version response, a generic failure, and
 * gender lookup limits.
 */
package com.nearme.gamecenter.sdk.framework.interactive.common

object ClientApiResultCodeConst {

    const val PAY_LOW_VERSION_FIRST_RESP = 10010201

    const val RESULT_CODE_FAILED = 1010

    const val GET_GENDER_PKG_LIMIT = 10100301

    const val GET_GENDER_SERVER_PKG_LIMIT = 10100302

    const val GET_GENDER_VERSION_LIMIT = 10100303

    const val GET_GENDER_ERROR_NO_REAL_NAME = 10100304

}
