/*
 * Stand-in for the device's Nubia identity provider (content://cn.nubia.identity/identity), a vendor device service, not the real one: see
 * device.VendorIdProvider.
 */
package cn.nubia.identity;

import device.VendorIdProvider;

public class IdentityProvider extends VendorIdProvider {
}
