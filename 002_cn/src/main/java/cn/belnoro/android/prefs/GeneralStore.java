/*
 * Holds identifiers and device and install state in one preferences file whose name takes no
 * ticket, so every GeneralStore instance reads and writes the same entries. As in the other
 * stores, the base constructor starts loading the file and then calls initStores, and findHolder
 * routes nine keys to their holders.
 */
package cn.belnoro.android.prefs;

import android.content.Context;

public class GeneralStore extends PrefStore {

    private UserTokenValue userToken;
    private DeviceIdValue deviceId;
    private RandomIdValue randomId;
    /**
     * This LOGIN_ID holder is backed by a different file from AnalyseStore's LOGIN_ID holder. A
     * value set through one store is not seen through the other.
     */
    private LoginIdValue loginId;
    private LastInstallValue lastInstall;
    private ClientIdValue clientId;
    private DeviceInfoUploadSuccessValue deviceInfoUploadSuccess;
    private ImeiValue imei;
    private OaidValue oaid;

    public GeneralStore(Context context) {
        super(context, "com.gravityengine.analyse");
    }

    /**
     * The order of construction here does not matter, because each holder only keeps the future
     * and does not touch the file until it is first read or written.
     */
    @Override
    protected void initStores() {
        randomId = new RandomIdValue(prefsFuture);
        loginId = new LoginIdValue(prefsFuture);
        lastInstall = new LastInstallValue(prefsFuture);
        deviceId = new DeviceIdValue(prefsFuture);
        userToken = new UserTokenValue(prefsFuture);
        clientId = new ClientIdValue(prefsFuture);
        deviceInfoUploadSuccess = new DeviceInfoUploadSuccessValue(prefsFuture);
        imei = new ImeiValue(prefsFuture);
        oaid = new OaidValue(prefsFuture);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <T> PrefValue<T> findHolder(PrefKey key) {
        switch (key) {
            case DEVICE_ID:
                return (PrefValue<T>) deviceId;
            case RANDOM_ID:
                return (PrefValue<T>) randomId;
            case LOGIN_ID:
                return (PrefValue<T>) loginId;
            case LAST_INSTALL:
                return (PrefValue<T>) lastInstall;
            case USER_TOKEN:
                return (PrefValue<T>) userToken;
            case CLIENT_ID:
                return (PrefValue<T>) clientId;
            case IMEI:
                return (PrefValue<T>) imei;
            case OAID:
                return (PrefValue<T>) oaid;
            case DEVICE_INFO_UPLOAD_SUCCESS:
                return (PrefValue<T>) deviceInfoUploadSuccess;
            // Unlisted keys, such as FLUSH_SIZE or OPT_OUT, return null, which PrefStore treats as
            // an unknown key.
            default:
                return null;
        }
    }
}
