/*
 * Holds a watched path, an event mask and a list of ObserverItem filters, each filled through its
 * setter; the mask starts at 4095 unless setMask replaces it.
 */
package com.veltefen.messagesdk.entity;

import java.util.List;

public class FileObserverBean {

    private List<ObserverItem> filters;
    /**
     * The default of 4095 sets the low twelve bits, 0xFFF.
     */
    private int  mask = 4095;
    private String path;

    public FileObserverBean() {
    }

    public List<ObserverItem> getFilters() {
        return filters;
    }

    public int getMask() {
        return mask;
    }

    public String getPath() {
        return path;
    }

    public void setFilters(List<ObserverItem> filters) {
        this.filters = filters;
    }

    /**
     * @see {@link android.os.FileObserver}
     * @param mask 事件类型
     */
    public void setMask(int mask) {
        this.mask = mask;
    }

    public void setPath(String path) {
        this.path =path;
    }
}
