package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.frequency;

/**
 * Keeps, per popup name, how often an operations popup was shown and whether its reminder switch
 * ("don't remind me today") is on. A record belongs to one configId: a new configId starts afresh.
 * The records are plain beans, stored as JSON.
 */
public interface IOperationsPopupFrequencyRecorder {

    void recordPopupDisplayOnce(String popupName, String configId);

    PopupDisplayRecord getPopupDisplayRecord(String popupName);

    void recordPopupDisplayChange(String popupName, String configId, boolean switchOn);

    PopupDailyReminderRecord getPopupDailyReminderRecord(String popupName);

    /**
     * Display counts of one config: today's and this month's, and when it was last shown.
     */
    class PopupDisplayRecord {
        private String configId;
        private int dailyCounts;
        private int monthlyCounts;
        private long timestamp;

        public PopupDisplayRecord() {
        }

        public PopupDisplayRecord(String configId, int dailyCounts, int monthlyCounts, long timestamp) {
            this.configId = configId;
            this.dailyCounts = dailyCounts;
            this.monthlyCounts = monthlyCounts;
            this.timestamp = timestamp;
        }

        public String getConfigId() {
            return configId;
        }

        public void setConfigId(String configId) {
            this.configId = configId;
        }

        public int getDailyCounts() {
            return dailyCounts;
        }

        public void setDailyCounts(int dailyCounts) {
            this.dailyCounts = dailyCounts;
        }

        public int getMonthlyCounts() {
            return monthlyCounts;
        }

        public void setMonthlyCounts(int monthlyCounts) {
            this.monthlyCounts = monthlyCounts;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * The reminder switch of one config and when it was last set.
     */
    class PopupDailyReminderRecord {
        private String configId;
        private boolean switchOn;
        private long timestamp;

        public PopupDailyReminderRecord() {
        }

        public PopupDailyReminderRecord(String configId, boolean switchOn, long timestamp) {
            this.configId = configId;
            this.switchOn = switchOn;
            this.timestamp = timestamp;
        }

        public String getConfigId() {
            return configId;
        }

        public void setConfigId(String configId) {
            this.configId = configId;
        }

        public boolean getSwitch() {
            return switchOn;
        }

        public void setSwitch(boolean switchOn) {
            this.switchOn = switchOn;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
