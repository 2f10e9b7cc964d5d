package live.cupcake.android.utils

import android.os.Build
import java.net.InetSocketAddress
import java.net.Socket

class InternetChecker(
    private val buildInfo: BuildInfo,
    private val host: String,
    private val port: Int
) {
    /**
     * Opens a TCP connection to host:port (a public DNS server unless set otherwise); it throws if
     * the connection fails or takes longer than 15 s.
     */
    private fun probeDnsConnection() {
        val socketTimeout = 15000
        val dnsSocketAddress = InetSocketAddress(host, port)
        val socket = Socket()
        // The socket is closed through use() only on API 19 and above
        if (buildInfo.sdkVersion >= Build.VERSION_CODES.KITKAT) {
            socket.use {
                it.connect(dnsSocketAddress, socketTimeout)
            }
        } else {
            socket.connect(dnsSocketAddress, socketTimeout)
        }
    }

    /**
     * Any exception, including a timeout, is reported as false. The probe blocks the thread that
     * runs it.
     */
    suspend fun isInternetAvailable(): Boolean {
        return try {
            probeDnsConnection()
            true
        } catch (e: Exception) {
            false
        }
    }
}
