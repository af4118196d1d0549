/*
 * Stand-in for the device's Asus supplementary-id service (a vendor device service, not the real one): see
 * device.VendorIdService.
 */
package com.asus.msa.SupplementaryDID;

import device.VendorIdService;

public class SupplementaryDIDService extends VendorIdService {

    @Override
    protected String descriptor() {
        return "com.asus.msa.SupplementaryDID.IDidAidlInterface";
    }

    @Override
    protected int transactionCode() {
        return 3;
    }
}
