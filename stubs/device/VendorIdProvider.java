/*
 * Base of the content-provider vendor device-id stand-ins (the device's own providers are not
 * available here): a query answers one row with a "value" column holding the id kept in
 * DeviceIdStore under "OAID"; call("getOAID") answers a Bundle with code 0 and that id.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

public abstract class VendorIdProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    private String oaid() {
        return DeviceIdStore.id(getContext(), getClass(), "OAID");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        cursor.addRow(new Object[]{oaid()});
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = new Bundle();
        if ("getOAID".equals(method)) {
            bundle.putInt("code", 0);
            bundle.putString("id", oaid());
        } else {
            bundle.putInt("code", -1);
        }
        return bundle;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
