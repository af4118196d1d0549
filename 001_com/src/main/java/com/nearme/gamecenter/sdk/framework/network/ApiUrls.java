/*
 * Builds every server address once, when this class is first initialised, by joining the host from
 * readHost with a fixed "/sdk/..." path. HOST comes from a method call, so it is not a
 * compile-time constant. Every address built from it is therefore computed when this class is
 * first touched, not copied into callers, and changing the system property afterwards has no
 * effect. Most addresses are public constants read directly. The pre-order and renew-order
 * addresses are private and reached only through their getters. All state is static and the class
 * cannot be instantiated.
 */
package com.nearme.gamecenter.sdk.framework.network;

/**
 * Addresses of the game-centre server. The host comes from the system property
 * "gcsdk.server.host" (scheme, host and port, e.g. "http://127.0.0.1:8080"), read once when this
 * class is first used; without it the default host is used.
 */
public final class ApiUrls {
    /**
     * Name of the system property that readHost looks up. It is a plain string constant, so it
     * already holds its value when readHost runs during static initialisation.
     */
    private static final String HOST_PROPERTY = "gcsdk.server.host";
    /**
     * Returned by readHost when the property is unset, empty or only whitespace. As a string
     * literal it is a compile-time constant, so other classes that read it get the value copied
     * in.
     */
    public static final String DEFAULT_HOST = "https://api.example";
    /**
     * Must stay above every address built from it. Static fields are initialised in textual order,
     * so an address declared earlier would see HOST still null and begin with the text "null".
     */
    public static final String HOST = readHost();

