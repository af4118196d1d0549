package com.belraren.imageloader;

/**
 * Rounds an image's corners by a radius in dp, with an optional placeholder drawable.
 */
public class RoundedCornerConfig {
    private final float radius;
    private final int placeholderResId;

    protected RoundedCornerConfig(float radius, int placeholderResId) {
        this.radius = radius;
        this.placeholderResId = placeholderResId;
    }

    public float getRadius() {
        return radius;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public static class RoundedCornerConfigBuilder {
        protected final float radius;
        protected int placeholderResId;

        public RoundedCornerConfigBuilder(float radius) {
            this.radius = radius;
        }

        public RoundedCornerConfigBuilder setPlaceholder(int resId) {
            this.placeholderResId = resId;
            return this;
        }

        public RoundedCornerConfig build() {
            return new RoundedCornerConfig(radius, placeholderResId);
        }
    }
}
