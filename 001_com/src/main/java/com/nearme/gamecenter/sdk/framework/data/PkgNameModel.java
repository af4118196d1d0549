package com.nearme.gamecenter.sdk.framework.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent package events (newest last, at most MAX_RECORDS) and the stack of the last time the
 * package name was found empty, kept to explain a missing package name.
 */
public class PkgNameModel {
    private static final int MAX_RECORDS = 20;

    private final List<PkgNameRecord> records = new ArrayList<>();
    private String pkgNameNullStack;

    public synchronized void save(PkgNameRecord record) {
        if (record == null) {
            return;
        }
        records.add(record);
        if (records.size() > MAX_RECORDS) {
            records.remove(0);
        }
    }

    public synchronized List<PkgNameRecord> getRecords() {
        return new ArrayList<>(records);
    }

    public String getPkgNameNullStack() {
        return pkgNameNullStack;
    }

    public void setPkgNameNullStack(String stack) {
        this.pkgNameNullStack = stack;
    }
}
