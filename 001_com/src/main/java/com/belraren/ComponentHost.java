/*
 * Contract for a host that looks up and accepts named Component objects.
 */
package com.belraren;

/**
 * 包含多个Component的宿主，应用级别，模块级别
 */
public interface ComponentHost {
    Component getComponent(String componentName);
    void registerComponent(Component component);
}
