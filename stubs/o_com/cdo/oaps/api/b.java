/*
 * Stand-in for the OAPS deep-link library's support check (outside library): a link is supported
 * when an installed app can open it.
 */
package o_com.cdo.oaps.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class b {
    private b() {
    }

    public static boolean a(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
