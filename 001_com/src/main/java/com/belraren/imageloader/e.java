package com.belraren.imageloader;

/**
 * Short name of DisplayOptions: new e.a_2().a(corner).a(cache).a() builds one.
 */
public class e extends DisplayOptions {

    protected e(Builder b) {
        super(b);
    }

    public static class a_2 extends Builder {
        public a_2 a(RoundedCornerConfig config) {
            roundedCorner(config);
            return this;
        }

        public a_2 a(boolean cacheInMemory) {
            cacheInMemory(cacheInMemory);
            return this;
        }

        public e a() {
            return new e(this);
        }
    }
}
