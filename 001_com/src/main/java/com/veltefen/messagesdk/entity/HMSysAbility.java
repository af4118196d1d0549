/*
 * A Serializable wrapper around one long ability value; the field is package-private, so classes
 * in this package can read it without the getter.
 */
package com.veltefen.messagesdk.entity;

import java.io.Serializable;

public class HMSysAbility implements Serializable{


    /**
     * Fixed at 1L, so Java serialization keeps accepting stored instances while the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    long hm_sys_config_channelType_ability;

    public long getHm_sys_config_channelType_ability() {
        return hm_sys_config_channelType_ability;
    }

    public void setHm_sys_config_channelType_ability(long hm_sys_config_channelType_ability) {
        this.hm_sys_config_channelType_ability = hm_sys_config_channelType_ability;
    }

    @Override
    public String toString() {
        return "HMSysAbility{" +
                "hm_sys_config_channelType_ability=" + hm_sys_config_channelType_ability +
                '}';
    }
}
