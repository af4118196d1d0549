/*
 * Stand-in for the device's Samsung device-id service (a vendor device service, not the real one): see
 * device.VendorIdService.
 */
package com.samsung.android.deviceidservice;

import device.VendorIdService;

public class DeviceIdService extends VendorIdService {

    @Override
    protected String descriptor() {
        return "com.samsung.android.deviceidservice.IDeviceIdService";
    }

    @Override
    protected int transactionCode() {
        return 1;
    }
}
