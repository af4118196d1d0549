package com.heytap.msp.account.bean;

import android.content.Context;

/** A token request: the asking context and whether the sign-in page may be shown. */
public class AccountRequest {
    private transient Context context;
    private boolean showPage;

    public AccountRequest(Context context, boolean showPage) {
        this.context = context;
        this.showPage = showPage;
    }

    public Context getContext() { return context; }
    public boolean isShowPage() { return showPage; }
    public void setShowPage(boolean showPage) { this.showPage = showPage; }
}
