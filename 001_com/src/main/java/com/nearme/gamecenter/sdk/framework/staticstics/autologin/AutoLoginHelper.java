/*
 * Computes the autoLogin statistics flag. Two hard-coded package names always get "1"; other
 * packages get "1" or "0" from the stored auto-login switch, and any error yields "0".
 */
package com.nearme.gamecenter.sdk.framework.staticstics.autologin;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;

public class AutoLoginHelper {

    public static final String getAutoLoginFlag() {

        try {
            String pkgName = ScreenUtil.getPackageName();
            if("com.netease.mrzh.nearme.gamecenter".equals(pkgName)){
                return "1";
            }

            if("com.happyelements.AndroidAnimal".equals(pkgName)){
                return "1";
            }

            SharedPrefsHelper sharedPrefsHelper = SharedPrefsHelper.getInstance();
            // A missing key defaults to true, so a switch that was never set reports "1".
            if(sharedPrefsHelper.getBoolean("SP_KEY_AUTO_LOGIN_SWITCH", true)){
                return "1";
            }
            return "0";

        } catch (Throwable e) {
            e.printStackTrace();
            return "0";
        }

    }
}
