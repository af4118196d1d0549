/*
 * Holds one game's floating-ball and account state as plain fields with getters and setters. No
 * method computes, checks or validates a value, so what one caller stores is what the next one
 * reads. The list, set and AtomicBoolean getters return the held objects themselves, so changes
 * made through them reach every holder of this bean. Before any setter runs, enabled and
 * loginFinishEnabled are true, age is -1 and activityFlag is FALSE; every other field is false,
 * zero or null.
 */
package com.nearme.gamecenter.sdk.framework.data;

import android.os.Messenger;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One game's floating ball state: shown or not, what the server hid, the red dot, the account
 * switch and login in progress, the alt accounts and the messengers told of the login, and the
 * logged-in account's data (age, session, real-name and login flags).
 */
public class BuoyBean {
    /**
     * Starts true, so a new bean counts as enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;
    private boolean openActivity;
    private boolean jumpToActivityAlready;
    private boolean autoLoginStarted;
    private boolean switchingAccount;
    private boolean loginShowing;
    private boolean switchRoleState;
    /**
     * Null until setAltInfoList runs, so getAltInfoList can return null. The setter keeps the
     * caller's list object, so later edits to that list show through the getter.
     */
    private ArrayList<AltInfo> altInfoList;
    /** Whether the end of the login page runs the pending login-success task; on by default. */
    private boolean loginFinishEnabled = true;

    public boolean isLoginFinishEnabled() {
        return loginFinishEnabled;
    }

    public void setLoginFinishEnabled(boolean loginFinishEnabled) {
        this.loginFinishEnabled = loginFinishEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isOpenActivity() {
        return openActivity;
    }

    public void setOpenActivity(boolean openActivity) {
        this.openActivity = openActivity;
    }

    public boolean isJumpToActivityAlready() {
        return jumpToActivityAlready;
    }

    public void setJumpToActivityAlready(boolean jumpToActivityAlready) {
        this.jumpToActivityAlready = jumpToActivityAlready;
    }

    public boolean isAutoLoginStarted() {
        return autoLoginStarted;
    }

    public void setAutoLoginStarted(boolean autoLoginStarted) {
        this.autoLoginStarted = autoLoginStarted;
    }

    public boolean isSwitchingAccount() {
        return switchingAccount;
    }

    public void setSwitchingAccount(boolean switchingAccount) {
        this.switchingAccount = switchingAccount;
    }

    public boolean isLoginShowing() {
        return loginShowing;
    }

    public void setLoginShowing(boolean loginShowing) {
        this.loginShowing = loginShowing;
    }

    public boolean isSwitchRoleState() {
        return switchRoleState;
    }

    public void setSwitchRoleState(boolean switchRoleState) {
        this.switchRoleState = switchRoleState;
    }

    public ArrayList<AltInfo> getAltInfoList() {
        return altInfoList;
    }

    public void setAltInfoList(ArrayList<AltInfo> altInfoList) {
        this.altInfoList = altInfoList;
    }

    /**
     * Held as an AtomicBoolean so callers can flip it with get, set or compareAndSet on the shared
     * object. setHideFromRemote swaps the object itself, so a caller still holding the old one
     * from an earlier get no longer sees this bean's value.
     */
    private AtomicBoolean hideFromRemote = new AtomicBoolean(false);
    /**
     * Same rule as hideFromRemote: setNeedShowRedDot replaces the object, so references cached
     * from getNeedShowRedDot stop tracking this bean after it.
     */
    private AtomicBoolean needShowRedDot = new AtomicBoolean(false);
    /**
     * Final and created here, so getMessengerList never returns null and always returns the same
     * list. With no setter, messengers are added and removed on that list.
     */
    private final ArrayList<Messenger> messengerList = new ArrayList<>();

    public AtomicBoolean getHideFromRemote() {
        return hideFromRemote;
    }

    public void setHideFromRemote(AtomicBoolean hide) {
        hideFromRemote = hide;
    }

    public AtomicBoolean getNeedShowRedDot() {
        return needShowRedDot;
    }

    public void setNeedShowRedDot(AtomicBoolean show) {
        needShowRedDot = show;
    }

    public ArrayList<Messenger> getMessengerList() {
        return messengerList;
    }

    /** The account data; the age is -1 until a login or the system gives one. */
    private final HashSet<String> sessionIds = new HashSet<>();
    private int age = -1;
    private String sessionId;
    private boolean authFlag;
    private String authStatus;
    private boolean loginFlag;
    private String loginToken;
    private boolean realNameVerified;
    /**
     * Boxed, but only written through setActivityFlag, which takes a primitive, so it starts FALSE
     * and stays non-null. Unboxing the getter's result therefore cannot throw.
     */
    private Boolean activityFlag = Boolean.FALSE;
    private int accountType;
    private String playerId;
    private boolean needTwiceRealNameAuth;

    /**
     * Returns the live set. Adding a session id that is already present leaves the set unchanged,
     * and with no setter the set changes only through this reference.
     */
    public HashSet<String> getSessionIds() {
        return sessionIds;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(boolean authFlag) {
        this.authFlag = authFlag;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public boolean isLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public boolean isRealNameVerified() {
        return realNameVerified;
    }

    /**
     * Writes the field that isRealNameVerified reads, though the names differ.
     */
    public void setRealNameFlag(boolean realNameVerified) {
        this.realNameVerified = realNameVerified;
    }

    public Boolean getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(boolean activityFlag) {
        this.activityFlag = activityFlag;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public boolean isNeedTwiceRealNameAuth() {
        return needTwiceRealNameAuth;
    }

    public void setNeedTwiceRealNameAuth(boolean needTwiceRealNameAuth) {
        this.needTwiceRealNameAuth = needTwiceRealNameAuth;
    }
}