    /**
     * Each address is HOST followed by one "/sdk/" path. Because readHost drops a trailing slash,
     * a property of "<host>/" still gives "<host>/sdk/amber-act" with a single slash between the
     * parts.
     */
    public static final String AMBER_ACT_URL = HOST + "/sdk/amber-act";
    public static final String AMBER_PRIVILEGE_URL = HOST + "/sdk/amber-privilege";
    public static final String AMBER_WELFARE_URL = HOST + "/sdk/amber-welfare";
    public static final String ASSET_MOVE_AUTH_TICKET_URL = HOST + "/sdk/asset-move-auth-ticket";
    public static final String ASSET_MOVE_AUTH_URL = HOST + "/sdk/asset-move-auth";
    public static final String CERTIFICATION_WELFARE_URL = HOST + "/sdk/certification-welfare";
    public static final String CHANNEL_REPORT_URL = HOST + "/sdk/channel-report";
    public static final String COMPLEX_POPUP = HOST + "/sdk/complex-popup";
    public static final String EXCHANGE_GIFT_URL = HOST + "/sdk/exchange-gift";
    public static final String EXIT_POPUP_URL = HOST + "/sdk/exit-popup";
    public static final String FACE_SCAN_COUNT_URL = HOST + "/sdk/face-scan-count";
    public static final String FACE_SCAN_SESSION_URL = HOST + "/sdk/face-scan-session";
    public static final String FACE_SCAN_TICKET_URL = HOST + "/sdk/face-scan-ticket";
    public static final String FILE_UPLOAD_URL = HOST + "/sdk/file-upload";
    public static final String GAME_ASSET_URL = HOST + "/sdk/game-asset";
    public static final String GAME_DATA_UPLOAD = HOST + "/sdk/game-data-upload";
    public static final String GAME_MESSAGE_URL = HOST + "/sdk/game-message";
    public static final String HEYTAP_GAME_VIP_URL = HOST + "/sdk/heytap-game-vip";
    public static final String HIGH_PRIORITY_POPUP = HOST + "/sdk/high-priority-popup";
    public static final String LATEST_GAME_ACCOUNTS_URL = HOST + "/sdk/latest-game-accounts";
    public static final String MONTH_REBATE_DELETE = HOST + "/sdk/month-rebate-delete";
    public static final String MSG_TIP_LIST_URL = HOST + "/sdk/msg-tip-list";
    public static final String MSP_DOWNLOAD_URL = HOST + "/sdk/msp-download";
    public static final String NOTICE_RED_DOT_REPORT_URL = HOST + "/sdk/notice-red-dot-report";
    public static final String OBJECT_POST_URL = HOST + "/sdk/object-post";
    public static final String PAY_LOCK_URL = HOST + "/sdk/pay-lock";
    public static final String PKG_NAME_URL = HOST + "/sdk/pkg-name";
    public static final String POINT_URL = HOST + "/sdk/point";
    public static final String POPUP_PREFERENCE = HOST + "/sdk/popup-preference";
    public static final String REBATE_URL = HOST + "/sdk/rebate";
    public static final String REDDOT_URL = HOST + "/sdk/reddot";
    public static final String SDK_RESOURCE_URL = HOST + "/sdk/sdk-resource";
    public static final String SIGNIN_INDEX_ALT_URL = HOST + "/sdk/signin-index-alt";
    public static final String SIGNIN_INDEX_URL = HOST + "/sdk/signin-index";
    public static final String SIGNIN_LOTTERY_URL = HOST + "/sdk/signin-lottery";
    public static final String SIGN_IN_STATUS_URL = HOST + "/sdk/sign-in-status";
    public static final String SINGLE_ORDER_URL = HOST + "/sdk/single-order";
    public static final String TREASURE_BOX_AWARD_URL = HOST + "/sdk/treasure-box-award";
    public static final String UPDATE_POST_URL = HOST + "/sdk/update-post";
    public static final String URL_ACTIVITY_RANK = HOST + "/sdk/activity-rank";
    public static final String URL_FACE_RECOGNITION = HOST + "/sdk/face-recognition";
    public static final String URL_FAQ = HOST + "/sdk/faq";
    public static final String URL_GET_GENDER = HOST + "/sdk/get-gender";
    public static final String URL_GET_MAINLAND_ACCOUNT_QUERY_ROLE = HOST + "/sdk/get-mainland-account-query-role";
    public static final String URL_GET_OPERATIONS_POPUP_WITH_PRIORITY = HOST + "/sdk/get-operations-popup-with-priority";
    public static final String URL_GET_OVERLAY_PERMISSION_GUIDE_DIALOG_DATA = HOST + "/sdk/get-overlay-permission-guide-dialog-data";
    public static final String URL_GET_RED_ENVELOPE_BIND_ACCOUNT = HOST + "/sdk/get-red-envelope-bind-account";
    public static final String URL_GET_VOUCHER_CLASSIFY_LIST = HOST + "/sdk/get-voucher-classify-list";
    public static final String URL_INTIMATE_PAY = HOST + "/sdk/intimate-pay";
    public static final String URL_NATIONAL_REAL_NAME_AUTH = HOST + "/sdk/national-real-name-auth";
    public static final String URL_NAVIGATION = HOST + "/sdk/navigation";
    public static final String URL_POST_ORDER_WHITE_LIST = HOST + "/sdk/post-order-white-list";
    public static final String URL_POST_PC_PAY = HOST + "/sdk/post-pc-pay";
    public static final String URL_PUSH_AWARD = HOST + "/sdk/push-award";
    public static final String URL_PUSH_RESOURCE = HOST + "/sdk/push-resource";
    public static final String URL_RANK_AWARD = HOST + "/sdk/rank-award";
    public static final String URL_REAL_NAME_AUTH = HOST + "/sdk/real-name-auth";
    public static final String URL_REAL_NAME_POPUP = HOST + "/sdk/real-name-popup";
    public static final String URL_RISK_CAPTCHA_CHECK = HOST + "/sdk/risk-captcha-check";
    public static final String URL_ROLE_RANK_LIST = HOST + "/sdk/role-rank-list";
    public static final String URL_SDK_PRIVILEGE = HOST + "/sdk/sdk-privilege";
    public static final String URL_TRIBE = HOST + "/sdk/tribe";
    public static final String URL_TWICE_REAL_NAME_AUTH = HOST + "/sdk/twice-real-name-auth";
    public static final String URL_UPGRADE = HOST + "/sdk/upgrade";
    public static final String URL_VOUCHER_PAGE_NOTICES = HOST + "/sdk/voucher-page-notices";
    public static final String URL_VOUCHER_SCOPE = HOST + "/sdk/voucher-scope";
    public static final String URL_VOUCHER_SHOP = HOST + "/sdk/voucher-shop";
    public static final String URL_VOUCHER_SHOP_ROUND = HOST + "/sdk/voucher-shop-round";
    public static final String VIP_DETAIL_URL = HOST + "/sdk/vip-detail";
    public static final String adUrl = HOST + "/sdk/ad";
    public static final String firstOrderUrl = HOST + "/sdk/first-order";
    public static final String orderStatusUrl = HOST + "/sdk/order-status";
    public static final String payLinkUrl = HOST + "/sdk/pay-link";
    public static final String payResultUrl = HOST + "/sdk/pay-result";
    public static final String payType2PreOrderUrl = HOST + "/sdk/pay-type-2-pre-order";
    public static final String riskUrl = HOST + "/sdk/risk";

