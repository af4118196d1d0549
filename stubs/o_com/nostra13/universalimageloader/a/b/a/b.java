// Stand-in for the image library's LRU memory cache (short name b): bitmaps up to a byte budget;
// a(maxSize, false) trims the cache to maxSize bytes.
package o_com.nostra13.universalimageloader.a.b.a;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class b implements o_com.nostra13.universalimageloader.a.b.a_2 {
    private final int maxSize;
    private final LinkedHashMap<String, Bitmap> map = new LinkedHashMap<>(0, 0.75f, true);
    private int size;

    public b(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    @Override
    public synchronized Bitmap a(String key) {
        return key == null ? null : map.get(key);
    }

    @Override
    public synchronized boolean a(String key, Bitmap value) {
        if (key == null || value == null) {
            return false;
        }
        size += sizeOf(value);
        Bitmap previous = map.put(key, value);
        if (previous != null) {
            size -= sizeOf(previous);
        }
        a(maxSize, false);
        return true;
    }

    /**
     * Drops least recently used entries until the cache holds at most maxSize bytes.
     */
    public synchronized void a(int maxSize, boolean unused) {
        Iterator<Map.Entry<String, Bitmap>> it = map.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Bitmap> eldest = it.next();
            size -= sizeOf(eldest.getValue());
            it.remove();
        }
    }

    @Override
    public synchronized void b() {
        map.clear();
        size = 0;
    }

    private static int sizeOf(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
