/*
 * Immutable settings for showing one image, built through Builder: each setter stores a value on
 * the builder and returns it for chaining, and build() copies every field into a new
 * DisplayOptions once. Several setter names write the same field, so the last call to any of them
 * wins. Options never set keep Java defaults: false for the flags, 0 for the placeholder, null for
 * the corner config and listener.
 */
package com.belraren.imageloader;

/**
 * How an image is shown: whether it is cached in memory and on disk, its corners, whether it is
 * cut to a circle or fades in, the drawable shown while it loads, and who hears how loading went.
 * The builder's setters under several names set the same option.
 */
public class DisplayOptions {
    private final boolean cacheInMemory;
    private final boolean cacheOnDisk;
    private final boolean circle;
    private final boolean fadeIn;
    private final int placeholderResId;
    private final RoundedCornerConfig roundedCornerConfig;
    /**
     * Held as a plain Object, so no listener type is checked here; null when none was set.
     */
    private final Object loadingListener;

    /**
     * Copies the builder's values, so changing the builder later does not change options already
     * built.
     */
    protected DisplayOptions(Builder b) {
        this.cacheInMemory = b.cacheInMemory;
        this.cacheOnDisk = b.cacheOnDisk;
        this.circle = b.circle;
        this.fadeIn = b.fadeIn;
        this.placeholderResId = b.placeholderResId;
        this.roundedCornerConfig = b.roundedCornerConfig;
        this.loadingListener = b.loadingListener;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public boolean isCircle() {
        return circle;
    }

    public boolean isFadeIn() {
        return fadeIn;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public RoundedCornerConfig getRoundedCornerConfig() {
        return roundedCornerConfig;
    }

    public Object getLoadingListener() {
        return loadingListener;
    }

    /**
     * One builder can call build() more than once; each call takes the builder's current values.
     */
    public static class Builder {
        protected boolean cacheInMemory;
        protected boolean cacheOnDisk;
        protected boolean circle;
        protected boolean fadeIn;
        protected int placeholderResId;
        protected RoundedCornerConfig roundedCornerConfig;
        protected Object loadingListener;

        public Builder cacheInMemory(boolean enable) {
            this.cacheInMemory = enable;
            return this;
        }

        public Builder setCacheInMemory(boolean enable) {
            return cacheInMemory(enable);
        }

        public Builder cacheOnDisk(boolean enable) {
            this.cacheOnDisk = enable;
            return this;
        }

        public Builder setCacheOnDisk(boolean enable) {
            return cacheOnDisk(enable);
        }

        /** Caches in memory and on disk. */
        public Builder setCacheEnabled(boolean enable) {
            this.cacheInMemory = enable;
            this.cacheOnDisk = enable;
            return this;
        }

        /**
         * enableCache, setEnabled and setOption all forward here, so each one sets memory and disk
         * caching together.
         */
        public Builder enableCache(boolean enable) {
            return setCacheEnabled(enable);
        }

        public Builder setEnabled(boolean enable) {
            return setCacheEnabled(enable);
        }

        public Builder setOption(boolean enable) {
            return setCacheEnabled(enable);
        }

        public Builder setCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public Builder setFadeIn(boolean fadeIn) {
            this.fadeIn = fadeIn;
            return this;
        }

        /**
         * Stored as given; 0, the default, is also what build() keeps when this is never called.
         */
        public Builder setPlaceholder(int resId) {
            this.placeholderResId = resId;
            return this;
        }

        public Builder setDefaultImage(int resId) {
            return setPlaceholder(resId);
        }

        public Builder setLoadingResId(int resId) {
            return setPlaceholder(resId);
        }

        /**
         * The other three corner setters forward here; null clears a config set before.
         */
        public Builder roundedCorner(RoundedCornerConfig config) {
            this.roundedCornerConfig = config;
            return this;
        }

        public Builder roundedCornerConfig(RoundedCornerConfig config) {
            return roundedCorner(config);
        }

        public Builder setRoundedCorner(RoundedCornerConfig config) {
            return roundedCorner(config);
        }

        public Builder setRoundedCornerConfig(RoundedCornerConfig config) {
            return roundedCorner(config);
        }

        public Builder setListener(Object listener) {
            this.loadingListener = listener;
            return this;
        }

        public Builder setLoadingListener(Object listener) {
            return setListener(listener);
        }

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
