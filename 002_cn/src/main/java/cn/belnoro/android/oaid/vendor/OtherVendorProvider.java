/*
 * Reads the OAID from a separate id service app over binder. It starts one service, binds another,
 * and passes the returned binder to a hand-built stub that makes a single raw transaction. The
 * binder arrives through OaidServiceConnection's queue, so getOaid blocks its caller while it
 * waits.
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
 * 移动安全联盟 (MSA) 服务的 OAID 提供类，用于其余支持该服务的厂商。
 */
class OtherVendorProvider implements DeviceIdProvider {

    private final Context context;
    private final OaidServiceConnection connection;

    public OtherVendorProvider(Context context) {
        this.context = context;
        connection = new OaidServiceConnection();
    }

    @Override
    public boolean isSupported() {
        // Always reports support; whether the service really exists only shows in getOaid, where a
        // failed bind or an exception gives null.
        return true;
    }

    /**
     * Starts the alliance service for this package, binds it and takes its binder from
     * OaidServiceConnection.queue. It queries once and unbinds, giving null on refusal or any
     * error.
     */
    @Override
    public String getOaid() {
        String oaid = null;
        try {
            ComponentName component = new ComponentName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
            Intent start = new Intent("com.bun.msa.action.start.service");
            start.setComponent(component);
            // The start request carries this app's package name, and so does the bind request
            // below.
            start.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
            // An exception from startService skips the bind, and the catch below turns it into a
            // null result.
            context.startService(start);

            Intent intent = new Intent("com.bun.msa.action.bindto.service");
            intent.setComponent(new ComponentName("com.mdid.msa", "com.mdid.msa.service.MsaIdService"));
            intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
            // BIND_AUTO_CREATE lets the bind create the service if it is not running; a false
            // result means nothing was bound.
            boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (result) {
                IBinder binder = OaidServiceConnection.awaitBinder();
                // A null binder means the wait on the queue ran out before the service connected.
                if (binder != null) {
                    MsaIdStub stub = new MsaIdStub(binder);
                    oaid = stub.getOaid();
                }
                context.unbindService(connection);
            }
        } catch (Throwable e) {
            GELog.e("GE.OtherImpl", e.getMessage());
        }
        return oaid;
    }

    /**
     * A minimal client proxy for the remote interface. The interface token and the transaction
     * code must match the remote side exactly.
     */
    static class MsaIdStub implements IInterface {

        private final IBinder binder;

        MsaIdStub(IBinder binder) {
            this.binder = binder;
        }

        public String getOaid() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                binder.transact(3, data, reply, 0);
                // readException rethrows any exception the service reported, before the string is
                // read.
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                GELog.e("GE.OtherImpl", e.getMessage());
            } finally {
                // Both parcels are returned to the pool whether or not the call worked.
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
