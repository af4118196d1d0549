/*
 * Stand-in for the device's Lenovo (ZUI) device-id service (a vendor device service, not the real one): see
 * device.VendorIdService.
 */
package com.zui.deviceidservice;

import device.VendorIdService;

public class DeviceidService extends VendorIdService {

    @Override
    protected String descriptor() {
        return "com.zui.deviceidservice.IDeviceidInterface";
    }

    @Override
    protected int transactionCode() {
        return 1;
    }
}
