/*
 * Finds a location service on the local network through DNS-SD discovery and resolves it. It reads
 * a multicast group host from the service's "multicast" attribute, joins that group on the
 * service's port, and turns each received datagram into a Location for the listener.
 * discoveryListener acts as the shared run flag: the receive loop and the no-delivery watchdog
 * both stop once it is cleared. Every failure path goes through restartLocationUpdates, which
 * tears everything down and calls startReal again five seconds later.
 */
package via.driver.v2.location.itxpt

import android.content.Context
import android.location.Location
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import java.io.IOException
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.SocketException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import via.driver.general.ViaDriverApp
import via.driver.v2.location.LocationCallback
import via.driver.v2.location.LocationProviderV2
import via.driver.v2.location.LocationUpdate

class ItxPtLocationProvider(
    context: Context,
    private val listener: LocationCallback?,
    private val scope: CoroutineScope,
) : LocationProviderV2 {
    private val nsdManager: NsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
    private var socket: MulticastSocket? = null
    private var groupAddress: InetAddress? = null
    private var discoveryListener: DiscoveryListener? = null
    /**
     * Set to true as soon as discovery is requested, before any service is found, so isAvailable
     * can be true while no location has arrived yet.
     */
    private var started = false
    /**
     * Read once at construction from the city config, so a setting of 10 seconds becomes 10000 ms
     * for the watchdog.
     */
    private val retryDelayMillis = TimeUnit.SECONDS.toMillis(
        ViaDriverApp.getConfigManager().cityConfig.features.location.itxpt.retryDelayInSeconds
    )
    private var lastLocation: Location? = null
    /**
     * Stays null until a socket starts receiving; the watchdog treats null as already overdue.
     */
    private var lastDeliveryTime: Long? = null

    override fun isAvailable(): Boolean = started

    override fun stop() {
        listener?.onLocationResult(LocationUpdate.Failure(null))
    }

    /**
     * Clearing discoveryListener stops both the receive loop and the watchdog. closeSocket runs
     * even when no discovery was active.
     */
    override fun startFallback() {
        discoveryListener?.let {
            Timber.d("gnss :: stopLocationUpdates")
            nsdManager.stopServiceDiscovery(it)
            // This must happen before closeSocket, because receiveLoop reads a null listener as an
            // expected close and does not restart.
            discoveryListener = null
            started = false
            runOnMainThread { listener?.onLocationResult(LocationUpdate.Availability(false)) }
        }

        closeSocket()
    }

    override fun startReal() {
        // The null check keeps repeated or overlapping restarts from starting a second discovery.
        if (discoveryListener == null) {
            Timber.d("gnss :: startLocationUpdates")

            val newListener = DiscoveryListener()
            discoveryListener = newListener
            started = true
            nsdManager.discoverServices("_itxpt_multicast._udp", NsdManager.PROTOCOL_DNS_SD, newListener)

            runOnMainThread { listener?.onLocationResult(LocationUpdate.Availability(true)) }
        }
    }

    override suspend fun getLastLocation(): Location? {
        return lastLocation
    }

    /**
     * On failure, groupAddress is cleared so closeSocket does not try to leave a group it never
     * joined. The restart clears discoveryListener right away, so the receive loop that follows
     * exits without reading.
     */
    private fun joinMulticastGroup() {
        Timber.d("gnss :: joining multicast group")
        try {
            socket?.joinGroup(groupAddress)
        } catch (e: Exception) {
            Timber.e("gnss :: couldn't join multicast group : ${e.message}")
            groupAddress = null
            restartLocationUpdates()
        }
    }

    private inner class DiscoveryListener : NsdManager.DiscoveryListener {
        override fun onDiscoveryStarted(regType: String) {
            Timber.d("gnss :: Service discovery started")
        }

        override fun onDiscoveryStopped(serviceType: String) {
            Timber.d("gnss :: Discovery stopped: $serviceType")
        }

        override fun onServiceFound(service: NsdServiceInfo) {
            Timber.d("gnss :: Service found $service")
            // Only services whose name contains "gnsslocation" are resolved; all others are logged
            // and ignored.
            if (service.serviceName.contains("gnsslocation")) {
                nsdManager.resolveService(service, ResolveListener())
            }
        }

        override fun onServiceLost(service: NsdServiceInfo) {
            Timber.d("gnss :: service lost: $service")
        }

        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            Timber.e("gnss :: Discovery failed: Error code:$errorCode")
            restartLocationUpdates()
        }

        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            Timber.e("gnss :: Discovery failed: Error code:$errorCode")
            restartLocationUpdates()
        }
    }

    private inner class ResolveListener : NsdManager.ResolveListener {
        override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            Timber.e("gnss :: Resolve failed: $errorCode")
            restartLocationUpdates()
        }

        override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
            Timber.d("gnss :: Resolve Succeeded. $serviceInfo")

            // The attribute bytes are decoded with the default charset and used as the group host
            // name or address.
            val multicast = serviceInfo.attributes["multicast"]
            if (multicast != null) {
                val host = String(multicast)
                val port = serviceInfo.port
                // This runs on the IO dispatcher because connectToService blocks in the receive
                // loop until updates stop.
                scope.launch(Dispatchers.IO) { connectToService(host, port) }
            } else {
                Timber.e("gnss :: Couldn't find multicast attribute in service $serviceInfo")
            }
        }
    }

    /**
     * The group and socket are stored before joining so closeSocket can undo them. Stamping the
     * time before the watchdog starts gives it a full retry delay before the first packet is due.
     */
    private fun startReceiving(sock: MulticastSocket, groupAddress: InetAddress) {
        this.groupAddress = groupAddress
        socket = sock
        joinMulticastGroup()
        updateLastDeliveryTime()
        startRetryDelay()
        receiveLoop()
    }

    // Blocks the calling thread until discovery is stopped or the socket fails.
    private fun receiveLoop() {
        try {
            val currentSocket = socket
            while (hasDiscoveryListener() && currentSocket != null) {
                // The buffer is sized on each pass from the socket's receive buffer, with 100 KiB
                // when that value is not positive; a longer datagram is cut to the buffer size.
                val bufferSize = currentSocket.receiveBufferSize.takeIf { it > 0 } ?: (100 * 1024)
                val buf = ByteArray(bufferSize)

                val rawValue = receivePacket(buf, currentSocket)

                // A packet that fails to parse is logged and skipped; the loop keeps receiving.
                try {
                    val location = ItxptLocationParser.parse(rawValue)
                    deliverLocation(location)
                } catch (t: Throwable) {
                    Timber.e(t, "gnss :: Error during parsing GnssLocationDelivery packet, ignoring this delivery $rawValue")
                }
            }

            // Reached when discovery was stopped between packets.
            closeSocket()
        } catch (e: IOException) {
            // A SocketException while the listener is null comes from startFallback closing the
            // socket under a blocked receive, so no restart is needed.
            if (e is SocketException && discoveryListener == null) {
                Timber.d("gnss :: ${e.message} :: socket is closed because Driver app stopped location updates")
            } else {
                Timber.e(e)
                restartLocationUpdates()
            }
        }
    }

    private fun receivePacket(buf: ByteArray, sock: MulticastSocket): String {
        val packet = DatagramPacket(buf, buf.size)
        sock.receive(packet)
        // Only the bytes actually received are decoded, not the whole buffer.
        return String(packet.data, 0, packet.length)
    }

    /**
     * A failure to leave the group is logged, and the socket is still closed and cleared.
     */
    private fun closeSocket() {
        groupAddress?.let {
            try {
                socket?.leaveGroup(it)
            } catch (e: SocketException) {
                Timber.e("gnss :: couldn't leave multicast group : ${e.message}")
            }
            groupAddress = null
        }

        socket?.also {
            it.close()
            socket = null
        }
    }

    private fun connectToService(host: String, port: Int) {
        Timber.d("gnss :: onGnssServiceResolved - $host:$port")

        try {
            // getByName may do a name lookup; an unknown host is an IOException, so it also leads
            // to a restart.
            val groupAddress = InetAddress.getByName(host)
            val newSocket = MulticastSocket(port)

            startReceiving(newSocket, groupAddress)
        } catch (e: IOException) {
            Timber.e(e, "gnss :: couldn't connect to $host:$port")
            restartLocationUpdates()
        }
    }

    /**
     * The timestamp is updated first, so the watchdog sees this delivery even before the
     * main-thread callback runs.
     */
    private fun deliverLocation(location: Location) {
        updateLastDeliveryTime()
        lastLocation = location
        runOnMainThread {
            listener?.onLocationResult(LocationUpdate.Success(location))
        }
    }

    private fun runOnMainThread(code: () -> Unit) {
        scope.launch {
            withContext(Dispatchers.Main) {
                code()
            }
        }
    }

    /**
     * The teardown runs at once on the caller's thread, and startReal runs five seconds later on
     * the scope.
     */
    private fun restartLocationUpdates() {
        Timber.d("gnss :: restartLocationUpdates")
        startFallback()
        scope.launch {
            delay(5000)
            startReal()
        }
    }

    // Restarts the updates when no packet has arrived within the retry delay.
    private fun startRetryDelay() {
        scope.launch {
            async {
                while (hasDiscoveryListener()) {
                    // With a 10000 ms delay and a last delivery 4000 ms ago, delta is 4000, so the
                    // loop sleeps 6000 ms and checks again. A null time gives delta 10000, which
                    // restarts at once.
                    val delta = lastDeliveryTime?.let { System.currentTimeMillis() - it } ?: retryDelayMillis
                    if (retryDelayMillis <= delta) {
                        Timber.d("gnss :: no deliveries for ${delta}ms")
                        restartLocationUpdates()
                        break
                    } else {
                        delay(retryDelayMillis - delta)
                    }
                }
            }
        }
    }

    private fun updateLastDeliveryTime() {
        lastDeliveryTime = System.currentTimeMillis()
    }

    private fun hasDiscoveryListener(): Boolean = discoveryListener != null
}
