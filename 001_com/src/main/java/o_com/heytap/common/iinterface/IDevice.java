package o_com.heytap.common.iinterface;

/** What the http-dns logic reads about the device: carrier (ip stack) and network type. */
public interface IDevice {
    String getCarrier();

    String getNetworkType();

    /** The device group the server assigns units by; "" when the app names none. */
    default String getAdg() {
        return "";
    }

    default String adg() {
        return getAdg();
    }

    default String carrier() {
        return getCarrier();
    }
}
