/*
 * Encrypts and decrypts strings with AES-GCM under a key kept in the Android Keystore under one
 * fixed alias, so the app never handles the raw key bytes. Encryption puts the IV chosen by the
 * cipher in front of the ciphertext, Base64-encodes the result and applies
 * DigestHelper.xorContent. Decryption undoes these steps in reverse, reads the IV back and checks
 * the GCM tag. Both directions get the key through getKey, which creates it on first use, so
 * output decrypts only while that Keystore entry exists.
 */
package com.qualevel.statistic.util

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.nio.ByteBuffer
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object AesKeyStoreHelper {

    private const val TAG = "AesKeyStoreHelper"
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    private const val alias = "PAY_KEYSTORE_CACHE"
    private const val transformation = "AES/GCM/NoPadding"
    /**
     * This is the tag length in bits, so GCM appends 128 / 8 = 16 tag bytes to each ciphertext.
     */
    private const val DEFAULT_AUTH_TAG_LEN = 128

    fun encryptBufferData(content: String): String {
        val data = content.toByteArray(Charsets.UTF_8)
        val cipher = Cipher.getInstance(transformation)
        //AndroidKeyStore如果没有找到alias就会创建一个对应的对象出来
        cipher.init(Cipher.ENCRYPT_MODE, getKey())
        // Keystore AES keys use an IV that the cipher generates at init by default, so the IV is
        // read back here and stored for decryption.
        val iv = cipher.iv
        val byteArray = cipher.doFinal(data)
        // With a 12-byte IV and a 5-byte message, the cipher gives 5 + 16 = 21 bytes, so the
        // buffer is 4 + 12 + 21 = 37 bytes.
        val byteBuffer = ByteBuffer.allocate(4 + iv.size + byteArray.size).apply {
            putInt(iv.size)
            put(iv)
            put(byteArray)
        }
        return DigestHelper.xorContent(DigestHelper.base64Encode(byteBuffer.array()))
    }

    fun decryptBufferData(encryptStr: String): String {
        val xorEncryptStr = DigestHelper.xorContent(encryptStr)
        val encryptBytes = DigestHelper.base64Decode(xorEncryptStr)
        val cipher = Cipher.getInstance(transformation)
        val key = getKey()
        val byteBuffer = ByteBuffer.wrap(encryptBytes)
        val iv = ByteArray(byteBuffer.int)
        byteBuffer.get(iv)
        val encryptData = ByteArray(byteBuffer.remaining())
        byteBuffer.get(encryptData)
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(DEFAULT_AUTH_TAG_LEN, iv))
        // doFinal throws AEADBadTagException if the data or IV was altered or the key differs.
        return DigestHelper.convertByteArrayToString(cipher.doFinal(encryptData))
    }

    private fun getKey(): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        // The Keystore must be loaded before getKey can be called; this provider takes null
        // parameters.
        keyStore.load(null)
        val secretKey = keyStore.getKey(alias, null)
        // A missing alias gives null, so the first call generates and stores a key and later calls
        // reuse it.
        if (secretKey == null) {
            val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
            keyGen.init(
                KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()
            )
            return keyGen.generateKey()
        } else {
            return secretKey as SecretKey
        }
    }
}
