package cn.belnoro.android.prefs;

/**
 * Keys of the values held by the preference stores.
 */
public enum PrefKey {
    LOGIN_ID,
    IDENTIFY,
    SUPER_PROPERTIES,
    OPT_OUT,
    ENABLE,
    PAUSE_POST,
    PROFILE_SET_ONCE_PROCEED,
    FLUSH_INTERVAL,
    FLUSH_SIZE,
    DEVICE_ID,
    RANDOM_ID,
    LAST_INSTALL,
    USER_TOKEN,
    CLIENT_ID,
    IMEI,
    OAID,
    DEVICE_INFO_UPLOAD_SUCCESS
}
