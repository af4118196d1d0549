/* Stand-in for the cloud-game data channel library: the side of the channel this process runs on. */
package com.ogame.libdatachannel;

public enum ServiceType {
    NONE,
    CLIENT,
    SERVER
}
