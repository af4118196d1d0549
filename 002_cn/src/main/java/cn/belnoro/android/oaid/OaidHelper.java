/*
 * Saves an OAID under PrefKey.OAID in one GeneralStore, which is created lazily on first use and
 * shared by later calls.
 */
package cn.belnoro.android.oaid;

import android.content.Context;
import android.text.TextUtils;

import cn.belnoro.android.prefs.GeneralStore;
import cn.belnoro.android.prefs.PrefKey;

/**
 * Keeps the OAID the host app hands over, in the SDK's general store.
 */
public final class OaidHelper {

    /**
     * Built on the application context, so no Activity context is held by this static field.
     */
    private static GeneralStore store;

    private OaidHelper() {
    }

    /**
     * Synchronized, so two threads calling it for the first time do not build two stores.
     */
    private static synchronized GeneralStore getStore(Context context) {
        if (store == null) {
            store = new GeneralStore(context.getApplicationContext());
        }
        return store;
    }

    public static void setOaid(Context context, String oaid) {
        // A null context or an empty id is dropped without touching the store.
        if (context == null || TextUtils.isEmpty(oaid)) {
            return;
        }
        getStore(context).setValue(PrefKey.OAID, oaid);
    }
}
