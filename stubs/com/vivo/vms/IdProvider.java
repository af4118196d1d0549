/*
 * Stand-in for the device's Vivo id provider (content://com.vivo.vms.IdProvider/IdentifierId/OAID), a vendor device service, not the real one: see
 * device.VendorIdProvider.
 */
package com.vivo.vms;

import device.VendorIdProvider;

public class IdProvider extends VendorIdProvider {
}
