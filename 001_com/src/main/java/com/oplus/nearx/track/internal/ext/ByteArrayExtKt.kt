/*
 * Encrypts and decrypts byte arrays with AES through javax.crypto, and joins byte arrays. Both
 * directions build the 16-byte key from a UTF-8 string in the same way. Encryption draws a fresh
 * random IV and returns it, passed through convertToHexString, beside the ciphertext; decryption
 * takes the IV from the caller. The wrappers only fix the transformation, and cipher failures are
 * logged under TrackExt and become null.
 */
package com.oplus.nearx.track.internal.ext

import com.oplus.nearx.track.internal.utils.getLogger
import com.oplus.nearx.track.internal.utils.getStackMsg

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal fun ByteArray.getAESWithCBCPKCS5Padding(key: String): Pair<ByteArray, String>? {
    return this.getAES(key, "AES/CBC/PKCS5Padding")
}

internal fun ByteArray.getAES(key: String, transformation: String): Pair<ByteArray, String>? {
    // Empty data or an empty key gives an empty pair rather than null, so null only signals a
    // cipher exception.
    if (this.isEmpty() || key.isEmpty())
        return Pair(ByteArray(0), "")
    try {
        val cipher = Cipher.getInstance(transformation)
        // The key is cut or zero-padded to 16 bytes: "abc" gives 3 bytes plus 13 zeros, and keys
        // sharing their first 16 bytes act the same.
        val keyBytes = ByteArray(16)
        val b = key.toByteArray(Charsets.UTF_8)
        var len = b.size
        if (len > keyBytes.size) len = keyBytes.size
        System.arraycopy(b, 0, keyBytes, 0, len)
        val keySpec = SecretKeySpec(keyBytes, "AES")
        // With a new IV on each call, equal inputs encrypt differently, so the returned IV string
        // is needed to decrypt.
        val iv = ByteArray(16)
        val random = SecureRandom()
        random.nextBytes(iv)
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        val result = cipher.doFinal(this)
        return Pair(result, convertToHexString(iv))
    } catch (e: Exception) {
        getLogger().e("TrackExt", "getAES， ${e.getStackMsg()}")
        return null
    }
}

internal fun ByteArray.getAESDecodeWithCTRNoPadding(key: String, iv: ByteArray?): ByteArray? {
    return getAESDecode(key, "AES/CTR/NoPadding", iv)
}

internal fun ByteArray.getAESDecodeWithCBCPKCS5Padding(key: String, iv: ByteArray?): ByteArray? {
    return getAESDecode(key, "AES/CBC/PKCS5Padding", iv)
}

internal fun ByteArray.getAESDecode(key: String, transformation: String, iv: ByteArray?): ByteArray? {
    if (this.isEmpty() || key.isEmpty())
        return ByteArray(0)
    try {
        val cipher = Cipher.getInstance(transformation)

        val keyBytes = ByteArray(16)
        val b = key.toByteArray(Charsets.UTF_8)
        var len = b.size
        if (len > keyBytes.size) len = keyBytes.size
        System.arraycopy(b, 0, keyBytes, 0, len)
        val keySpec = SecretKeySpec(keyBytes, "AES")
        // without an explicit IV the padded key bytes serve as IV
        val ivBytes = iv ?: keyBytes
        val ivSpec = IvParameterSpec(ivBytes)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
        return cipher.doFinal(this)
    } catch (e: Exception) {
        getLogger().e("TrackExt", "getAESDecode， ${e.getStackMsg()}")
        return null
    }
}

/**
 * Concatenates with this first: 3 bytes followed by 2 give 5.
 */
internal fun ByteArray.byteMerger(byte: ByteArray): ByteArray {
    val merged = ByteArray(this.size + byte.size)
    System.arraycopy(this, 0, merged, 0, this.size)
    System.arraycopy(byte, 0, merged, this.size, byte.size)
    return merged
}
