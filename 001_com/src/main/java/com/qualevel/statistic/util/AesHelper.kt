/*
 * Encrypts and decrypts strings with AES in CTR mode and carries the ciphertext as Base64 text.
 * The plain pair of methods takes the key and IV from the caller on both sides, so decryption
 * needs the same key string and IV that were used to encrypt. The "ByBuffer" pair packs the IV
 * length, IV, key length, key and ciphertext into one buffer, Base64-encodes it and passes it
 * through DigestHelper.xorContent. Its decrypt method therefore takes only the string and reads
 * everything else back out of it. Each public method hands the cipher work to a private byte-level
 * worker.
 */
package com.qualevel.statistic.util

import android.text.TextUtils
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesHelper {
    private const val AES_ALGORITHM = "AES"
    /**
     * CTR needs no padding, so the ciphertext is exactly as long as the UTF-8 plaintext. The key
     * bytes must be 16, 24 or 32 long and the IV 16 long, or cipher.init throws.
     */
    private const val AES_ENCRYPT_MODE = "AES/CTR/Nopadding"

    /**
     * 密钥为空异常
     */
    class SecretKeyNullPointException : RuntimeException {
        constructor() : super()
        constructor(message: String) : super(message)
    }

    /**
     * 给予aes算法的字符串的加密方式（不包含认证码的产生和验证）
     *
     * @param content    encrypt content
     * @param encryptKey passKey
     * @return base 64 string content
     */
    @JvmStatic
    fun aesEncryptWithPassKey(content: String, encryptKey: String, iv: ByteArray): String {
        return DigestHelper.base64Encode(
            aesEncryptToBytesWithPassKey(
                content, encryptKey, iv
            )
        )
    }

    /**
     * 给予aes算法的字符串的加密方式（不包含认证码的产生和验证）
     *
     * @param content    encrypt content
     * @param encryptKey passKey
     * @return byte array content
     */
    private fun aesEncryptToBytesWithPassKey(content: String, encryptKey: String, iv: ByteArray): ByteArray {
        // Empty content returns before the key is checked, so an empty key with empty content
        // gives an empty array instead of an exception.
        if (content.isEmpty()) {
            return ByteArray(0)
        }
        if (encryptKey.isEmpty()) {
            throw SecretKeyNullPointException("Secret Key is null")
        }
        // A new Cipher is created on each call, so calls share no cipher state.
        val cipher = Cipher.getInstance(AES_ENCRYPT_MODE)
        val ivParameterSpec = IvParameterSpec(iv)
        // Kotlin's toByteArray() encodes as UTF-8, the same charset the buffer variant names
        // explicitly.
        cipher.init(
            Cipher.ENCRYPT_MODE, SecretKeySpec(encryptKey.toByteArray(), AES_ALGORITHM), ivParameterSpec
        )
        return cipher.doFinal(content.toByteArray())
    }

    /**
     * 给定aes算法的字符串的解密方式（不包含认证码的产生和验证）
     *
     * @param encryptStr encryptStr
     * @param decryptKey passKey
     * @return string content
     */
    @JvmStatic
    fun aesDecryptWithPassKey(encryptStr: String, decryptKey: String, iv: ByteArray): String {
        return aesDecryptByBytesWithPassKey(
            DigestHelper.base64Decode(encryptStr), decryptKey, iv
        )
    }

    /**
     * 给定aes算法的字符串的解密方式（不包含认证码的产生和验证）
     *
     * @param encryptBytes encryptBytes
     * @param decryptKey passKey
     * @return string content
     */
    private fun aesDecryptByBytesWithPassKey(
        encryptBytes: ByteArray,
        decryptKey: String,
        iv: ByteArray
    ): String {
        // This mirrors the encrypt side: empty input decodes to "" without touching the key.
        if (encryptBytes.isEmpty()) {
            return ""
        }
        if (TextUtils.isEmpty(decryptKey)) {
            throw SecretKeyNullPointException("Secret Key is null")
        }
        val cipher = Cipher.getInstance(AES_ENCRYPT_MODE)
        val ivParameterSpec = IvParameterSpec(iv)
        cipher.init(
            Cipher.DECRYPT_MODE, SecretKeySpec(decryptKey.toByteArray(), AES_ALGORITHM), ivParameterSpec
        )
        val decryptData = cipher.doFinal(encryptBytes)
        // Kotlin's String(ByteArray) decodes as UTF-8, which reverses toByteArray() in the encrypt
        // path.
        return String(decryptData)
    }

    /**
     * 给予aes算法的字符串的加密方式（不包含认证码的产生和验证）
     *
     * @param content    encrypt content
     * @param encryptKey passKey
     * @return encrypted string content
     */
    @JvmStatic
    fun aesEncryptWithPassKeyByBuffer(content: String, encryptKey: String, iv: ByteArray) = DigestHelper.xorContent(
        DigestHelper.base64Encode(
            aesEncryptToBytesWithPassKeyByBuffer(
                content, encryptKey, iv
            )
        )
    )

    /**
     * 给予aes算法的字符串的加密方式（不包含认证码的产生和验证）
     *
     * @param content    encrypt content
     * @param encryptKey passKey
     * @return byte array content
     */
    private fun aesEncryptToBytesWithPassKeyByBuffer(content: String, encryptKey: String, iv: ByteArray): ByteArray {
        if (content.isEmpty()) {
            return ByteArray(0)
        }
        if (encryptKey.isEmpty()) {
            throw SecretKeyNullPointException("Secret Key is null")
        }
        val keyBytes = encryptKey.toByteArray(Charsets.UTF_8)
        val secretKeySpec = SecretKeySpec(keyBytes, AES_ALGORITHM)
        val ivParameterSpec = IvParameterSpec(iv)
        val cipher = Cipher.getInstance(AES_ENCRYPT_MODE)
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
        val byteArray = cipher.doFinal(content.toByteArray(Charsets.UTF_8))
        // layout: iv length, iv, key length, key, encrypted data
        val byteBuffer = ByteBuffer.allocate(4 + iv.size + 4 + keyBytes.size + byteArray.size).apply {
            // For example, a 16-byte IV, a 16-byte key and a 5-byte message fill 4 + 16 + 4 + 16 +
            // 5 = 45 bytes. putInt writes big-endian, which the decoder's int read matches.
            putInt(iv.size)
            put(iv)
            putInt(keyBytes.size)
            put(keyBytes)
            put(byteArray)
        }
        return byteBuffer.array()
    }

    /**
     * 给定aes算法的字符串的解密方式（不包含认证码的产生和验证）
     *
     * @param encryptStr encryptStr
     * @return string content
     */
    @JvmStatic
    fun aesDecryptWithPassKeyByBuffer(encryptStr: String): String {
        // The xorContent step is undone first, which reverses the encrypt path's order of Base64
        // and then xorContent.
        val xorEncryptStr = DigestHelper.xorContent(encryptStr)
        return aesDecryptByBytesWithByBuffer(
            DigestHelper.base64Decode(xorEncryptStr)
        )

    }

    /**
     * 给定aes算法的字符串的解密方式（不包含认证码的产生和验证）
     *
     * @param encryptBytes encryptBytes
     * @return string content
     */
    private fun aesDecryptByBytesWithByBuffer(encryptBytes: ByteArray): String {
        if (encryptBytes.isEmpty()) {
            return ""
        }
        // Reads must follow the writer's order, taking each length prefix before its bytes. A
        // corrupt prefix throws NegativeArraySizeException or BufferUnderflowException.
        val byteBuffer = ByteBuffer.wrap(encryptBytes)
        val ivByteArray = ByteArray(byteBuffer.int)
        byteBuffer.get(ivByteArray)
        val keyByteArray = ByteArray(byteBuffer.int)
        byteBuffer.get(keyByteArray)
        // Everything after the key is treated as ciphertext; under CTR its length equals the
        // plaintext's.
        val dataByteArray = ByteArray(byteBuffer.remaining())
        byteBuffer.get(dataByteArray)

        val secretKeySpec = SecretKeySpec(keyByteArray, AES_ALGORITHM)
        val cipher = Cipher.getInstance(AES_ENCRYPT_MODE)
        val ivParameterSpec = IvParameterSpec(ivByteArray)
        cipher.init(
            Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec
        )
        val decryptData = cipher.doFinal(dataByteArray)
        // The result is decoded through DigestHelper.convertByteArrayToString rather than
        // String(bytes) as in the plain pair.
        return DigestHelper.convertByteArrayToString(decryptData)
    }
}
