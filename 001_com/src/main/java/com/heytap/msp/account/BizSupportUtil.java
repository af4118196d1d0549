/*
 * Answers whether account-related apps, the device brand and the MSP app's verification feature
 * are available. Candidate account package names are stored encoded, decoded through
 * UCCommonXor8Provider at each call, and checked with DeviceUtils.isSupport.
 * getSupportUcPackageName walks six candidates in a fixed order and returns the first hit or an
 * empty string, which isSupportUc turns into a boolean. Verification support runs from
 * isSupportVerify to isMspAppSupportVerify, then isHtmsSupportVerfy, getApplicationInfo and
 * finally processVerfyConfig, which reads a boolean manifest meta-data flag. All methods are
 * static and keep no state.
 */
package com.heytap.msp.account;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.DeviceUtils;
import com.heytap.msp.sdk.base.common.util.Md5Util;
import com.platform.usercenter.sdk.verifysystemclean.cleansdk.UCCommonXor8Provider;

import java.io.IOException;

public class BizSupportUtil
{
  private static final String HEYTAP_USER_CENTER_PACKAGE_NAME = "kge&`mq|ix&}{mzkmf|mz";
  private static final String HEYTAP_VIP_ACCOUNT_PACKAGE_NAME = "kge&`mq|ix&~ax";
  public static final String MSP_APP_PACK_NAME = "com.heytap.htms";
  private static final String OPLUS_ACCOUNT_PACKAGE_NAME = "kge&gxd}{&ikkg}f|";
  private static final String OPLUS_VIP_PACKAGE_NAME = "kge&gxd}{&~ax";
  private static final String OPPO_USER_CENTER_PACKAGE_NAME = "kge&gxxg&}{mzkmf|mz";
  public static final String OP_ACCOUNT_PACKAGE_NAME = "kge&gfmxd}{&ikkg}f|";
  /**
   * Same MD5 value as the third hash compared in isHeytapBrand.
   */
  private static final String OP_BRAND = "5836b6c1f251363d1ebc8e1c2e1fb9b9";
  private static final String TAG = "BizSupportUtil";

  public static ApplicationInfo getApplicationInfo(Context context, String packageName)
  {
    ApplicationInfo applicationInfo;
    try
    {
      // Without PackageManager.GET_META_DATA, metaData is null and processVerfyConfig
      // would always return false.
      applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // An unknown package is logged and turned into null, which processVerfyConfig treats as not
      // enabled.
      MspLog.e("BizSupportUtil", e);
      applicationInfo = null;
    }
    return applicationInfo;
  }

