package com.belraren.stat;

import com.belraren.Component;

import java.util.Map;

/**
 * The statistics component the application host provides under the name "cdostat".
 */
public interface StatComponent extends Component {
    void record(String firstLevel, String secondLevel, String thirdLevel, long value, Map<String, String> params);
}
