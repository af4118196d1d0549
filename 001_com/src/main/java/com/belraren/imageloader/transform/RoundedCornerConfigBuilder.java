package com.belraren.imageloader.transform;

import com.belraren.imageloader.RoundedCornerConfig;

/**
 * Builds a RoundedCornerConfig for a radius in dp.
 */
public class RoundedCornerConfigBuilder extends RoundedCornerConfig.RoundedCornerConfigBuilder {
    public RoundedCornerConfigBuilder(float radius) {
        super(radius);
    }
}
