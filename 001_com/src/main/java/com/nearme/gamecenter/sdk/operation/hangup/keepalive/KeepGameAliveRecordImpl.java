/*
 * Keeps keep-alive records for games. A map goes from package name to KeepGameAliveBean, and the
 * no-argument add and update variants key it by ScreenUtil.getCurrentPackageName(). A separate
 * latest bean is held apart from the map and is set by recordLatestKeepAlive.
 * removeKeepAliveRecord() drops the current package's map entry, then copies the latest bean's
 * package name into lastPackageName before clearing that bean, so getLastKeepAlivePackage reports
 * it afterwards. A ConcurrentHashMap holds per-package start and stop flags, apart from the
 * records.
 */
package com.nearme.gamecenter.sdk.operation.hangup.keepalive;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.hangup.KeepGameAliveBean;
import com.nearme.gamecenter.sdk.framework.hangup.KeepGameAliveInterface;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class KeepGameAliveRecordImpl implements KeepGameAliveInterface {

    private static final String TAG = "KeepGameAliveRecordImpl" ;

    /**
     * 缓存的最新一次更新情况
     */
    private KeepGameAliveBean mLastAddBean;
    private final HashMap<String ,KeepGameAliveBean> keepGameAliveBeanHashMap = new HashMap<>();
    private String lastPackageName;
    /**
     * Start flags per package; a package that was never set reads as not started in
     * hasStartKeepAlive.
     */
    private final ConcurrentHashMap<String,Boolean> mHasStartKeepAlive = new ConcurrentHashMap<>();

    @Override
    public void addKeepAliveRecord(KeepGameAliveBean bean) {
        keepGameAliveBeanHashMap.put(ScreenUtil.getCurrentPackageName(),bean);
    }

    public void removeKeepAliveRecord(String packageName) {
        keepGameAliveBeanHashMap.remove(packageName);
    }

    @Override
    public void removeKeepAliveRecord() {
        keepGameAliveBeanHashMap.remove(ScreenUtil.getCurrentPackageName());
        if (mLastAddBean != null) {
            lastPackageName = mLastAddBean.getCurrPackageName();
        }
        mLastAddBean = null;
    }

    @Override
    public void updateKeepAliveRecord(String packageName, KeepGameAliveBean bean) {
        keepGameAliveBeanHashMap.put(packageName,bean);
    }

    public void updateKeepAliveRecord(KeepGameAliveBean bean) {
        keepGameAliveBeanHashMap.put(ScreenUtil.getCurrentPackageName(),bean);
    }

    /**
     * Never returns null. With no latest bean recorded, each call returns a new empty bean, so
     * changes made to it are not kept.
     */
    @Override
    public KeepGameAliveBean getCurrentKeepAliveRecord() {
        if (mLastAddBean != null) {
            return mLastAddBean;
        } else {
            return new KeepGameAliveBean();
        }
    }

    @Override
    public String getLastKeepAlivePackage() {
        return lastPackageName;
    }

    /**
     * Returns the stored bean for packageName, or a fresh empty bean when the key is absent; the
     * fresh bean is not put into the map.
     */
    public KeepGameAliveBean getTargetKeepAliveRecord(String packageName) {
        if (keepGameAliveBeanHashMap.containsKey(packageName)) {
            return keepGameAliveBeanHashMap.get(packageName);
        } else {
            return new KeepGameAliveBean();
        }
    }

    /**
     * bean must be non-null, since the log line reads its package name.
     */
    @Override
    public void recordLatestKeepAlive(KeepGameAliveBean bean) {
        this.mLastAddBean = bean;
        GameLogger.logDebug(TAG,"recordLatestKeepAlive "+bean.getCurrPackageName());
    }

    @Override
    public void clearAll() {
        GameLogger.logDebug(TAG,"clearAll ");
        // After clearAll the latest bean is an empty bean with an empty package name, so
        // getCurrentKeepAliveRecord returns it and a following removeKeepAliveRecord() copies that
        // empty name into lastPackageName.
        mLastAddBean = new KeepGameAliveBean();
        mLastAddBean.setCurrPackageName("");
        keepGameAliveBeanHashMap.clear();
    }

    @Override
    public void setStartKeepAlive(String packageName) {
        mHasStartKeepAlive.put(packageName,true);
    }

    @Override
    public boolean hasStartKeepAlive(String packageName) {
        if (mHasStartKeepAlive.containsKey(packageName)) {
            return mHasStartKeepAlive.get(packageName);
        }
        return false;
    }

    @Override
    public void setStopKeepAlive(String packageName) {
        mHasStartKeepAlive.put(packageName,false);
    }
}
