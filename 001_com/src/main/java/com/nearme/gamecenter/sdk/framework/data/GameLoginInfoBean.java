/*
 * Keeps one game's login-session progress as plain fields with getters and setters and no logic.
 * The counters have no increment method, so a caller raises one by reading it and passing the
 * value plus one to its setter. Two slots, the popup queue and the country callback, are held as
 * Object and handed back through an unchecked generic cast. A new bean has loginResultCode -1, and
 * every other field is false, 0 or null.
 */
package com.nearme.gamecenter.sdk.framework.data;

/**
 * One game's login session: token fetches, which popups and pages were shown since login, the
 * popup queue and its position.
 */
public class GameLoginInfoBean {
    /**
     * Changes only when a caller writes it. For example, starting from 0, two fetches that each
     * call setFetchTokenTimes(getFetchTokenTimes() + 1) leave it at 2.
     */
    private int fetchTokenTimes;
    private boolean hasTryTokenFromUc;
    /**
     * Stored separately from currentIndex. Nothing here ties the two together or checks either
     * against the queue's size, so any int is kept.
     */
    private int cachedIndex;
    private int currentIndex;
    private boolean waiting;
    /**
     * A plain flag with no link to currentIndex or the queue; callers set and clear it themselves.
     */
    private boolean popupShowing;
    private boolean isFirstPreLoad;
    private boolean hasAutoStarted;
    private boolean hasPrivacyDialogShow;
    private boolean hasShowCombineDialog;
    private boolean hasShowGuilder;
    private boolean hasShowHome;
    private boolean hasShowMarquee;
    private boolean hasShowNotice;
    private boolean hasShowPrivilege;
    private boolean hasShowRanking;
    private boolean hasShowSign;
    private boolean hasShowTimeLimitWelfare;
    private boolean hasShowVouStore;
    private boolean hasShowVoucherNotice;
    private boolean hasShowedFirstDialog;
    /**
     * Typed Object so this bean needs no knowledge of the queue's class; it is null until
     * setPopupDtoQueue runs.
     */
    private Object popupDtoQueue;
    private Object userCountryCallback;
    /**
     * A plain counter like fetchTokenTimes, raised only by callers through its setter.
     */
    private int loginAbortedTimes;
    /**
     * Null until a message is stored; there is no default text.
     */
    private String loginResultMsg;
    /** -1 until a login result is stored. */
    private int loginResultCode = -1;

    public int getFetchTokenTimes() {
        return fetchTokenTimes;
    }

    public void setFetchTokenTimes(int fetchTokenTimes) {
        this.fetchTokenTimes = fetchTokenTimes;
    }

    /**
     * Read side of setHasTryTokenFromUc, named without an is or get prefix.
     */
    public boolean hasTryTokenFromUc() {
        return hasTryTokenFromUc;
    }

    public void setHasTryTokenFromUc(boolean hasTryTokenFromUc) {
        this.hasTryTokenFromUc = hasTryTokenFromUc;
    }

    public int getCachedIndex() {
        return cachedIndex;
    }

