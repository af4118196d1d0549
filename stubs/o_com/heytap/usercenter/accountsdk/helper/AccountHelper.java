/*
 * Stand-in for the account SDK's helper (outside library): the user-center app's version is read
 * from the package manager, 0 when the app is not installed.
 */
package o_com.heytap.usercenter.accountsdk.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AccountHelper {
    private static final String[] USER_CENTER_PACKAGES = {"com.heytap.usercenter", "com.oppo.usercenter"};

    private AccountHelper() {
    }

    public static int getUserCenterVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        for (String pkg : USER_CENTER_PACKAGES) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
                return info.versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
                // try the next name
            }
        }
        return 0;
    }
}
