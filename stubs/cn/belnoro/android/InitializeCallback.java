/*
 * Stand-in for the analytics SDK's initialize callback (outside code).
 */
package cn.belnoro.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onSuccess(JSONObject responseJson, JSONObject initializeBody);

    void onFailed(String errorMsg, JSONObject initializeBody);
}
