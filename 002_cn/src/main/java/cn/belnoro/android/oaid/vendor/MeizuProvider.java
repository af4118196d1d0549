/*
 * Reads the identifier from a vendor content provider rather than a bound service. getOaid queries
 * the fixed URI with "oaid" as the only selection argument and takes the "value" column of the
 * first row.
 */
package cn.belnoro.android.oaid.vendor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.belnoro.android.oaid.DeviceIdProvider;
import cn.belnoro.android.utils.GELog;

/**
 * Meizu 的 OAID 提供类。
 */
class MeizuProvider implements DeviceIdProvider {

    // 魅族的 OAID 查询需要读取 Uri 内容
    private static final Uri mOpenIdUri = Uri.parse("content://com.meizu.flyme.openidsdk/");

    private final Context context;

    public MeizuProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        // Always true; an absent provider just yields a null cursor or an exception in getOaid.
        return true;
    }

    @Override
    public String getOaid() {
        String oaid = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(mOpenIdUri, null, null, new String[]{"oaid"}, null);
            // A null or empty cursor leaves the result null; the cursor is closed in finally
            // whenever one was returned.
            if (cursor != null && cursor.moveToFirst()) {
                oaid = cursor.getString(cursor.getColumnIndex("value"));
                GELog.i("GE.MeizuImpl", "OAID query success: " + oaid);
            }
        } catch (Throwable e) {
            GELog.e("GE.MeizuImpl", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return oaid;
    }

}
