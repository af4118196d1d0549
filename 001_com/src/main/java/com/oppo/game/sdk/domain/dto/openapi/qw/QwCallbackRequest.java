/*
 * Holds the three string values of an incoming callback request and prints all of them in
 * toString. The fields keep capitalised names, so each setter assigns without "this.", which works
 * only because the parameter name differs from the field in case.
 */
package com.oppo.game.sdk.domain.dto.openapi.qw;

public class QwCallbackRequest {

    private String ToUserName;

    private String AgentID;

    private String Encrypt;

    @Override
    public String toString() {
        return "QwCallbackRequest{" + "ToUserName='" + ToUserName + '\'' + ", AgentID='" + AgentID + '\'' + ", Encrypt='"
                + Encrypt + '\'' + '}';
    }

    public String getToUserName() {
        return ToUserName;
    }

    public void setToUserName(String toUserName) {
        ToUserName = toUserName;
    }

    public String getAgentID() {
        return AgentID;
    }

    public void setAgentID(String agentID) {
        AgentID = agentID;
    }

    public String getEncrypt() {
        return Encrypt;
    }

    public void setEncrypt(String encrypt) {
        Encrypt = encrypt;
    }

}
