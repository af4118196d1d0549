package o_com.heytap.vip.jsbridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the JS-bridge library's registry: a(name, class) binds a page-callable method name
 * to the class that handles it; a(name) gives that class back (null when none is bound).
 */
public final class b {
    private static final b INSTANCE = new b();

    private final Map<String, Class<?>> apis = new ConcurrentHashMap<>();

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }

    public void a(String name, Class<?> apiClass) {
        apis.put(name, apiClass);
    }

    public Class<?> a(String name) {
        return apis.get(name);
    }
}
