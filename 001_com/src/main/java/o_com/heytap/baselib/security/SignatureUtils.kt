package o_com.heytap.baselib.security

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks that content was signed with the private key of [publicKey] (hex of an X.509 EC or RSA
 * public key), with SHA256withECDSA or SHA256withRSA.
 */
object SignatureUtils {
    object Verifier {
        @JvmStatic
        fun verify(content: ByteArray, signature: ByteArray, publicKey: String): Boolean = try {
            val keyBytes = publicKey.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            val spec = X509EncodedKeySpec(keyBytes)
            val (key, algorithm) = try {
                KeyFactory.getInstance("EC").generatePublic(spec) to "SHA256withECDSA"
            } catch (e: Exception) {
                KeyFactory.getInstance("RSA").generatePublic(spec) to "SHA256withRSA"
            }
            Signature.getInstance(algorithm).run {
                initVerify(key)
                update(content)
                verify(signature)
            }
        } catch (e: Exception) {
            false
        }
    }
}
