/*
 * Stand-in for the cloud-game data channel library. A process is on the SERVER side only when the
 * cloud host says so through setServiceType; an ordinary device is NONE.
 */
package com.ogame.libdatachannel;

public final class GameDataChannel {

    private static volatile ServiceType serviceType = ServiceType.NONE;

    private GameDataChannel() {
    }

    public static ServiceType getServiceType() {
        return serviceType;
    }

    public static void setServiceType(ServiceType type) {
        serviceType = type == null ? ServiceType.NONE : type;
    }
}
