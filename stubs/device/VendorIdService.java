/*
 * Base of the binder-based vendor device-id service stand-ins (the device's own services are not
 * available here). The binder answers one transaction: it checks the interface token, reads the
 * string arguments the vendor's interface sends, and replies "no exception" plus the id kept in
 * DeviceIdStore under "OAID".
 */
package device;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VendorIdService extends Service {

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != transactionCode()) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(descriptor());
            for (int i = 0; i < stringArguments(); i++) {
                data.readString();
            }
            reply.writeNoException();
            reply.writeString(DeviceIdStore.id(VendorIdService.this, VendorIdService.this.getClass(), "OAID"));
            return true;
        }
    };

    /** The interface token the vendor's interface writes first. */
    protected abstract String descriptor();

    /** The transaction code of the id query. */
    protected abstract int transactionCode();

    /** How many strings the query sends after the token. */
    protected int stringArguments() {
        return 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