  public static String getSupportUcPackageName(Context context)
  {
    // The order of the checks sets priority. When several candidates are present, the earliest in
    // this sequence is returned, so reordering changes which package name callers get.
    String oplusAccountPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxd}{&ikkg}f|");
    MspLog.d("BizSupportUtil", "oplusAccountPkgName:" + oplusAccountPkgName);
    if (DeviceUtils.isSupport(context, oplusAccountPkgName))
      return oplusAccountPkgName;
    String ucPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&}{mzkmf|mz");
    MspLog.d("BizSupportUtil", "ucPkgName:" + ucPkgName);
    if (DeviceUtils.isSupport(context, ucPkgName))
      return ucPkgName;
    String heytapPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&`mq|ix&}{mzkmf|mz");
    MspLog.d("BizSupportUtil", "heytapPkgName:" + heytapPkgName);
    if (DeviceUtils.isSupport(context, heytapPkgName))
      return heytapPkgName;
    String heytapVipPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&`mq|ix&~ax");
    MspLog.d("BizSupportUtil", "heytapVipPkgName:" + heytapVipPkgName);
    if (DeviceUtils.isSupport(context, heytapVipPkgName))
      return heytapVipPkgName;
    String oplusVipPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxd}{&~ax");
    MspLog.d("BizSupportUtil", "oplusVipPkgName:" + oplusVipPkgName);
    if (DeviceUtils.isSupport(context, oplusVipPkgName))
      return oplusVipPkgName;
    String opPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gfmxd}{&ikkg}f|");
    MspLog.d("BizSupportUtil", "opPkgName:" + opPkgName);
    if (DeviceUtils.isSupport(context, opPkgName))
      return opPkgName;
    // An empty string when no candidate is supported; isSupportUc maps that to false.
    return "";
  }

  public static boolean hasComponentEnabled(Context context, String packageName)
  {
    int state = context.getPackageManager().getApplicationEnabledSetting(packageName);
    // Only the default and the enabled state count, so every
    // disabled state returns false. PackageManager throws IllegalArgumentException for an unknown
    // package instead of returning a state.
    if ((state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) || (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED))
      return true;
    return false;
  }

  public static boolean isHeytapBrand()
  {
    String brand = Build.BRAND;
    try
    {
      // Compare the MD5 of the upper-cased brand against the known brand hashes
      String brandMd5 = Md5Util.md5Digest(brand.toUpperCase());
      // Only the hash is compared, so any brand whose upper-cased name hashes to one of these
      // three values returns true. An IOException from the digest prints a stack trace and yields
      // false.
      return TextUtils.equals("67843bc0e7e7b09cc369beabf05e9d30", brandMd5)
          || TextUtils.equals("60c89617499cd5202c71062b5f22087d", brandMd5)
          || TextUtils.equals("5836b6c1f251363d1ebc8e1c2e1fb9b9", brandMd5);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return false;
  }

  public static synchronized boolean isHtmsSupportVerfy(Context context)
  {
    // The package literal equals MSP_APP_PACK_NAME. Being static synchronized, concurrent callers
    // take turns on the BizSupportUtil class lock.
    boolean verifyEnabled = processVerfyConfig(getApplicationInfo(context, "com.heytap.htms"));
    boolean supported = false;
    if (verifyEnabled)
      supported = true;
    return supported;
  }

  public static boolean isMspAppSupportVerify(Context context)
  {
    // Needs both DeviceUtils support for the MSP package and the verify flag in its manifest. The
    // && skips the package lookup when the first check fails.
    if ((DeviceUtils.isSupport(context, "com.heytap.htms")) && (isHtmsSupportVerfy(context)))
      return true;
    return false;
  }

  public static boolean isSupport(Context context)
  {
    // isSupportOp tests the same decoded name that getSupportUcPackageName checks last, so
    // isSupportUc is also reached for that package when isSupportOp is false.
    if ((isSupportOp(context)) || (isSupportUc(context)))
      return true;
    return false;
  }

  public static boolean isSupportHeyTapVip(Context context)
  {
    if (DeviceUtils.isSupport(context, UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&`mq|ix&~ax")))
      return true;
    return false;
  }

  public static boolean isSupportOp(Context context)
  {
    if (DeviceUtils.isSupport(context, UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gfmxd}{&ikkg}f|")))
      return true;
    return false;
  }

  public static boolean isSupportUc(Context context)
  {
    return !TextUtils.isEmpty(getSupportUcPackageName(context));
  }

  public static boolean isSupportVerify()
  {
    // Uses the context held by the BaseSdkAgent singleton, so it depends on that agent already
    // having a context.
    return isMspAppSupportVerify(BaseSdkAgent.getInstance().getContext());
  }

  private static boolean processVerfyConfig(ApplicationInfo applicationInfo)
  {
    boolean enabled = false;
    if (applicationInfo != null)
    {
      Bundle metaData = applicationInfo.metaData;
      enabled = false;
      if (metaData != null)
      {
        // A missing key reads as false through the default, and Bundle.getBoolean also returns
        // that default when the value is not a boolean.
        boolean accountVerifyEnable = applicationInfo.metaData.getBoolean("account_verify_enable", false);
        enabled = false;
        if (accountVerifyEnable)
          enabled = true;
      }
      else
      {
        MspLog.e("BizSupportUtil", "APP could not found <meta-data>");
      }
    }
    return enabled;
  }
}
