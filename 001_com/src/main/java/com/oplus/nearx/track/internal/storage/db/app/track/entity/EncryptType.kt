/*
 * Integer codes for two variants of AES in CTR mode without padding.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

/**
 *@已加密
 */
object EncryptType {

    const val AES_CTR_NOPADDING_WITH_CONST_IV =  0

    const val AES_CTR_NOPADDING_WITH_RANDOM_IV =  1
}
