package com.nearme.gamecenter.sdk.framework.cloud.biz

import o_com.heytap.nearx.cloudconfig.anotation.FieldIndex

/** One row of the anti-indulgence cloud config: its text value. */
class AIndConfigEntity {
    @FieldIndex(index = 1)
    var value: String? = null

    override fun toString(): String = "AIndConfigEntity(value=$value)"
}
