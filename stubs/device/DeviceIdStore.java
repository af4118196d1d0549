/*
 * Shared part of the vendor device-id service stand-ins (the device's own services are not
 * available here): the device's ids, kept per service in a preference file named after that
 * service's class. An id not yet there is made once (a random UUID) and kept, as a device does;
 * a run can put its own id there first.
 */
package device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdStore {

    private DeviceIdStore() {
    }

    /** The preference file a service class keeps its ids in. */
    private static String fileOf(Class<?> service) {
        return service.getName();
    }

    public static synchronized String id(Context context, Class<?> service, String key) {
        SharedPreferences prefs = context.getSharedPreferences(fileOf(service), Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).commit();
        }
        return id;
    }
}
