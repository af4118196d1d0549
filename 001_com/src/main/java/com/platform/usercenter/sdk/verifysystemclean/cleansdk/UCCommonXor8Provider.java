/*
 * Reverses single-byte XOR encoding by reapplying AcXORUtils.encrypt with key 8, since XOR undoes
 * itself.
 */
package com.platform.usercenter.sdk.verifysystemclean.cleansdk;

public class UCCommonXor8Provider {

    public static final int XOR_ENCRYPT_K = 0x8;

    public static String getNormalStrByDecryptXOR8(String str) {
        return AcXORUtils.encrypt(str, XOR_ENCRYPT_K);
    }

}
