/*
 * Gets the OAID by binding a vendor service, found by its action and package, and calling it
 * through a hand-built stub with one raw transaction. The result flag records whether the bind
 * succeeded, so the finally block unbinds only after a successful bind. Like the other binder
 * provider, getOaid waits on OaidServiceConnection's queue, so it blocks its caller.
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
 * Primary vendor (and its sub-brand) 的 OAID 提供类。
 */
class PrimaryVendorProvider implements DeviceIdProvider {

    private final Context context;
    private final OaidServiceConnection connection;

    public PrimaryVendorProvider(Context context) {
        this.context = context;
        connection = new OaidServiceConnection();
    }

    @Override
    public boolean isSupported() {
        // Reports support on any device; a missing service shows up as a failed bind and a null
        // id.
        return true;
    }

    /**
     * Binds the vendor's open device id service and takes its binder from
     * OaidServiceConnection.queue. It queries once and unbinds, giving null on refusal or any
     * error.
     */
    @Override
    public String getOaid() {
        String oaid = null;
        boolean result = false;
        try {
            Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
            // Setting the package means only that package's service can answer this action.
            intent.setPackage("com.huawei.hwid");
            result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (result) {
                IBinder binder = OaidServiceConnection.awaitBinder();
                if (binder != null) {
                    OpenDeviceIdStub stub = new OpenDeviceIdStub(binder);
                    oaid = stub.getOaid();
                }
            }
        } catch (Throwable e) {
            GELog.e("GE.PrimaryImpl", e.getMessage());
        } finally {
            // Unbinding a connection that was never bound throws, so the unbind is guarded by the
            // bind result.
            if (result) {
                try {
                    context.unbindService(connection);
                } catch (Throwable e) {
                    GELog.e("GE.PrimaryImpl", e.getMessage());
                }
            }
        }
        return oaid;
    }

    static class OpenDeviceIdStub implements IInterface {

        private final IBinder binder;

        OpenDeviceIdStub(IBinder binder) {
            this.binder = binder;
        }

        public String getOaid() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                // The transaction code together with the interface token selects the remote call,
                // and both must match the service.
                binder.transact(1, data, reply, 0);
                // readException rethrows any exception the service reported, before the string is
                // read.
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                GELog.e("GE.PrimaryImpl", e.getMessage());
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
