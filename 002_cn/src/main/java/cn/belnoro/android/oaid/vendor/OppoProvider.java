/*
 * Gets the identifier from the vendor's open-ID service. That service needs the caller's package
 * name and the hex SHA-1 of its signing certificate. getOaid binds first, because computeOuid
 * takes the binder through fetchOuid. computeOuid hashes the first signature once, keeps the hex
 * string in cachedSignature, and sends package, signature and the feature string "OUID" through
 * OppoIdStub.queryOuid. Unbinding follows the query whatever it returned.
 */
package cn.belnoro.android.oaid.vendor;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import cn.belnoro.android.oaid.DeviceIdProvider;
import cn.belnoro.android.utils.GELog;

import java.security.MessageDigest;

/**
 * Oppo 的 OAID 提供类。
 */
class OppoProvider implements DeviceIdProvider {

    private final Context context;
    private final OaidServiceConnection connection;

    /**
     * Hex SHA-1 of the app's first signing certificate. It is set after the first successful hash
     * and reused, so later calls skip the PackageManager lookup and the digest.
     */
    private String cachedSignature;

    public OppoProvider(Context context) {
        this.context = context;
        connection = new OaidServiceConnection();
    }

    /**
     * Returns null without any binder call when no binder is available.
     */
    private String fetchOuid(String pkg, String sign) throws InterruptedException {
        IBinder binder = OaidServiceConnection.awaitBinder();
        if (binder == null) {
            return null;
        }
        OppoIdStub ipc = new OppoIdStub(binder);
        return ipc.queryOuid(pkg, sign, "OUID");
    }

    // Oppo 的 OAID 查询需要先对应用的 Signature 转 SHA1 再转 HEX
    @SuppressLint("PackageManagerGetSignatures")
    private String computeOuid() {
        String oaid = null;
        String pkg = context.getPackageName();
        try {
            // Both branches end in the same fetchOuid call; the branch only decides whether the
            // hash must be computed first.
            if (cachedSignature == null) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
                // Only the first signature in the array is hashed.
                byte[] signArray = packageInfo.signatures[0].toByteArray();
                byte[] sha1 = MessageDigest.getInstance("SHA1").digest(signArray);
                StringBuilder hexSb = new StringBuilder();
                for (byte b : sha1) {
                    // OR-ing with 0x100 forces three hex digits, and substring(1, 3) keeps the
                    // last two. For example, byte 0x0a gives "10a" and then "0a", and byte -1
                    // (0xff) gives "1ff" and then "ff". A 20-byte SHA-1 therefore becomes 40
                    // lowercase hex characters.
                    hexSb.append(Integer.toHexString(0x100 | (b & 0xff)).substring(1, 3));
                }
                cachedSignature = hexSb.toString();
                oaid = fetchOuid(pkg, cachedSignature);
            } else {
                oaid = fetchOuid(pkg, cachedSignature);
            }
        } catch (Throwable e) {
            GELog.e("GE.OppoImpl", e.getMessage());
        }
        return oaid;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getOaid() {
        String oaid = null;
        try {
            Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
            intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
            boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (result) {
                // computeOuid catches its own errors, so a failed hash or query still lets the
                // unbind below run.
                oaid = computeOuid();
                context.unbindService(connection);
            }
        } catch (Throwable e) {
            GELog.e("GE.OppoImpl", e.getMessage());
        }
        return oaid;
    }

    static class OppoIdStub implements IInterface {
        private final IBinder binder;

        OppoIdStub(IBinder binder) {
            this.binder = binder;
        }

        /**
         * After the interface token, the three strings are written in the order pkg, sign, feature
         * and sent as synchronous transaction 1. The reply's exception header is checked before
         * its one string is read. The parcels are recycled in finally.
         */
        public String queryOuid(String pkg, String sign, String feature) {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.heytap.openid.IOpenID");
                data.writeString(pkg);
                data.writeString(sign);
                data.writeString(feature);
                binder.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                GELog.e("GE.OppoImpl", e.getMessage());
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
