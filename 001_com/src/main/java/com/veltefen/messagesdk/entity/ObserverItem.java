/*
 * Describes one entry for FileObserverBean's filter list: a ConfigType, a config name and a config
 * file string, each set separately after construction.
 */
package com.veltefen.messagesdk.entity;

public class ObserverItem {

    /**
     * Stays null, not UN_KNOW, until setConfigType is called.
     */
    private ConfigType configType;
    private String configName;
    private String configFile;

    public ObserverItem() {
    }

    public String getConfigFile() {
        return configFile;
    }

    public String getConfigName() {
        return configName;
    }

    public ConfigType getConfigType() {
        return configType;
    }

    public void setConfigFile(String configFile) {
        this.configFile = configFile;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setConfigType(ConfigType configType) {
        this.configType = configType;
    }

    @Override
    public String toString() {
        // configType prints through the enum's name without quotes, while the two strings are
        // quoted.
        return "ObserverItem{" +
                "configType=" + configType +
                ", configName='" + configName + '\'' +
                ", configFile='" + configFile + '\'' +
                '}';
    }
}
