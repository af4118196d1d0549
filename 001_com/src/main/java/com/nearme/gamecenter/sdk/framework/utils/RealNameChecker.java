package com.nearme.gamecenter.sdk.framework.utils;

/**
 * Checks the format of a real name and an id-card number typed on the real-name screens.
 */
public class RealNameChecker {
    public static final RealNameChecker checker = new RealNameChecker();

    public boolean isValidName(String name) {
        return name != null && StringUtil.isValidName(name);
    }

    public boolean isValidIdCard(String idCard) {
        return idCard != null && StringUtil.isValidIdCard(idCard);
    }
}
