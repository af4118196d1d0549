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
  /**
   * Except for MSP_APP_PACK_NAME, these package names are stored encoded and decoded with
   * UCCommonXor8Provider before use. The methods repeat the encoded literals inline, so change a
   * constant and its inline copies together.
   */
  private static final String HEYTAP_USER_CENTER_PACKAGE_NAME = "kge&`mq|ix&}{mzkmf|mz";
  private static final String HEYTAP_VIP_ACCOUNT_PACKAGE_NAME = "kge&`mq|ix&~ax";
  public static final String MSP_APP_PACK_NAME = "com.heytap.htms";
  private static final String OPLUS_ACCOUNT_PACKAGE_NAME = "kge&gxd}{&ikkg}f|";
  private static final String OPLUS_VIP_PACKAGE_NAME = "kge&gxd}{&~ax";
  private static final String OPPO_USER_CENTER_PACKAGE_NAME = "kge&gxxg&}{mzkmf|mz";
  public static final String OP_ACCOUNT_PACKAGE_NAME = "kge&gfmxd}{&ikkg}f|";
  private static final String OP_BRAND = "5836b6c1f251363d1ebc8e1c2e1fb9b9";
  private static final String TAG = "BizSupportUtil";

  public static ApplicationInfo getApplicationInfo(Context paramContext, String paramString)
  {
    ApplicationInfo localApplicationInfo;
    try
    {
      // 128 is PackageManager.GET_META_DATA. Without it metaData is null, and processVerfyConfig
      // would always return false.
      localApplicationInfo = paramContext.getPackageManager().getApplicationInfo(paramString, 128);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      MspLog.e("BizSupportUtil", localNameNotFoundException);
      // A package that is not installed yields null, which processVerfyConfig treats as
      // unsupported.
      localApplicationInfo = null;
    }
    return localApplicationInfo;
  }

  public static String getSupportUcPackageName(Context paramContext)
  {
    // Candidates are tried in a fixed order, and the first one DeviceUtils.isSupport accepts wins.
    // Reordering changes the result when several are installed. If none match, the method returns
    // "", which isSupportUc reads as unsupported.
    String str1 = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxd}{&ikkg}f|");
    MspLog.d("BizSupportUtil", "oplusAccountPkgName:" + str1);
    if (DeviceUtils.isSupport(paramContext, str1))
      return str1;
    String str2 = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&}{mzkmf|mz");
    MspLog.d("BizSupportUtil", "ucPkgName:" + str2);
    if (DeviceUtils.isSupport(paramContext, str2))
      return str2;
    String str3 = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&`mq|ix&}{mzkmf|mz");
    MspLog.d("BizSupportUtil", "heytapPkgName:" + str3);
    if (DeviceUtils.isSupport(paramContext, str3))
      return str3;
    String str4 = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&`mq|ix&~ax");
    MspLog.d("BizSupportUtil", "heytapVipPkgName:" + str4);
    if (DeviceUtils.isSupport(paramContext, str4))
      return str4;
    String str5 = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxd}{&~ax");
    MspLog.d("BizSupportUtil", "oplusVipPkgName:" + str5);
    if (DeviceUtils.isSupport(paramContext, str5))
      return str5;
    String str6 = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gfmxd}{&ikkg}f|");
    MspLog.d("BizSupportUtil", "opPkgName:" + str6);
    if (DeviceUtils.isSupport(paramContext, str6))
      return str6;
    return "";
  }

  public static boolean hasComponentEnabled(Context paramContext, String paramString)
  {
    int i = paramContext.getPackageManager().getApplicationEnabledSetting(paramString);
    // 0 and 1 are COMPONENT_ENABLED_STATE_DEFAULT and COMPONENT_ENABLED_STATE_ENABLED, so every
    // disabled state returns false. PackageManager throws IllegalArgumentException for an unknown
    // package instead of returning a state.
    if ((i == 0) || (i == 1))
      return true;
    return false;
  }

  public static boolean isHeytapBrand()
  {
    String str1 = Build.BRAND;
    try
    {
      // Compare the MD5 of the upper-cased brand against the known brand hashes
      String str2 = Md5Util.md5Digest(str1.toUpperCase());
      return TextUtils.equals("67843bc0e7e7b09cc369beabf05e9d30", str2)
          || TextUtils.equals("60c89617499cd5202c71062b5f22087d", str2)
          || TextUtils.equals("5836b6c1f251363d1ebc8e1c2e1fb9b9", str2);
    }
    catch (IOException localIOException)
    {
      // If hashing fails, the brand is treated as not matching.
      localIOException.printStackTrace();
    }
    return false;
  }

  /**
   * Reads the account_verify_enable flag from the MSP app's meta-data while holding the class
   * lock.
   */
  public static synchronized boolean isHtmsSupportVerfy(Context paramContext)
  {
    boolean bool1 = processVerfyConfig(getApplicationInfo(paramContext, "com.heytap.htms"));
    boolean bool2 = false;
    if (bool1)
      bool2 = true;
    return bool2;
  }

  public static boolean isMspAppSupportVerify(Context paramContext)
  {
    // The install check runs first, so the package lookup is skipped when the MSP app is absent.
    if ((DeviceUtils.isSupport(paramContext, "com.heytap.htms")) && (isHtmsSupportVerfy(paramContext)))
      return true;
    return false;
  }

  public static boolean isSupport(Context paramContext)
  {
    if ((isSupportOp(paramContext)) || (isSupportUc(paramContext)))
      return true;
    return false;
  }

  public static boolean isSupportHeyTapVip(Context paramContext)
  {
    if (DeviceUtils.isSupport(paramContext, UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&`mq|ix&~ax")))
      return true;
    return false;
  }

  public static boolean isSupportOp(Context paramContext)
  {
    if (DeviceUtils.isSupport(paramContext, UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gfmxd}{&ikkg}f|")))
      return true;
    return false;
  }

  public static boolean isSupportUc(Context paramContext)
  {
    return !TextUtils.isEmpty(getSupportUcPackageName(paramContext));
  }

  public static boolean isSupportVerify()
  {
    // Relies on BaseSdkAgent already holding a context.
    return isMspAppSupportVerify(BaseSdkAgent.getInstance().getContext());
  }

  /**
   * Returns true only when the app info, its meta-data bundle and the account_verify_enable flag
   * are all present and the flag is true. A missing key defaults to false.
   */
  private static boolean processVerfyConfig(ApplicationInfo paramApplicationInfo)
  {
    boolean bool1 = false;
    if (paramApplicationInfo != null)
    {
      Bundle localBundle = paramApplicationInfo.metaData;
      bool1 = false;
      if (localBundle != null)
      {
        boolean bool2 = paramApplicationInfo.metaData.getBoolean("account_verify_enable", false);
        bool1 = false;
        if (bool2)
          bool1 = true;
      }
      else
      {
        MspLog.e("BizSupportUtil", "APP could not found <meta-data>");
      }
    }
    return bool1;
  }
}
