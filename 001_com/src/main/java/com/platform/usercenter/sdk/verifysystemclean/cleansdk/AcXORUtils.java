package com.platform.usercenter.sdk.verifysystemclean.cleansdk;

import android.text.TextUtils;

/**
 * 单字节 XOR 加解密
 */
public class AcXORUtils {

    /**
     * 单字节 xor算法加密，key值默认是8
     *
     * @param st 需要加密的字符串
     * @return 加密之后的字符串
     */
    public static String encrypt(String st) {
        return encrypt(st, 0x8);
    }

    /**
     * 单字节 xor算法
     *
     * @param st  需要加密的字符串
     * @param key key值
     * @return 加密之后的字符串
     */
    public static String encrypt(String st, int key) {
        int i;
        int len;

        // Null and empty input both give an empty string.
        if (TextUtils.isEmpty(st)) {
            return "";
        }

        byte[] bs = st.getBytes();
        for (i = 0, len = bs.length; i < len; i++) {
            // Only the low eight bits of key matter. With key 8, byte 0x41 becomes 0x49.
            bs[i] = (byte) (bs[i] ^ key);
        }
        return new String(bs);
    }
}
