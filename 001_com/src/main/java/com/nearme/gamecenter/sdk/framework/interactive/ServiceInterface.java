/*
 * Sends an int type with String data back to a client, and hides the buoy.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

public interface ServiceInterface {

    void sendInvokeResultToClient(int type, String data);

    void hideBuoy();
}
