/*
 * Reads a device identifier from the vendor's supplementary ID service by binding to it and making
 * one raw binder call. getOaid binds with an explicit action and component, then takes the binder
 * from OaidServiceConnection and wraps it in AsusDidStub. It calls getDid and unbinds, so every
 * call runs a full bind, query and unbind cycle. Any failure is logged and gives null instead of
 * an exception.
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
 * Asus 的 OAID 提供类。
 */
class AsusProvider implements DeviceIdProvider {

    private final Context context;
    private final OaidServiceConnection connection;

    public AsusProvider(Context context) {
        this.context = context;
        connection = new OaidServiceConnection();
    }

    @Override
    public boolean isSupported() {
        // Support is always reported; whether an ID can be read is only known once getOaid tries
        // to bind.
        return true;
    }

    @Override
    public String getOaid() {
        String oaid = null;
        try {
            Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
            intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
            // If bindService returns false nothing was bound, so unbinding is skipped and null is
            // returned.
            boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (result) {
                IBinder binder = OaidServiceConnection.awaitBinder();
                if (binder != null) {
                    AsusDidStub stub = new AsusDidStub(binder);
                    oaid = stub.getDid();
                }
                // Unbinding runs even when no binder came back, because the bind itself succeeded.
                context.unbindService(connection);
            }
        } catch (Throwable e) {
            GELog.e("GE.AsusImpl", e.getMessage());
        }
        return oaid;
    }

    static class AsusDidStub implements IInterface {

        private final IBinder binder;

        AsusDidStub(IBinder binder) {
            this.binder = binder;
        }

        /**
         * Only the interface token is written before synchronous transaction 3 (flags 0). The
         * reply is read as an exception header followed by one string. The finally block returns
         * both parcels to the pool on every path, including when the call throws.
         */
        public String getDid() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                binder.transact(3, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                GELog.e("GE.AsusImpl", e.getMessage());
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
