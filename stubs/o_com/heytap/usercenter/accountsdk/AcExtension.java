/*
 * Stand-in for the sign-in service's host extension (outside code).
 */
package o_com.heytap.usercenter.accountsdk;

public interface AcExtension {
    boolean isForeground();

    boolean isShowAcPage();
}
