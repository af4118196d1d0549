/*
 * Stand-in for the device's primary vendor's open device id service (a vendor device service, not the real one): see
 * device.VendorIdService.
 */
package com.uodis.opendevice;

import device.VendorIdService;

public class OpenIdsService extends VendorIdService {

    @Override
    protected String descriptor() {
        return "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    }

    @Override
    protected int transactionCode() {
        return 1;
    }
}
