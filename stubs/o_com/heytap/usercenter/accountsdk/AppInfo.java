/*
 * Stand-in for the account SDK's app description (outside library): which app asks the
 * user-center app for an account screen, sent along as JSON.
 */
package o_com.heytap.usercenter.accountsdk;

public class AppInfo {
    public String appCode;
    public String packageName;
    public String versionName;
    public int versionCode;

    public String getAppCode() {
        return appCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
