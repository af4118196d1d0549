/*
 * Stand-in for the device's Meizu open-id provider (content://com.meizu.flyme.openidsdk/), a vendor device service, not the real one: see
 * device.VendorIdProvider.
 */
package com.meizu.flyme.openidsdk;

import device.VendorIdProvider;

public class OpenIdProvider extends VendorIdProvider {
}
