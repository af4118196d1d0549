/*
 * Plain holder for four string values sent back for a callback: an encrypted body, a signature, a
 * timestamp and a nonce, each null until set.
 */
package com.oppo.game.sdk.domain.dto.openapi.qw;

public class QwCallbackResponse {

    private String Encrypt;

    private String MsgSignature;

    /**
     * The timestamp is kept as a String, so nothing here checks or converts it as a number.
     */
    private String TimeStamp;

    private String Nonce;

    @Override
    public String toString() {
        return "QwCallbackResponse{" + "Encrypt='" + Encrypt + '\'' + ", MsgSignature='" + MsgSignature + '\''
                + ", TimeStamp='" + TimeStamp + '\'' + ", Nonce='" + Nonce + '\'' + '}';
    }

    public String getEncrypt() {
        return Encrypt;
    }

    /**
     * As in the request class, each setter relies on its parameter differing from the capitalised
     * field only in the case of the first letter.
     */
    public void setEncrypt(String encrypt) {
        Encrypt = encrypt;
    }

    public String getMsgSignature() {
        return MsgSignature;
    }

    public void setMsgSignature(String msgSignature) {
        MsgSignature = msgSignature;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getNonce() {
        return Nonce;
    }

    public void setNonce(String nonce) {
        Nonce = nonce;
    }

}
