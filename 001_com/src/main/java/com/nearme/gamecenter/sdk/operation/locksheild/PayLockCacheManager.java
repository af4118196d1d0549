/*
 * Remembers locally that the current account has paid for the current game. saveCacheResult stores
 * a digest of a key built from the login uid and ScreenUtil.gameKey in shared preferences.
 * isPayedCache recomputes that digest and compares it with the stored value. Both sides go through
 * getCacheKey and encodeSha1, so changing either makes earlier saved results stop matching.
 */
package com.nearme.gamecenter.sdk.operation.locksheild;

import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;

import java.security.MessageDigest;

/**
 * 支付锁结果缓存管理
 */
public class PayLockCacheManager {

    /**
     * The old entry is removed before the new digest is written, so only the last saved key is
     * kept.
     */
    public static void saveCacheResult() {
        SharedPrefsHelper.getInstance().remove("SP_KEY_PAY_LOCK_RESULT");
        String value = encodeSha1(getCacheKey());
        SharedPrefsHelper.getInstance().putString("SP_KEY_PAY_LOCK_RESULT", value);

        ExceptionLogger.log("PayLockCacheManager", "saveCahceResult");
    }

    public static boolean isPayedCache() {
        long costStart = System.currentTimeMillis();

        String key = encodeSha1(getCacheKey());
        // TextUtils.equals reports a mismatch when nothing has been stored yet and the computed
        // string is non-null.
        boolean isPayed = TextUtils.equals(key, SharedPrefsHelper.getInstance().getString("SP_KEY_PAY_LOCK_RESULT"));

        long costEnd = System.currentTimeMillis();

        ExceptionLogger.log("PayLockCacheManager", "isPayedCache:"
                + isPayed + ", cost time = " + (costEnd - costStart));

        return isPayed;
    }

    private static String getCacheKey() {
        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        String key = "";
        // Without an account service or uid, the key falls back to the game key alone, so the
        // cached result is then not tied to a user.
        if (accountInterface != null && accountInterface.getGameLoginInfo().getUid() != null) {
            key = accountInterface.getGameLoginInfo().getUid() + "_" + ScreenUtil.gameKey;
        } else {
            key = ScreenUtil.gameKey;
        }
        return key;
    }

    private static String encodeSha1(String ketString) {
        StringBuilder hexString = new StringBuilder();
        // When the salt source is non-empty, the code of its last character replaces the default
        // mask value.
        int sault = 8;
        if (!TextUtils.isEmpty(ScreenUtil.getSaultSource())) {
            sault = ScreenUtil.getSaultSource().charAt(ScreenUtil.getSaultSource().length() - 1);
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(ketString.getBytes());
            byte[] messageDigest = md.digest();
            for (int i = 0; i < messageDigest.length; i++) {
                // Addition binds before &, so each byte is masked with sault + 255; toHexString
                // does not zero-pad, so the string length varies with the bytes.
                hexString.append(Integer.toHexString(messageDigest[i] & sault + 255));
            }
        } catch (Exception e) {
            // On failure, the hex built so far (possibly empty) is logged and returned.
            e.printStackTrace();
        }
        ExceptionLogger.log("PayLockCacheManager", "encode :: result = "
                + hexString.toString() + ", original = " + ketString + ", sault = " + sault);
        return hexString.toString();
    }
}
