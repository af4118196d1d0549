/*
 * Defines a Binder interface under the descriptor "com.gameservice.IGameInterface" for login and
 * init notices, typed byte-array calls, game callback registration and opening the assistant home.
 * Every transaction number comes from the shared transactionCode object rather than fixed
 * constants, so Stub.onTransact and the Proxy's transact calls agree only while both sides get the
 * same numbers from TransactionCodeFactory. asInterface chooses between the local object and a
 * Proxy. The Proxy writes arguments in the exact order onTransact reads them, and falls back to a
 * static default IGameInterface when the remote leaves a code unhandled.
 */
package com.nearme.game.assistant;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.game.assistant.TransactionCode;
import com.gameservice.IGameCallback;
import com.gameservice.IGameInterface;
import com.nearme.game.config.Logger;

/**
 * Binder interface for com.gameservice.IGameInterface whose transaction codes
 * are supplied by {@link TransactionCode} instead of fixed constants.
 */
public interface GameInterfaceAdapter extends android.os.IInterface {

    static final String TAG = "GameInterfaceAdapter";

    /**
     * Created once when the interface is first initialized and shared by the Stub and every Proxy
     * in this process; as an interface field it is implicitly public, static and final.
     */
    TransactionCode transactionCode = TransactionCodeFactory.create();

    void loginSuccess(String pkgName) throws android.os.RemoteException;

    void initSuccess(String pkgName) throws android.os.RemoteException;

    /**
     * params is treated as in-out: after the call the callee's possibly modified array is written
     * back and copied into the caller's array.
     */
    void invoke(int type, byte[] params) throws android.os.RemoteException;

    byte[] invokeWithResult(int type, byte[] params) throws android.os.RemoteException;

    void registerGameCallback(String pkgName, com.gameservice.IGameCallback callback) throws android.os.RemoteException;

    void unregisterGameCallback(String pkgName, com.gameservice.IGameCallback callback) throws android.os.RemoteException;

    void openAssistantHome() throws android.os.RemoteException;

    abstract class Stub extends Binder implements GameInterfaceAdapter {
        private static final String DESCRIPTOR = "com.gameservice.IGameInterface";

