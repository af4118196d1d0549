package o_com.heytap.nearx.cloudconfig.retry;

import android.content.Context;

import java.util.Map;

import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl;

/**
 * What to do when a check-update or download fails: when to try again and how long a download may
 * take (getRetryTime, in milliseconds).
 */
public interface IRetryPolicy {
    void attach(CloudConfigCtrl cloudConfigCtrl, Context context, Map<String, String> map);

    void onCheckUpdateFailed(String tag);

    void onRetrySuccess();

    long getRetryTime();

    void onNetChanged();
}
