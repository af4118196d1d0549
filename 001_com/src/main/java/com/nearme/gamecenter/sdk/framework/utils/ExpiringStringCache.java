/*
 * Stores string values in the user preferences file of SharedPrefsHelper, wrapped in a JSON
 * CacheEntry that records the save time and time to live. get returns the value only while that
 * entry is still fresh; expired entries are ignored but not removed.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import com.alibaba.fastjson.JSON;

public class ExpiringStringCache {
    /**
     * Three days in milliseconds, 259,200,000, which still fits the int arithmetic of this
     * initializer.
     */
    private long timeToLive = 3 * 24 * 60 * 60 * 1000;

    private String buildEntryJson(String value) {
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.timeToLive = timeToLive;
        cacheEntry.savedTime = System.currentTimeMillis();
        cacheEntry.value = value;
        String jsonValue = "";
        try {
            // A serialization failure stores "", which get later treats as a miss.
            jsonValue = JSON.toJSONString(cacheEntry);
        } catch (Exception e) {
        }

        return jsonValue;
    }


    public void put(String key, String value) {
        String entryValue = buildEntryJson(value);
        SharedPrefsHelper.getInstance().putString(key, entryValue);
    }

    public String get(String key) {
        String result = "";
        String entryValue = SharedPrefsHelper.getInstance().getString(key);
        try {
            CacheEntry cacheEntry = JSON.parseObject(entryValue, CacheEntry.class);
            // Uses the time to live stored in the entry. An entry saved four days ago (345,600,000
            // ms) gives "". A missing or malformed entry throws inside the try and also gives "".
            if (System.currentTimeMillis() - cacheEntry.savedTime < cacheEntry.timeToLive) {
                result = cacheEntry.value;
            }
        } catch (Exception e) {}
        return result;
    }

    public static class CacheEntry {
        long timeToLive;
        long savedTime;
        String value;

        public long getTimeToLive() {
            return timeToLive;
        }

        public void setTimeToLive(long timeToLive) {
            this.timeToLive = timeToLive;
        }

        public long getSavedTime() {
            return savedTime;
        }

        public void setSavedTime(long savedTime) {
            this.savedTime = savedTime;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
