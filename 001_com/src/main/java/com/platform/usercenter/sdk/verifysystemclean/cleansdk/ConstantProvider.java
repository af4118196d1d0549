package com.platform.usercenter.sdk.verifysystemclean.cleansdk;

/**
 * The verify SDK's constant strings, kept XOR-8 encoded and decoded on each call.
 */
public final class ConstantProvider {
    private ConstantProvider() {
    }

    public static String getProviderNameAppCodXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("ixxKglm");
    }

    public static String getProviderSecreXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("{mkzmCmq");
    }

    public static String getExtraNameAppInfoXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("mp|ziWik|agfWixxafngWcmq");
    }

    public static String getVerifyActionStr() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&xdi|ngze&}{mzkmf|mz&{inm&kgf|iafmz");
    }

    public static String getPackageNameNewUserCenterXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxd}{&~ax");
    }

    public static String getACPackageName() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxd}{&ikkg}f|");
    }

    public static String getOPPackageName() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gfmxd}{&ikkg}f|");
    }
}
