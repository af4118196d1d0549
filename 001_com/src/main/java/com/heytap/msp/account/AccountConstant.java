/*
 * Groups the account module's fixed values into nested holder classes. They cover string result
 * codes for sign-in, an auth scope, integer request result codes, SDK minimum versions,
 * method-name strings, a logout action and verification keys. There is no logic here. Each nested
 * class is a non-static inner class that holds only compile-time constants, so every value is read
 * as AccountConstant.Inner.NAME without any instance.
 */
package com.heytap.msp.account;

public class AccountConstant {

    /**
     * String result codes carried in SignInAccount.resultCode. AccountWrapper.getSignInAccount
     * writes the literal "1001", the same value as ACCOUNT_NOT_LOGIN, when no account comes back.
     */
    public class SignInAccountResultCode {

        public static final String ACCOUNT_EXCEPTION = "3013";

        public static final String ACCOUNT_LOGIN_FAILED = "1002";

        public static final String ACCOUNT_NOT_LOGIN = "1001";

        public static final String GET_CACHE_USER_INFO_SUCCESS = "2000";

        public static final String GET_REMOTE_DATA_FAILED = "1004";

        public static final String GET_USER_INFO_SUCCESS = "1000";

        public static final String NETWORK_EXCEPTION = "2001";

        public static final String OPERATION_FAILED = "1003";

        public static final String TOKEN_INVALID = "3040";

        public static final String USERID_NOT_EXIST = "3031";

    }

    public class AuthScope {

        public static final String AUTH_SCOPE_PROFILE = "profile";

    }

    /**
     * Integer request outcomes, all eight digits long and beginning with 3000. REQ_TOKEN_NOT_EXIST
     * ends in 3040, the same digits as the string code TOKEN_INVALID.
     */
    public class UserEntityResult {

        public static final int REQ_APK_NOT_EXIST = 30001007;

        public static final int REQ_CANCEL = 30001004;

        public static final int REQ_EXCEPTION = 30001006;

        public static final int REQ_FAILED = 30001002;

        public static final int REQ_OCCUPY = 30001005;

        public static final int REQ_SUCCESS = 30001001;

        public static final int REQ_PARAM_ERROR = 30001102;

        public static final int REQ_TOKEN_NOT_EXIST = 30003040;

        public static final int REQ_LOW_VERSION_SDK = 30003041;

        public static final int REQ_NONE_ACCOUNT = 30003042;

        public static final int REQ_USER_CENTER_NOT_EXIST = 30003043;

        public static final int REQ_NO_SUPPORT_ACCOUNT = 30003044;

        public static final int REQ_NO_SUPPORT_ACCOUNT_NAME = 30003045;

        public static final int REQ_NOT_SHOW_LOGIN_PAGE = 30003046;

    }

    /**
     * Minimum module and app requirements, each given both as an integer code and as a dotted
     * version name.
     */
    public class SdkInfo {

        public static final String BIZ_NO = "1000002";

        public static final int MODULE_MIN_CODE = 1;

        public static final String MODULE_MIN_VERSION = "1.0.1";

        public static final int APP_MIN_CODE = 1050000;

        public static final String APP_MIN_VERSION = "1.5.0";

    }

    /**
     * Method-name strings. Many equal the names of AccountWrapper's interface methods, but
     * START_ACCOUNT_SETTINGS_ACTIVITY holds "startAccountSettingActivity" without the plural, and
     * REQ_RE_SIGN_IN differs in case from reqReSignin. Code matching on names must use the values,
     * not the constant names.
     */
    public class MethodName {
        public static final String ACCOUNT_REQ_RE_SIGN_IN = "accountReqReSignIn";
        public static final String ACCOUNT_REQ_TOKEN = "accountReqToken";
        public static final String GET_ACCOUNT_ENTITY = "getAccountEntity";
        public static final String GET_ACCOUNT_INFO = "getAccountInfo";
        public static final String GET_ACCOUNT_NAME = "getAccountName";
        public static final String GET_ACCOUNT_RESULT = "getAccountResult";
        public static final String GET_SIGN_IN = "getSignIn";
        public static final String START_ACCOUNT_SETTINGS_ACTIVITY = "startAccountSettingActivity";

        public static final String GET_TOKEN = "getToken";
        public static final String GET_USER_NAME = "getUserName";
        public static final String IS_LOGIN = "isLogin";
        public static final String IS_SUPPORT_ACCOUNT_COUNTRY = "isSupportAccountCountry";
        public static final String REQ_ACCOUNT_COUNTRY = "reqAccountCountry";
        public static final String REQ_LOGOUT = "reqLogout";
        public static final String REQ_RE_SIGN_IN = "reqReSignIn";
        public static final String REQ_SIGN_IN_ACCOUNT = "reqSignInAccount";
        public static final String REQ_START_VERIFY = "reqStartVerify";
        public static final String REQ_TOKEN = "reqToken";

    }

    /**
     * Action strings are compared exactly, so this value must stay identical wherever the logout
     * action is sent or filtered.
     */
    public class Receiver {

        public static final String LOGOUT_ACTION = "com.heytap.msp.usercenter.account_logout";

    }

    public class VerifyConstant{
        public static final String COMPLETE_TYPE = "COMPLETE_TYPE";
        /**
         * Unlike VERIFY_TYPE and COMPLETE_TYPE, whose values repeat their own names, this key's
         * value is a longer string, so readers of the extra must use the constant rather than its
         * name.
         */
        public static final String VERIFY_RESULT_KEY = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";
        public static final String VERIFY_TYPE = "VERIFY_TYPE";
    }

}
