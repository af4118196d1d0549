package com.heytap.env

/**
 * The test environment's keys: the public key (hex X.509) that test config packages are signed
 * with, taken from the setting [SIGNATURE_KEY] (a system property).
 */
object TestEnv {
    const val SIGNATURE_KEY = "cloudconfig.test.signature.key"

    @JvmStatic
    fun cloudConfigSignatureKey(): String = System.getProperty(SIGNATURE_KEY) ?: ""
}
