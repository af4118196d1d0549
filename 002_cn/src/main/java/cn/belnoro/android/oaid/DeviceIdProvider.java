package cn.belnoro.android.oaid;

/**
 * 设备 OAID 提供类接口，每个厂商一个实现。
 */
public interface DeviceIdProvider {

    /**
     * Whether this device offers the vendor's id interface.
     */
    boolean isSupported();

    /**
     * Reads the OAID from the vendor's interface; null when it can't be read.
     */
    String getOaid();
}
