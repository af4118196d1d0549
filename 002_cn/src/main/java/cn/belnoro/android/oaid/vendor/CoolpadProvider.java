/*
 * Reads a device identifier from the vendor's device-ID service over a raw binder call, sending
 * the caller's own package name. getOaid binds to an explicit component with no action, then takes
 * the binder from OaidServiceConnection and wraps it in CoolpadIdStub. It queries once and
 * unbinds, so every call repeats the whole cycle. Errors are logged and give null.
 */
package cn.belnoro.android.oaid.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import cn.belnoro.android.oaid.DeviceIdProvider;
import cn.belnoro.android.utils.GELog;

/**
 * Coolpad 的 OAID 提供类。
 */
public class CoolpadProvider implements DeviceIdProvider {

    private final Context context;
    private final OaidServiceConnection connection;

    public CoolpadProvider(Context context) {
        this.context = context;
        connection = new OaidServiceConnection();
    }

    @Override
    public boolean isSupported() {
        // Always true; a missing or failing service only shows up as a null result from getOaid.
        return true;
    }

    @Override
    public String getOaid() {
        String oaid = null;
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
            boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (result) {
                IBinder binder = OaidServiceConnection.awaitBinder();
                if (binder != null) {
                    CoolpadIdStub stub = new CoolpadIdStub(binder);
                    // The app's package name is the only argument the service receives.
                    oaid = stub.getDeviceId(context.getPackageName());
                }
                // Unbinding follows any successful bind, whether or not a binder or an ID came
                // back.
                context.unbindService(connection);
            }
        } catch (Throwable e) {
            GELog.e("GE.CoolpadImpl", e.getMessage());
        }
        return oaid;
    }

    static class CoolpadIdStub implements IInterface {

        private final IBinder binder;

        CoolpadIdStub(IBinder binder) {
            this.binder = binder;
        }

        /**
         * The data parcel holds the interface token, then str, and is sent as synchronous
         * transaction 2. The reply's exception header is checked before its single string is read,
         * so a remote exception lands in the catch block and null is returned. Both parcels are
         * recycled in finally.
         */
        public String getDeviceId(String str) {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                data.writeString(str);
                binder.transact(2, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                GELog.e("GE.CoolpadImpl", e.getMessage());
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
