package com.nearme.gamecenter.sdk.framework.data;

import android.os.Messenger;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One game's floating ball state: shown or not, what the server hid, the red dot, the account
 * switch and login in progress, the alt accounts and the messengers told of the login.
 */
public class BuoyBean {
    private boolean enabled = true;
    private boolean openActivity;
    private boolean jumpToActivityAlready;
    private boolean autoLoginStarted;
    private boolean switchingAccount;
    private boolean loginShowing;
    private boolean switchRoleState;
    private ArrayList<AltInfo> altInfoList;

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

    private AtomicBoolean hideFromRemote = new AtomicBoolean(false);
    private AtomicBoolean needShowRedDot = new AtomicBoolean(false);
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

}
