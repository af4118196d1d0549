package com.nearme.gamecenter.sdk.framework.data;

import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;

/**
 * One game's account stores and real-name flow: the token store, the account-info store and the
 * verify handler the login flow hands on. The stores' types are the account helper's.
 */
public class CombineDialogBean {
    private Object tokenPref;
    private Object infoPref;
    private VerifyHandler verifyHandler;

    @SuppressWarnings("unchecked")
    public <T> T getTokenPref() {
        return (T) tokenPref;
    }

    public void setTokenPref(Object tokenPref) {
        this.tokenPref = tokenPref;
    }

    @SuppressWarnings("unchecked")
    public <T> T getInfoPref() {
        return (T) infoPref;
    }

    public void setInfoPref(Object infoPref) {
        this.infoPref = infoPref;
    }

    public VerifyHandler getVerifyHandler() {
        return verifyHandler;
    }

    public void setVerifyHandler(VerifyHandler verifyHandler) {
        this.verifyHandler = verifyHandler;
    }
}
