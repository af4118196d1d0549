package o_com.heytap.common.iinterface;

/** What the http-dns logic reads about the device: carrier (ip stack) and network type. */
public interface IDevice {
    String getCarrier();

    String getNetworkType();
}
