package com.belraren.imageloader;

/**
 * Short name of RoundedCornerConfig: new h.a_2(radius).a() builds one.
 */
public class h extends RoundedCornerConfig {

    protected h(float radius, int placeholderResId) {
        super(radius, placeholderResId);
    }

    public static class a_2 extends RoundedCornerConfigBuilder {
        public a_2(float radius) {
            super(radius);
        }

        public h a() {
            return new h(radius, placeholderResId);
        }
    }
}
