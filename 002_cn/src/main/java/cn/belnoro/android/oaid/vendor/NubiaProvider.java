/*
 * Fetches the identifier through a content-provider method call instead of a query, and only on
 * Android 10 (API 29) and above. getOaid repeats the isSupported check, acquires a client for the
 * identity URI and calls its "getOAID" method. It then reads a result code and an ID from the
 * returned Bundle. Failures are logged and give null.
 */
package cn.belnoro.android.oaid.vendor;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import cn.belnoro.android.oaid.DeviceIdProvider;
import cn.belnoro.android.utils.GELog;

/**
 * Nubia 的 OAID 提供类。
 */
class NubiaProvider implements DeviceIdProvider {

    // 努比亚的 OAID 查询需要读取 Uri 内容
    private static final Uri URI = Uri.parse("content://cn.nubia.identity/identity");

    private final Context context;

    public NubiaProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public String getOaid() {
        String oaid = null;
        if (!isSupported()) {
            GELog.i("GE.NubiaImpl", "Only supports Android 10.0 and above for Nubia");
        } else {
            try {
                ContentResolver contentResolver = context.getContentResolver();
                // A null client means no provider answers this URI, and null is returned without a
                // log line.
                ContentProviderClient contentProviderClient = contentResolver.acquireContentProviderClient(URI);
                if (contentProviderClient != null) {
                    Bundle bundle;
                    try {
                        bundle = contentProviderClient.call("getOAID", null, null);
                    } finally {
                        // The client is freed before the bundle is read. close is used from API 24
                        // (N) and release below that.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            contentProviderClient.close();
                        } else {
                            contentProviderClient.release();
                        }
                    }
                    if (bundle == null) {
                        GELog.i("GE.NubiaImpl", "OAID query failed: bundle is null");
                    } else {
                        // A missing "code" key defaults to -1, so only an explicit code of 0 lets
                        // the "id" string through. The success message is logged for any non-null
                        // bundle, with a null OAID when the code is not 0.
                        int code = bundle.getInt("code", -1);
                        if (code == 0) {
                            oaid = bundle.getString("id");
                        }
                        GELog.i("GE.NubiaImpl", "OAID query success: " + oaid);
                    }
                }
            } catch (Throwable e) {
                GELog.e("GE.NubiaImpl", e.getMessage());
            }
        }
        return oaid;
    }

}
