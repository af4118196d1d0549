package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;
import java.util.Map;

/**
 * A statistics event the game asks the plug-in to report: category, event, value, extra fields,
 * and whether it also goes to the game centre.
 */
public class StatReportData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String categoryId;
    public String eventId;
    public String value;
    public boolean toGc;
    private Map<String, String> statMap;

    public Map<String, String> getStatMap() {
        return statMap;
    }
}
