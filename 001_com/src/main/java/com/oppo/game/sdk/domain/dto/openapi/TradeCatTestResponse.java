/*
 * Holds four strings: encryptData and encryptClient, each paired with a WithoutEncode counterpart.
 * The class performs no encryption or encoding itself. It only stores what is set and prints all
 * four in toString.
 */
package com.oppo.game.sdk.domain.dto.openapi;

public class TradeCatTestResponse {
    /**
     * Nothing here links encryptData to encryptDataWithoutEncode, or encryptClient to its
     * counterpart, so callers must set each pair together for the values to agree.
     */
    private String encryptData;
    private String encryptClient;
    private String encryptDataWithoutEncode;
    private String encryptClientWithoutEncode;

    public String getEncryptData() {
        return encryptData;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }

    public String getEncryptClient() {
        return encryptClient;
    }

    public void setEncryptClient(String encryptClient) {
        this.encryptClient = encryptClient;
    }

    public String getEncryptDataWithoutEncode() {
        return encryptDataWithoutEncode;
    }

    public void setEncryptDataWithoutEncode(String encryptDataWithoutEncode) {
        this.encryptDataWithoutEncode = encryptDataWithoutEncode;
    }

    public String getEncryptClientWithoutEncode() {
        return encryptClientWithoutEncode;
    }

    public void setEncryptClientWithoutEncode(String encryptClientWithoutEncode) {
        this.encryptClientWithoutEncode = encryptClientWithoutEncode;
    }

    @Override
    public String toString() {
        return "TradeCatTestResponse{" +
                "encryptData='" + encryptData + '\'' +
                ", encryptClient='" + encryptClient + '\'' +
                ", encryptDataWithoutEncode='" + encryptDataWithoutEncode + '\'' +
                ", encryptClientWithoutEncode='" + encryptClientWithoutEncode + '\'' +
                '}';
    }
}
