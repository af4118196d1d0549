/*
 * Declares a shield screen tied to a lock type. setSheildData fills in its title, package, type
 * and cancel text, showShieldAty and hideShieldAty toggle it, and the execProcess overloads run
 * the flow.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

import android.content.Context;

public interface LockShieldInterface {
    /**
     * Lock types 0 to 8, each distinct and consecutive; setSheildData and one execProcess overload
     * take such an int as lockType.
     */
    int TYPE_NONE = 0;
    int TYPE_NORMAL = 1;
    int TYPE_NET_ERROR = 2;
    int TYPE_SIGN_ERROR = 3;
    int TYPE_DEVICE_EXCEEDED = 4;
    int TYPE_UNKNOWN_ERROR = 5;
    int TYPE_DTO_ERROR = 6;
    int TYPE_IMEI_IS_NULL = 7;
    int TYPE_SSOID_IS_NULL =8;

    void pullFullScreenAdData(Context context, Context hostContext);

    void checkForegroundAd(Context context);

    void setSheildData(String title, String pgkName, int lockType,
                       String cancelButtonText);

    boolean sheildIsShowing();

    void showShieldAty(Context context);

    void hideShieldAty(Context context);

    void execProcess(int orientation, Context hostContext,
                     boolean needPay);

    void saveCahceResult();

    boolean needPayLocal();

    /**
     * Overload that takes the lock type and an opening type first, unlike the orientation-based
     * form above.
     */
    void execProcess(int lockType, int openingType, Context context, boolean isSimpleMode);

    boolean isLockDialogShowing();
}