    /**
     * This group follows the same HOST plus "/sdk/" pattern. Its order relative to the first group
     * does not matter, since each address depends only on HOST.
     */
    public static final String ACCOUNT_SHARING_FACE_SCAN_URL = HOST + "/sdk/account-sharing-face-scan";
    public static final String ACCOUNT_SHARING_POPUP_URL = HOST + "/sdk/account-sharing-popup";
    public static final String AD_RES_URL = HOST + "/sdk/ad-res";
    public static final String SDK_SWITCH_URL = HOST + "/sdk/sdk-switch";
    public static final String MARQUEE_NOTICE_URL = HOST + "/sdk/marquee-notice";
    public static final String MY_VOUCHERS_URL = HOST + "/sdk/my-vouchers";
    public static final String VOUCHER_LIST_URL = HOST + "/sdk/voucher-list";
    public static final String NOTICE_URL = HOST + "/sdk/notice";
    public static final String ORDER_LIST_URL = HOST + "/sdk/order-list";
    public static final String PAY_GUIDE_INFO_URL = HOST + "/sdk/pay-guide-info";
    public static final String PAY_GUIDE_RESULT_URL = HOST + "/sdk/pay-guide-result";
    public static final String RED_PACKET_URL = HOST + "/sdk/red-packet";
    public static final String SIGN_IN_POINT_URL = HOST + "/sdk/sign-in-point";
    public static final String SPLASH_NOTICE_URL = HOST + "/sdk/splash-notice";
    public static final String TASK_RECEIVE_URL = HOST + "/sdk/task-receive";
    public static final String USER_INFORMATION_URL = HOST + "/sdk/user-information";
    public static final String VIP_INFO_URL = HOST + "/sdk/vip-info";
    public static final String VIP_LEVEL_URL = HOST + "/sdk/vip-level";
    public static final String AD_INFO_URL = HOST + "/sdk/ad-info";
    public static final String PC_LOGIN_URL = HOST + "/sdk/pc-login";
    public static final String USER_REAL_NAME_INFO_URL = HOST + "/sdk/user-real-name-info";
    public static final String PLAYER_INFO_REPORT_URL = HOST + "/sdk/player-info-report";

    /** Query part added to the risk-verify page's address. */
    public static final String RISK_VERIFY_PARAM = "source=sdk";

    /**
     * Private, so callers reach these through getPreOrderUrl and getRenewOrderUrl. Both are still
     * fixed once HOST has been read.
     */
    private static final String PRE_ORDER_URL = HOST + "/sdk/pre-order";
    private static final String RENEW_ORDER_URL = HOST + "/sdk/renew-order";

    /**
     * No instances: every member is static.
     */
    private ApiUrls() {
    }

    /**
     * Runs exactly once, while HOST is being initialised. Later calls to System.setProperty
     * therefore never reach any address in this class.
     */
    private static String readHost() {
        String host = System.getProperty(HOST_PROPERTY);
        // An unset, empty or whitespace-only property falls back to DEFAULT_HOST. Every later step
        // works on a non-null string, so HOST is never null.
        if (host == null || host.trim().isEmpty()) {
            return DEFAULT_HOST;
        }
        // Trimming comes before the slash check, so " X/ " becomes "X/" and then "X". Only one
        // trailing slash is removed: "X//" gives "X/", and a property of just "/" gives an empty
        // host.
        host = host.trim();
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /**
     * Both getters return values fixed at class initialisation, so each call returns the same
     * string.
     */
    public static String getPreOrderUrl() {
        return PRE_ORDER_URL;
    }

    public static String getRenewOrderUrl() {
        return RENEW_ORDER_URL;
    }
}
