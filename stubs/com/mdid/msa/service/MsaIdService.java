/*
 * Stand-in for the device's alliance (MSA) id service (a vendor device service, not the real one): see
 * device.VendorIdService.
 */
package com.mdid.msa.service;

import device.VendorIdService;

public class MsaIdService extends VendorIdService {

    @Override
    protected String descriptor() {
        return "com.bun.lib.MsaIdInterface";
    }

    @Override
    protected int transactionCode() {
        return 3;
    }
}
