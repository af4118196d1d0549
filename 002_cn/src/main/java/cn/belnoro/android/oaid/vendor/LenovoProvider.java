/*
 * Reads a device identifier from the vendor's device-ID service through a raw binder call. getOaid
 * targets the service by package and class name, with no action, and binds. It then takes the
 * binder from OaidServiceConnection, queries it through LenovoDeviceIdStub and unbinds. Every call
 * rebinds, and any throwable is logged and turned into a null result.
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
 * Lenovo 的 OAID 提供类。
 */
class LenovoProvider implements DeviceIdProvider {

    private final Context context;
    private final OaidServiceConnection connection;

    public LenovoProvider(Context context) {
        this.context = context;
        connection = new OaidServiceConnection();
    }

    @Override
    public boolean isSupported() {
        // Always true; whether the service exists is discovered only by the bind in getOaid.
        return true;
    }

    @Override
    public String getOaid() {
        String oaid = null;
        try {
            final Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            // A false result means no binding exists, so unbinding is skipped and null is
            // returned.
            final boolean bindresult = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
            if (bindresult) {
                final IBinder iBinder = OaidServiceConnection.awaitBinder();
                if (iBinder != null) {
                    final LenovoDeviceIdStub stub = new LenovoDeviceIdStub(iBinder);
                    oaid = stub.getDeviceId();
                }
                // Unbinding follows the successful bind even when no binder was obtained.
                this.context.unbindService(this.connection);
            }
        } catch (Throwable e) {
            GELog.e("GE.LenovoImpl", e.getMessage());
        }
        return oaid;
    }

    static final class LenovoDeviceIdStub implements IInterface {
        private final IBinder binder;

        private LenovoDeviceIdStub(final IBinder iBinder) {
            this.binder = iBinder;
        }

        /**
         * Writes only the interface token and sends synchronous transaction 1. The reply is read
         * as an exception header and then one string, so a remote error surfaces as an exception,
         * is logged, and leaves the result null. Both parcels go back to the pool in finally.
         */
        public String getDeviceId() {
            String result = null;
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                binder.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                GELog.e("GE.LenovoImpl", e.getMessage());
            } finally {
                data.recycle();
                reply.recycle();
            }
            return result;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }

}
