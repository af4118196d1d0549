/*
 * A Serializable holder for a notify value and the cli, socketId and currentTimeMillis strings
 * that go with it; all four fields are package-private and start null.
 */
package com.veltefen.messagesdk.entity;

import java.io.Serializable;

public class HmSysNotify implements Serializable{


    /**
     * A fixed version id, so serialized instances stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;
    String hm_sys_config_notify;
    String cli;
    String socketId;
    /**
     * Kept as a String, not a long, so turning it into a number is left to the caller.
     */
    String currentTimeMillis;

    public String getCli() {
        return cli;
    }

    public String getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public String getHm_sys_config_notify() {
        return hm_sys_config_notify;
    }

    public String getSocketId() {
        return socketId;
    }

    public void setCli(String cli) {
        this.cli = cli;
    }

    public void setCurrentTimeMillis(String currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setHm_sys_config_notify(String hm_sys_config_notify) {
        this.hm_sys_config_notify = hm_sys_config_notify;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    @Override
    public String toString() {
        return "HmSysNotify{" +
                "hm_sys_config_notify='" + hm_sys_config_notify + '\'' +
                ", cli='" + cli + '\'' +
                ", socketId='" + socketId + '\'' +
                ", currentTimeMillis='" + currentTimeMillis + '\'' +
                '}';
    }
}
