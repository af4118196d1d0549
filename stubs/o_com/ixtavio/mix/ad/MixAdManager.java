/*
 * Stand-in for the ad SDK's manager (outside library): only the network type it reports is
 * needed, and it is read from the system's connectivity service.
 */
package o_com.ixtavio.mix.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class MixAdManager {
    private static final MixAdManager INSTANCE = new MixAdManager();

    private MixAdManager() {
    }

    public static MixAdManager getInstance() {
        return INSTANCE;
    }

    /** "wifi", "mobile", "other" or "none". */
    public String getNetType(Context context) {
        if (context == null) {
            return "none";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        return "other";
    }
}