    public void setCachedIndex(int cachedIndex) {
        this.cachedIndex = cachedIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public boolean isPopupShowing() {
        return popupShowing;
    }

    public void setPopupShowing(boolean popupShowing) {
        this.popupShowing = popupShowing;
    }

    public boolean isFirstPreLoad() {
        return isFirstPreLoad;
    }

    /**
     * Writes the field that the isFirstPreLoad getter reads.
     */
    public void setIsFirstPreLoad(boolean isFirstPreLoad) {
        this.isFirstPreLoad = isFirstPreLoad;
    }

    public boolean hasAutoStarted() {
        return hasAutoStarted;
    }

    public void setHasAutoStarted(boolean hasAutoStarted) {
        this.hasAutoStarted = hasAutoStarted;
    }

    public boolean hasPrivacyDialogShow() {
        return hasPrivacyDialogShow;
    }

    public void setHasPrivacyDialogShow(boolean hasPrivacyDialogShow) {
        this.hasPrivacyDialogShow = hasPrivacyDialogShow;
    }

    public boolean hasShowCombineDialog() {
        return hasShowCombineDialog;
    }

    public void setHasShowCombineDialog(boolean hasShowCombineDialog) {
        this.hasShowCombineDialog = hasShowCombineDialog;
    }

    public boolean hasShowGuilder() {
        return hasShowGuilder;
    }

    public void setHasShowGuilder(boolean hasShowGuilder) {
        this.hasShowGuilder = hasShowGuilder;
    }

    public boolean hasShowHome() {
        return hasShowHome;
    }

    public void setHasShowHome(boolean hasShowHome) {
        this.hasShowHome = hasShowHome;
    }

    public boolean hasShowMarquee() {
        return hasShowMarquee;
    }

    public void setHasShowMarquee(boolean hasShowMarquee) {
        this.hasShowMarquee = hasShowMarquee;
    }

    public boolean hasShowNotice() {
        return hasShowNotice;
    }

    public void setHasShowNotice(boolean hasShowNotice) {
        this.hasShowNotice = hasShowNotice;
    }

    public boolean hasShowPrivilege() {
        return hasShowPrivilege;
    }

    public void setHasShowPrivilege(boolean hasShowPrivilege) {
        this.hasShowPrivilege = hasShowPrivilege;
    }

    public boolean hasShowRanking() {
        return hasShowRanking;
    }

    public void setHasShowRanking(boolean hasShowRanking) {
        this.hasShowRanking = hasShowRanking;
    }

    public boolean hasShowSign() {
        return hasShowSign;
    }

    public void setHasShowSign(boolean hasShowSign) {
        this.hasShowSign = hasShowSign;
    }

    public boolean hasShowTimeLimitWelfare() {
        return hasShowTimeLimitWelfare;
    }

    public void setHasShowTimeLimitWelfare(boolean hasShowTimeLimitWelfare) {
        this.hasShowTimeLimitWelfare = hasShowTimeLimitWelfare;
    }

    public boolean hasShowVouStore() {
        return hasShowVouStore;
    }

    public void setHasShowVouStore(boolean hasShowVouStore) {
        this.hasShowVouStore = hasShowVouStore;
    }

    public boolean hasShowVoucherNotice() {
        return hasShowVoucherNotice;
    }

    public void setHasShowVoucherNotice(boolean hasShowVoucherNotice) {
        this.hasShowVoucherNotice = hasShowVoucherNotice;
    }

    public boolean hasShowedFirstDialog() {
        return hasShowedFirstDialog;
    }

    public void setHasShowedFirstDialog(boolean hasShowedFirstDialog) {
        this.hasShowedFirstDialog = hasShowedFirstDialog;
    }

    /** The popup queue; its element type is the caller's. */
    @SuppressWarnings("unchecked")
    public <T> T getPopupDtoQueue() {
        // The cast is unchecked: T comes from the call site, so asking for the wrong type throws
        // ClassCastException where the caller first uses the result, not here. A null slot returns
        // null for any T.
        return (T) popupDtoQueue;
    }

    public void setPopupDtoQueue(Object popupDtoQueue) {
        this.popupDtoQueue = popupDtoQueue;
    }

    /** The callback waiting for the user's country; its type is the caller's. */
    @SuppressWarnings("unchecked")
    public <T> T getUserCountryCallback() {
        // Same unchecked cast as getPopupDtoQueue: a wrong T fails only at the caller's first use
        // of the result.
        return (T) userCountryCallback;
    }

    public void setUserCountryCallback(Object userCountryCallback) {
        this.userCountryCallback = userCountryCallback;
    }

    public int getLoginAbortedTimes() {
        return loginAbortedTimes;
    }

    public void setLoginAbortedTimes(int loginAbortedTimes) {
        this.loginAbortedTimes = loginAbortedTimes;
    }

    public String getLoginResultMsg() {
        return loginResultMsg;
    }

    public void setLoginResultMsg(String loginResultMsg) {
        this.loginResultMsg = loginResultMsg;
    }

    public int getLoginResultCode() {
        return loginResultCode;
    }

    public void setLoginResultCode(int loginResultCode) {
        // Any int is stored. Since -1 is also the default, a stored -1 reads the same as no result
        // yet.
        this.loginResultCode = loginResultCode;
    }
}
