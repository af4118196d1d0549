/*
 * Encrypts and decrypts strings with AES in CTR mode without padding. The AES key is the first 16
 * UTF-8 bytes of the key string, zero-filled when the string is shorter. encryptAESCTRNoPadding
 * puts a fresh random 16-byte IV in front of the ciphertext and Base64-encodes the result with
 * NO_WRAP. decryptAESCTRNoPadding tries that Base64 format first and, if it gets null or empty,
 * falls back to an ISO-8859-1 string format that reuses the padded key bytes as the IV. Cipher
 * errors are logged and returned as null, while an empty source or key returns the source
 * unchanged.
 */
package com.oplus.nearx.track.internal.utils

import android.util.Base64
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESUtils {
    private const val VERSION_CODE_BASE64_SUPPORT = 30301

    private val CHARSET_UTF_8 = Charset.forName("UTF-8")
    private val CHARSET_ISO_8859_1 = Charset.forName("ISO-8859-1")
    /**
     * Serves as both the IV length and the AES key length, so every key built here is 16 bytes,
     * which is AES-128.
     */
    private const val SIZE_IV = 16

    //==================AES 加密解密===============
    private const val KEY_ALGORITHM = "AES"

    private const val TRANSFORMATION_CTR_NO_PADDING = "AES/CTR/NoPadding"

    fun encryptAESCTRNoPadding(source: String, key: String): String? {
        return encryptWithBase64(source, key, generateRandomIV())
    }

    /**
     * encryptType only affects the Base64 attempt, and the ISO-8859-1 fallback ignores it.
     */
    fun decryptAESCTRNoPadding(source: String, key: String, encryptType: Int): String? {
        var result: String? = null
        result = decryptWithBase64(source, key, encryptType)

        // A wrong key or IV in CTR mode gives garbled text rather than an exception. The fallback
        // therefore runs only when Base64 decoding or cipher setup fails, or when decryption
        // yields an empty string.
        if (result.isNullOrEmpty()) {
            // 如果base64没有解密出来，可能是之前老的ISO-8859-1模式，再尝试ISO-8859-1的解密方式
            result = decryptWithISO8859(source, key)
        }

        return result
    }

    /**
     * A new SecureRandom is created on each call, and its 16 bytes match the AES block size that
     * CTR needs for its IV.
     */
    fun generateRandomIV(): ByteArray {
        val ivString = ByteArray(SIZE_IV)
        val sr: SecureRandom = SecureRandom()
        sr.nextBytes(ivString)
        return ivString
    }

    fun encryptWithISO8859(source: String, key: String): String? {
        if (source.isEmpty() || key.isEmpty()) {
            return source;
        }
        return kotlin.runCatching {
            // ISO-8859-1 maps chars 0 to 255 one-to-one onto bytes, so the ciphertext bytes can be
            // carried inside a String and recovered intact by decryptWithISO8859.
            val sourceByte = source.toByteArray(CHARSET_ISO_8859_1)
            val cipher: Cipher = Cipher.getInstance(TRANSFORMATION_CTR_NO_PADDING)
            val initParam = key.toByteArray()
            val ivKeyByte = ByteArray(SIZE_IV)

            // Copies at most 16 key bytes. A 20-byte key keeps its first 16 bytes, and the key
            // "abc" becomes 61 62 63 followed by 13 zero bytes.
            for (i in initParam.indices) {
                if (i >= ivKeyByte.size) {
                    break
                }
                ivKeyByte[i] = initParam[i]
            }

            val secretkeyspec: SecretKeySpec = SecretKeySpec(ivKeyByte, KEY_ALGORITHM)
            // The padded key bytes also serve as the IV, so the same source and key always produce
            // the same output.
            val iv: IvParameterSpec = IvParameterSpec(ivKeyByte)

            cipher.init(Cipher.ENCRYPT_MODE, secretkeyspec, iv)
            return@runCatching String(cipher.doFinal(sourceByte), CHARSET_ISO_8859_1)
        }.onFailure {
            logger.d("AESUtils", "encryptWithISO8859: error=${getStackMsg(it)}")
        }.getOrNull()
    }

    /**
     * Undoes encryptWithISO8859 by deriving the same key and IV, since CTR decryption applies the
     * same keystream.
     */
    fun decryptWithISO8859(source: String, key: String): String? {
        if (source.isEmpty() || key.isEmpty()) {
            return source;
        }
        return kotlin.runCatching {
            val sourceByte = source.toByteArray(CHARSET_ISO_8859_1)
            val cipher: Cipher = Cipher.getInstance(TRANSFORMATION_CTR_NO_PADDING)
            val initParam = key.toByteArray()
            val ivKeyByte = ByteArray(SIZE_IV)

            for (i in initParam.indices) {
                if (i >= ivKeyByte.size) {
                    break
                }
                ivKeyByte[i] = initParam[i]
            }

            val secretkeyspec: SecretKeySpec = SecretKeySpec(ivKeyByte, KEY_ALGORITHM)
            val iv: IvParameterSpec = IvParameterSpec(ivKeyByte)

            cipher.init(Cipher.DECRYPT_MODE, secretkeyspec, iv)
            return@runCatching String(cipher.doFinal(sourceByte), CHARSET_ISO_8859_1)
        }.onFailure {
            logger.d("AESUtils", "decryptWithISO8859: error=${getStackMsg(it)}")
        }.getOrNull()
    }

    fun encryptWithBase64(source: String, key: String, iv: ByteArray): String? {
        if (source.isEmpty() || key.isEmpty()) {
            return source;
        }
        return kotlin.runCatching {
            val initParam = key.toByteArray()
            val ivKeyByte = ByteArray(SIZE_IV)
            for (i in initParam.indices) {
                if (i >= ivKeyByte.size) {
                    break
                }
                ivKeyByte[i] = initParam[i]
            }

            val secretkeyspec: SecretKeySpec = SecretKeySpec(ivKeyByte, KEY_ALGORITHM)
            // The IV comes from the caller. A length other than 16 makes init throw, and the call
            // then returns null.
            val ivParameterSpec: IvParameterSpec = IvParameterSpec(iv)
            val cipher: Cipher = Cipher.getInstance(TRANSFORMATION_CTR_NO_PADDING)
            cipher.init(Cipher.ENCRYPT_MODE, secretkeyspec, ivParameterSpec)
            var sourceByte = source.toByteArray(CHARSET_UTF_8)
            val encryptedStringBytes = cipher.doFinal(sourceByte)

            //前面填充iv 再两端生成base64
            val buffer = ByteBuffer.allocate(iv.size + encryptedStringBytes.size)
            // The layout is IV then ciphertext. CTR without padding keeps the ciphertext the same
            // length as the plaintext, so "hi" gives 16 + 2 = 18 bytes, which encode to 24 Base64
            // chars.
            buffer.put(iv)
            buffer.put(encryptedStringBytes)

            return@runCatching Base64.encodeToString(buffer.array(), Base64.NO_WRAP)
        }.onFailure {
            logger.d("AESUtils", "encryptWithBase64: error=${getStackMsg(it)}")
        }.getOrNull()
    }

    fun decryptWithBase64(source: String?, key: String, encryptType: Int): String? {
        if (source.isNullOrEmpty() || key.isEmpty()) {
            return source;
        }
        return kotlin.runCatching {
            val initParam = key.toByteArray()
            val ivKeyByte = ByteArray(SIZE_IV)
            for (i in initParam.indices) {
                if (i >= ivKeyByte.size) {
                    break
                }
                ivKeyByte[i] = initParam[i]
            }

            // 全部使用NO_WRAP格式解析
            val base64String = Base64.decode(source, Base64.NO_WRAP)

            val secretkeyspec: SecretKeySpec = SecretKeySpec(ivKeyByte, KEY_ALGORITHM)
            //前面IV 再两端生成base64
            var ivParameterByte = ivKeyByte
            var sourceByte = base64String
            // With encryptType 1 the IV is taken from the first 16 decoded bytes. A decoded buffer
            // shorter than that throws and yields null. Any other encryptType uses the padded key
            // bytes as the IV and treats the whole buffer as ciphertext.
            if (encryptType == 1) {
                // encryptType 为 1 时读取前面的iv去解密
                ivParameterByte = base64String.copyOfRange(0, SIZE_IV)
                sourceByte = base64String.copyOfRange(SIZE_IV, base64String.size)
            }
            val ivParameterSpec: IvParameterSpec = IvParameterSpec(ivParameterByte)
            val cipher: Cipher = Cipher.getInstance(TRANSFORMATION_CTR_NO_PADDING)
            cipher.init(Cipher.DECRYPT_MODE, secretkeyspec, ivParameterSpec)
            // UTF-8 decoding here matches the UTF-8 encoding used in encryptWithBase64.
            return@runCatching String(cipher.doFinal(sourceByte), CHARSET_UTF_8)
        }.onFailure {
            logger.d("AESUtils", "decryptWithBase64: error=${getStackMsg(it)}")
        }.getOrNull()
    }

    private const val TAG = "AESUtils"
}