        protected Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on the same
            // binder finds it and asInterface can skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local object when the binder lives in this
         * process and carries a GameInterfaceAdapter. Otherwise it returns a new Proxy; a local
         * object of another IInterface type attached under the same descriptor fails the
         * instanceof check and is wrapped in a Proxy too.
         */
        public static GameInterfaceAdapter asInterface(IBinder obj) {
            Logger.logDebug(TAG, "asInterface():" + obj);
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            Logger.logDebug(TAG, "asInterface(),iin:" + iin);
            if (iin instanceof GameInterfaceAdapter) {
                return (GameInterfaceAdapter) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Logger.logDebug(TAG, "onTransact().code:" + code);
            // INTERFACE_TRANSACTION is a Binder-reserved code and is answered with the descriptor
            // before any custom code is compared.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes are compared in a fixed order against values known only at run time, so if two
            // getters returned the same number, only the earliest matching branch would ever run.
            // Each branch checks the interface token before reading arguments in the order the
            // Proxy wrote them.
            if (code == transactionCode.getLoginSuccessCode()) {
                data.enforceInterface(DESCRIPTOR);
                this.loginSuccess(data.readString());
                reply.writeNoException();
                return true;
            } else if (code == transactionCode.getInitSuccessCode()) {
                data.enforceInterface(DESCRIPTOR);
                this.initSuccess(data.readString());
                reply.writeNoException();
                return true;
            } else if (code == transactionCode.getInvokeCode()) {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                this.invoke(_arg0, _arg1);
                reply.writeNoException();
                // The argument array is echoed back after the no-exception marker so the Proxy can
                // copy the callee's changes into its own array.
                reply.writeByteArray(_arg1);
                return true;
            } else if (code == transactionCode.getInvokeWithResultCode()) {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                byte[] _result = this.invokeWithResult(_arg0, _arg1);
                reply.writeNoException();
                // The result is written before the echoed argument array, and the Proxy reads them
                // in that same order; swapping either side would mix up the two arrays.
                reply.writeByteArray(_result);
                reply.writeByteArray(_arg1);
                return true;
            } else if (code == transactionCode.getRegisterGameCallbackCode()) {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                // The callback arrives as a binder and is turned back into an IGameCallback; in
                // the same process this can be the original object.
                com.gameservice.IGameCallback _arg1 = com.gameservice.IGameCallback.Stub.asInterface(data.readStrongBinder());
                this.registerGameCallback(_arg0, _arg1);
                reply.writeNoException();
                return true;
            } else if (code == transactionCode.getUnregisterGameCallbackCode()) {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                com.gameservice.IGameCallback _arg1 = com.gameservice.IGameCallback.Stub.asInterface(data.readStrongBinder());
                this.unregisterGameCallback(_arg0, _arg1);
                reply.writeNoException();
                return true;
            } else if (code == transactionCode.getOpenAssistantHomeCode()) {
                data.enforceInterface(DESCRIPTOR);
                this.openAssistantHome();
                reply.writeNoException();
                return true;
            }
            // Any code not matched above goes to Binder's default handling, which lets the calling
            // Proxy see a false status.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements GameInterfaceAdapter {
            private final IBinder mRemote;
            /**
             * Typed as IGameInterface rather than GameInterfaceAdapter, it is shared by all
             * proxies and can be set at most once through setDefaultImpl.
             */
            protected static com.gameservice.IGameInterface sDefaultImpl;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void loginSuccess(String pkgName) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    boolean _status = mRemote.transact(transactionCode.getLoginSuccessCode(), _data, _reply, 0);
                    // A false status means the remote did not handle the code. If a default
                    // implementation is set, the call is served by it instead; otherwise the reply
                    // is checked for an exception as usual.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().loginSuccess(pkgName);
                        return;
                    }
                    _reply.readException();
                } finally {
                    // Both parcels are returned to the pool in finally, so they are released on
                    // the fallback return and on exceptions alike.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void initSuccess(String pkgName) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    boolean _status = mRemote.transact(transactionCode.getInitSuccessCode(), _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().initSuccess(pkgName);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void invoke(int requestCode, byte[] params) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeByteArray(params);
                    boolean _status = mRemote.transact(transactionCode.getInvokeCode(), _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().invoke(requestCode, params);
                        return;
                    }
                    _reply.readException();
                    // readByteArray copies into the existing params array, so the echoed array
                    // must have the same length as the one sent, or Parcel throws.
                    _reply.readByteArray(params);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] invokeWithResult(int requestCode, byte[] params) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeByteArray(params);
                    boolean _status = mRemote.transact(transactionCode.getInvokeWithResultCode(), _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().invokeWithResult(requestCode, params);
                    }
                    _reply.readException();
                    // The result is read first and the echoed argument second, matching the write
                    // order in onTransact.
                    byte[] _result = _reply.createByteArray();
                    _reply.readByteArray(params);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerGameCallback(String pkgName, com.gameservice.IGameCallback callback) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    // A null callback is sent as a null binder rather than failing on asBinder.
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    boolean _status = mRemote.transact(transactionCode.getRegisterGameCallbackCode(), _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerGameCallback(pkgName, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterGameCallback(String pkgName, com.gameservice.IGameCallback callback) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    boolean _status = mRemote.transact(transactionCode.getUnregisterGameCallbackCode(), _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unregisterGameCallback(pkgName, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void openAssistantHome() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(transactionCode.getOpenAssistantHomeCode(), _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().openAssistantHome();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        /**
         * Accepts the fallback only once: a call made after a non-null value was stored throws
         * IllegalStateException. A null argument stores nothing and returns false, so a later call
         * can still set one.
         */
        public static boolean setDefaultImpl(com.gameservice.IGameInterface impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.gameservice.IGameInterface getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}
