// Stand-in for the image library's memory-cache interface (short name a_2): b() empties it.
package o_com.nostra13.universalimageloader.a.b;

import android.graphics.Bitmap;

public interface a_2 {
    boolean a(String key, Bitmap value);

    Bitmap a(String key);

    void b();
}
