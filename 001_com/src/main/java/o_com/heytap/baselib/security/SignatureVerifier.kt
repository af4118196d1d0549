package o_com.heytap.baselib.security

/**
 * The shared signature check, as [SignatureUtils.Verifier] does it.
 */
class SignatureVerifier private constructor() {
    fun verify(content: ByteArray, signature: ByteArray, publicKey: String): Boolean =
        SignatureUtils.Verifier.verify(content, signature, publicKey)

    object Holder {
        @JvmStatic
        val instance = SignatureVerifier()
    }
}
