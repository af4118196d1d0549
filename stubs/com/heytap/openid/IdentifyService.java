/*
 * Stand-in for the device's open-id system service (a vendor device service, not the real one).
 * Its binder answers the id query the way the device's service does: transaction 1 with interface
 * token "com.heytap.openid.IOpenID", then the caller's package, its signature digest and the
 * feature name ("OUID", "DUID", "GUID", "AUID"). The ids are the device's own: each one is kept in
 * this service's preference file "openid_device_ids" under its feature name; one not yet there is
 * made once (a random UUID) and kept, as the device does. An empty package or signature gets no id.
 */
package com.heytap.openid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.UUID;

public class IdentifyService extends Service {

    private static final String DESCRIPTOR = "com.heytap.openid.IOpenID";
    public static final String PREFS = "openid_device_ids";

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String pkg = data.readString();
            String sign = data.readString();
            String feature = data.readString();
            reply.writeNoException();
            reply.writeString(queryId(pkg, sign, feature));
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    String queryId(String pkg, String sign, String feature) {
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(feature)) {
            return null;
        }
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (IdentifyService.class) {
            String id = prefs.getString(feature, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                prefs.edit().putString(feature, id).commit();
            }
            return id;
        }
    }
}
