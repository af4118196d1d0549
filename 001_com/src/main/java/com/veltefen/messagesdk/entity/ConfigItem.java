/*
 * A plain mutable holder that pairs a config name with its data string; the no-arg constructor
 * leaves both null until the setters run.
 */
package com.veltefen.messagesdk.entity;

public class ConfigItem {

    private String configName;
    private String data;

    public ConfigItem() {
    }

    public String getConfigName() {
        return configName;
    }

    public String getData() {
        return data;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes.
        return "ConfigItem{" +
                "configName='" + configName + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
