/*
 * Stand-in for the device's system id class that the reflection provider loads (a vendor device
 * service, not the real one): getOAID answers the id kept in device.DeviceIdStore under "OAID".
 */
package com.android.id.impl;

import android.content.Context;

import device.DeviceIdStore;

public class IdProviderImpl {

    public String getOAID(Context context) {
        return DeviceIdStore.id(context, IdProviderImpl.class, "OAID");
    }
}
