/*
 * Reads a device identifier from the vendor's device-ID service through a raw binder call. getOaid
 * names the service by package and class, with no action, and binds. It takes the binder from
 * OaidServiceConnection, queries it through SamsungIdStub and unbinds, so each call repeats the
 * bind. Any throwable is logged and results in null.
 */
package cn.belnoro.android.oaid.vendor;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import cn.belnoro.android.oaid.DeviceIdProvider;
import cn.belnoro.android.utils.GELog;

/**
 * Samsung 的 OAID 提供类。
 */
class SamsungProvider implements DeviceIdProvider {

    private final Context context;
    private final OaidServiceConnection connection;

    public SamsungProvider(Context context) {
        this.context = context;
        connection = new OaidServiceConnection();
    }

    @Override
    public boolean isSupported() {
        // Always true; an absent service is only detected when the bind in getOaid fails.
        return true;
    }

    @Override
    public String getOaid() {
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");

        String oaid = null;
        try {
            boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            // When the bind fails nothing is held, so unbinding is skipped and null is returned.
            if (result) {
                IBinder binder = OaidServiceConnection.awaitBinder();
                if (binder != null) {
                    SamsungIdStub stub = new SamsungIdStub(binder);
                    oaid = stub.getDeviceId();
                }
                // Unbinding follows any successful bind, whether or not a binder or an ID was
                // obtained.
                context.unbindService(connection);
            }
        } catch (Throwable e) {
            GELog.e("GE.SamsungImpl", e.getMessage());
        }
        return oaid;
    }

    static class SamsungIdStub implements IInterface {

        private final IBinder binder;

        public SamsungIdStub(IBinder binder) {
            this.binder = binder;
        }

        /**
         * Only the interface token is written before synchronous transaction 1. The reply is read
         * as an exception header and then one string, so a remote exception is caught, logged, and
         * leaves the result null. Both parcels are recycled in finally on every path.
         */
        public String getDeviceId() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                GELog.e("GE.SamsungImpl", e.getMessage());
            } finally {
                reply.recycle();
                data.recycle();
            }
            return result;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }

}
