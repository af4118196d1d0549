package com.oplus.nearx.track.internal.upload.net

import java.net.InetAddress
import okhttp3.Dns

/**
 * Resolves upload hosts for OkHttp; names the system resolver can answer (this machine's
 * addresses among them) go through it.
 */
class OkHttpDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
