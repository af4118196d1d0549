/*
 * Immutable corner-rounding settings built by RoundedCornerConfigBuilder: the radius is fixed when
 * the builder is created, the placeholder and padding are optional, and build() hands all three to
 * the three-argument constructor.
 */
package com.belraren.imageloader;

/**
 * Rounds an image's corners by a radius in dp, with an optional placeholder drawable and an inner
 * padding in px.
 */
public class RoundedCornerConfig {
    private final float radius;
    private final int placeholderResId;
    private final int padding;

    /**
     * Two-argument form for callers with no padding; it passes 0 on.
     */
    protected RoundedCornerConfig(float radius, int placeholderResId) {
        this(radius, placeholderResId, 0);
    }

    protected RoundedCornerConfig(float radius, int placeholderResId, int padding) {
        this.radius = radius;
        this.placeholderResId = placeholderResId;
        this.padding = padding;
    }

    public int getPadding() {
        return padding;
    }

    public float getRadius() {
        return radius;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    /**
     * The radius is final and set only in the constructor; the placeholder and padding stay 0
     * unless their setters are called.
     */
    public static class RoundedCornerConfigBuilder {
        protected final float radius;
        protected int placeholderResId;
        protected int padding;

        public RoundedCornerConfigBuilder(float radius) {
            this.radius = radius;
        }

        public RoundedCornerConfigBuilder setPlaceholder(int resId) {
            this.placeholderResId = resId;
            return this;
        }

        public RoundedCornerConfigBuilder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        /**
         * Each call builds a new config from the builder's current values, so one builder can make
         * several configs.
         */
        public RoundedCornerConfig build() {
            return new RoundedCornerConfig(radius, placeholderResId, padding);
        }
    }
}
