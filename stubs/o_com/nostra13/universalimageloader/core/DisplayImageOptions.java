// Stand-in for the image library's display options: how a loaded bitmap is decoded (its config)
// and drawn (its displayer), set through Builder.
package o_com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;

import o_com.nostra13.universalimageloader.core.b.d;

public final class DisplayImageOptions {
    private final Bitmap.Config bitmapConfig;
    private final d displayer;

    private DisplayImageOptions(Builder builder) {
        this.bitmapConfig = builder.bitmapConfig;
        this.displayer = builder.displayer;
    }

    public static final class Builder {
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private d displayer;

        public Builder bitmapConfig(Bitmap.Config config) {
            this.bitmapConfig = config;
            return this;
        }

        public Builder displayer(d displayer) {
            this.displayer = displayer;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
