/*
 * Reads the identifier from a vendor content provider, gated by a system property. isSupported is
 * true only on Android 9 (API 28) and above, and only when "persist.sys.identifierid.supported"
 * reads "1" (default "0"). getOaid does not repeat that check; OaidFactory applies it when
 * choosing this provider. The query takes the "value" column of the first row.
 */
package cn.belnoro.android.oaid.vendor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import cn.belnoro.android.oaid.BrandChecks;
import cn.belnoro.android.oaid.DeviceIdProvider;
import cn.belnoro.android.utils.GELog;

/**
 * Vivo 的 OAID 提供类。
 */
class VivoProvider implements DeviceIdProvider {

    private final Context context;

    public VivoProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result = BrandChecks.getSystemProperty("persist.sys.identifierid.supported", "0").equals("1");
            }
        } catch (Throwable e) {
            // If reading the property throws, the error is logged and support stays false.
            GELog.i("GE.VivoImpl", e);
        }
        return result;
    }

    @Override
    public String getOaid() {
        String oaid = null;
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                oaid = cursor.getString(cursor.getColumnIndex("value"));
                // A null or empty value is only logged and then returned as it is, so callers may
                // receive an empty string as well as null.
                if (oaid == null || oaid.length() == 0) {
                    GELog.i("GE.VivoImpl", "OAID query failed");
                }
            }
        } catch (Throwable e) {
            GELog.e("GE.VivoImpl", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return oaid;
    }

}
