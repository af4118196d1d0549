/*
 * Stand-in for the device's Coolpad device-id service (its query sends the caller's package) (a vendor device service, not the real one): see
 * device.VendorIdService.
 */
package com.coolpad.deviceidsupport;

import device.VendorIdService;

public class DeviceIdService extends VendorIdService {

    @Override
    protected String descriptor() {
        return "com.coolpad.deviceidsupport.IDeviceIdManager";
    }

    @Override
    protected int transactionCode() {
        return 2;
    }

    @Override
    protected int stringArguments() {
        return 1;
    }
}
