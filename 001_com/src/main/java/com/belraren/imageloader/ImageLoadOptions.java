/*
 * Options for fetching an image with no view, holding only whether caching is on. Builder keeps
 * the flag, false until set, and build() copies it into an immutable ImageLoadOptions.
 */
package com.belraren.imageloader;

/**
 * How an image is fetched without a view: whether it is cached.
 */
public class ImageLoadOptions {
    private final boolean cacheEnabled;

    protected ImageLoadOptions(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public static class Builder {
        private boolean cacheEnabled;

        public Builder setCacheEnabled(boolean enable) {
            this.cacheEnabled = enable;
            return this;
        }

        /**
         * An alias for setCacheEnabled, so it sets the single cache flag.
         */
        public Builder cacheInMemory(boolean enable) {
            return setCacheEnabled(enable);
        }

        public ImageLoadOptions build() {
            return new ImageLoadOptions(cacheEnabled);
        }
    }
}
