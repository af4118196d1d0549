/*
 * Stand-in for the sign-in service's statistics hook (outside code).
 */
package o_com.heytap.service.accountsdk;

import java.util.Map;

public interface IStatistics {
    void onStatistics(String category, String event, Map<String, String> params);
}
