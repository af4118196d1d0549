/*
 * Stand-in for the game assistant app's AIDL interface (the app is not part of this project):
 * the game side the assistant calls into, as AIDL generates it.
 */
package com.gameservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGameCallback extends IInterface {

    void invoke(int type, byte[] params, IAssistantCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IGameCallback {
        private static final String DESCRIPTOR = "com.gameservice.IGameCallback";
        static final int TRANSACTION_invoke = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGameCallback) {
                return (IGameCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_invoke) {
                data.enforceInterface(DESCRIPTOR);
                int type = data.readInt();
                byte[] params = data.createByteArray();
                IAssistantCallback callback = IAssistantCallback.Stub.asInterface(data.readStrongBinder());
                invoke(type, params, callback);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IGameCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void invoke(int type, byte[] params, IAssistantCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeByteArray(params);
                    data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    remote.transact(TRANSACTION_invoke, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
