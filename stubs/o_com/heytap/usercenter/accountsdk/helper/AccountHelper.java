/*
 * Stand-in for the account SDK's helper (outside library): the user-center app's version is read
 * from the package manager, 0 when the app is not installed; the calling app is described from its
 * own package.
 */
package o_com.heytap.usercenter.accountsdk.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import o_com.heytap.usercenter.accountsdk.AppInfo;

public final class AccountHelper {
    private static final String[] USER_CENTER_PACKAGES = {"com.heytap.usercenter", "com.oppo.usercenter"};

    private AccountHelper() {
    }

    public static int getUserCenterVersionCode(Context context) {
        PackageInfo info = getUserCenterPackage(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The installed user-center app's package name, "" when none is installed. */
    public static String getUserCenterPackageName(Context context) {
        PackageInfo info = getUserCenterPackage(context);
        return info == null ? "" : info.packageName;
    }

    private static PackageInfo getUserCenterPackage(Context context) {
        if (context == null) {
            return null;
        }
        for (String pkg : USER_CENTER_PACKAGES) {
            try {
                return context.getPackageManager().getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException ignored) {
                // try the next name
            }
        }
        return null;
    }

    /** The calling app, described for the user-center app: its app code, package and version. */
    public static AppInfo getAppInfo(Context context, String appCode) {
        AppInfo info = new AppInfo();
        info.appCode = appCode;
        if (context != null) {
            info.packageName = context.getPackageName();
            try {
                PackageInfo pkg = context.getPackageManager().getPackageInfo(info.packageName, 0);
                info.versionName = pkg.versionName;
                info.versionCode = pkg.versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
                // the version stays unset
            }
        }
        return info;
    }
}
