package com.oplus.nearx.track.internal.common.ntp

import com.oplus.nearx.track.internal.utils.executeIO
import com.oplus.nearx.track.internal.utils.logger
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * The time events are stamped with: the device clock corrected by the offset last read from the
 * time server (SNTP), or the device clock until one was read.
 */
object NtpHelper {
    /** 0 device time, 1 corrected by the time server. */
    private const val TIME_DEVICE = 0
    private const val TIME_NTP = 1

    @Volatile
    private var offset: Long? = null

    /** Calls [callback] at once with the time and where it comes from. */
    @JvmStatic
    fun getTimeSync(callback: (Long, Int) -> Unit) {
        val o = offset
        if (o == null) callback(System.currentTimeMillis(), TIME_DEVICE)
        else callback(System.currentTimeMillis() + o, TIME_NTP)
    }

    /** Reads the offset from [address] (host or host:port) in the background. */
    @JvmStatic
    fun initNetTimeAsync(address: String) {
        if (address.isBlank()) return
        executeIO {
            runCatching {
                val host = address.substringBefore(':')
                val port = address.substringAfter(':', "123").toIntOrNull() ?: 123
                DatagramSocket().use { socket ->
                    socket.soTimeout = 3000
                    val buffer = ByteArray(48)
                    buffer[0] = 0x1B
                    val sent = System.currentTimeMillis()
                    socket.send(DatagramPacket(buffer, buffer.size, InetAddress.getByName(host), port))
                    val packet = DatagramPacket(buffer, buffer.size)
                    socket.receive(packet)
                    val received = System.currentTimeMillis()
                    var seconds = 0L
                    for (i in 40..43) seconds = (seconds shl 8) or (buffer[i].toLong() and 0xff)
                    var fraction = 0L
                    for (i in 44..47) fraction = (fraction shl 8) or (buffer[i].toLong() and 0xff)
                    val serverTime = (seconds - 2208988800L) * 1000 + fraction * 1000 / 0x100000000L
                    offset = serverTime - (sent + received) / 2
                }
            }.onFailure { logger.d("NtpHelper", "initNetTimeAsync failed: $it") }
        }
    }
}
