package cn.belnoro.android.oaid.vendor;

import cn.belnoro.android.oaid.DeviceIdProvider;

/**
 * Stands for a device with no usable id interface: nothing is supported and no id is read.
 */
class NoopProvider implements DeviceIdProvider {

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getOaid() {
        return null;
    }
}
