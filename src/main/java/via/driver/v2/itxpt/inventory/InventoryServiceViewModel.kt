/*
 * Advertises the device as a DNS-SD service and answers HTTP GET requests with an XML module
 * description while the driver is on an active shift with a plan and the city config enables the
 * feature. setShiftStatus and setHasPlan update state and call startOrStopServiceIfNeeded. That
 * method either registers with NsdManager and starts an embedded Netty server on the configured
 * port, or unregisters and stops the server. The registered flag, the single reused listener and
 * retryJob are shared by the setters, the listener callbacks and the HTTP route. A register or
 * unregister call that does not throw arms a 20 second watchdog, and a failure callback retries
 * after 5 seconds.
 */
package via.driver.v2.itxpt.inventory

import android.app.Application
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Build
import androidx.lifecycle.viewModelScope
import io.ktor.application.call
import io.ktor.response.respondText
import io.ktor.routing.get
import io.ktor.routing.routing
import io.ktor.server.engine.embeddedServer
import io.ktor.server.engine.stop
import io.ktor.server.netty.Netty
import io.ktor.server.netty.NettyApplicationEngine
import java.net.BindException
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.redundent.kotlin.xml.xml
import timber.log.Timber
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.location.ClientUtil
import via.driver.v2.analytics.logEvent
import via.driver.v2.analytics.StringTrimKt.toTrimmedString
import via.driver.v2.analytics.events.ItxptServerStart
import via.driver.v2.analytics.events.ItxptServerStartFailed
import via.driver.v2.analytics.events.ItxptServerStopped
import via.driver.v2.analytics.events.ItxptServerType
import via.driver.v2.analytics.events.ItxptServiceRegisterFailed
import via.driver.v2.analytics.events.ItxptServiceRegistered
import via.driver.v2.analytics.events.ItxptServiceUnregisterFailed
import via.driver.v2.analytics.events.ItxptServiceUnregistered
import via.driver.v2.siri.XmlDeclaration
import via.driver.v2.shift.ShiftStatusUiData

/**
 * Work runs in viewModelScope, so pending coroutines end when the view model is cleared.
 */
class InventoryServiceViewModel(application: Application) : ResourceViewModel(application) {

    /**
     * Config is read once at construction, so later config changes do not reach this instance.
     */
    private val config = ViaDriverApp.getConfigManager().getCityConfig().features.itxpt
    /**
     * When false, setHasPlan, setShiftStatus and registerService return at once, so nothing is
     * advertised or served.
     */
    private val inventoryEnabled = config.inventoryServiceEnabled
    private val port = config.inventoryServicePort

    private val nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager

    private var serialNumber = "??????"
    private var macAddress = "??:??:??:??:??:??"
    /**
     * Model, product and hardware joined with spaces; sent in both the TXT record and the XML
     * reply.
     */
    private val hardwareInfo = "${Build.MODEL} ${Build.PRODUCT} ${Build.HARDWARE}"
    private var server: NettyApplicationEngine? = null
    /**
     * Set only through setHasPlan. Together with an active shift, it decides between registering
     * and unregistering.
     */
    private var hasPlan: Boolean = false

    /**
     * Kotlin runs initializers in declaration order, so this block runs before serviceInfo is
     * built and the TXT record gets the derived values. For parts 00,1A,2B,3C,4D,5E the serial is
     * 3C4D5E and the MAC is 00:1A:2B:3C:4D:5E. With three or fewer parts, or none, both keep their
     * initial values.
     */
    init {
        try {
            getMacAddressParts().let { parts ->
                if (parts.size > 3) {
                    serialNumber = parts.subList(parts.size - 3, parts.size).joinToString("")
                    macAddress = parts.joinToString(":")
                }

            }
        } catch (e: SocketException) {
            Timber.e(e, "Inventory :: Couldn't set up uid and macaddress")
        }
    }

    /**
     * The TXT attributes are fixed at construction. The services attribute names the same two
     * services that the XML reply lists.
     */
    private val serviceInfo = NsdServiceInfo().apply {
        serviceName = "driverapp_inventory"
        serviceType = "_itxpt_http._tcp"
        setPort(port)
        setAttribute("txtvers", "1")
        setAttribute("version", "2.1")
        setAttribute("type", "driver-app")
        setAttribute("model", "driver-app")
        setAttribute("manufacturer", "Northwind")
        setAttribute("serialnumber", serialNumber)
        setAttribute("softwareversion", ClientUtil.getClientDetails().clientSpec.clientVersion.majorVersion)
        setAttribute("hardwareversion", hardwareInfo)
        setAttribute("macaddress", macAddress)
        setAttribute("status", "0")
        setAttribute("services", "inventory;avms")

    }

    /**
     * Set by onServiceRegistered, by the first HTTP request, or by the listener-in-use case. While
     * true, registerService does nothing.
     */
    private var registered: Boolean = false
    /**
     * Created once and reused for every register and unregister call, because NsdManager
     * identifies a registration by its listener.
     */
    private var registrationListener: InventoryRegistrationListener? = null
    private var shiftStatus: ShiftStatusUiData? = null
    /**
     * Holds only the 20 second watchdog. Any success callback cancels it, and unregisterService
     * treats a pending job as a registration in progress.
     */
    private var retryJob: Job? = null

    /**
     * A null shift status counts as off shift.
     */
    private fun isOnShift(): Boolean {
        return shiftStatus?.isActive() == true
    }

    /**
     * Cancelling here stops a pending 20 second re-register, because the platform callback or the
     * HTTP route has confirmed the service.
     */
    private fun notifyServiceRegistered(serviceName: String) {
        logEvent(ItxptServiceRegistered(serviceName = serviceName, servicePort = port))
        registered = true
        cancelRetryJob()
    }

    private fun notifyServiceUnregistered(serviceName: String) {
        logEvent(ItxptServiceUnregistered(serviceName = serviceName, servicePort = port))
        registered = false
        cancelRetryJob()
    }

    private fun retryRegisterAfterCooldown() {
        // Not stored in retryJob, so cancelRetryJob does not stop it; it rechecks the shift and
        // hasPlan.
        viewModelScope.launch {
            delay(5000L)
            if (isOnShift() && hasPlan) registerService()
        }
    }

    /**
     * Armed after each registerService call that does not throw. When it fires, it rechecks only
     * the shift, not hasPlan. If the platform then rejects the reused listener as already in use,
     * registerService treats that as success.
     */
    private fun retryRegisterAfterDelayIfNoCallback() {
        cancelRetryJob()
        retryJob = viewModelScope.launch {
            val delayMs = 20000L
            delay(delayMs)
            if (isOnShift()) {
                Timber.d("Inventory :: retry register after $delayMs ms because onServiceRegistered was not called")
                registerService()
            }
        }
    }

    /**
     * Retry after an unregistration failure. It is not tracked in retryJob and rechecks only the
     * shift.
     */
    private fun retryUnregisterAfterCooldown() {
        viewModelScope.launch {
            delay(5000L)
            if (!isOnShift()) unregisterService()
        }
    }

    /**
     * Armed after each unregister call that does not throw. It repeats the call if
     * onServiceUnregistered has not arrived and the driver is still off shift.
     */
    private fun retryUnregisterAfterDelayIfNoCallback() {
        cancelRetryJob()
        retryJob = viewModelScope.launch {
            val delayMs = 20000L
            delay(delayMs)
            if (!isOnShift()) {
                Timber.d("Inventory :: retry unregister after $delayMs ms because onServiceUnregistered was not called")
                unregisterService()
            }
        }
    }

    /**
     * Registering needs both an active shift and a plan; any other state unregisters. Each target
     * returns early when already in that state.
     */
    private fun startOrStopServiceIfNeeded() {
        Timber.d("Inventory :: startOrStopServiceIfNeeded :: isOnShift = ${isOnShift()}, hasPlan = $hasPlan")
        if (isOnShift() && hasPlan) {
            registerService()
        } else {
            unregisterService()
        }
    }

    /**
     * The blocking Netty start runs on the IO dispatcher, off the main thread. Only BindException
     * is caught, for example when the port is already held.
     */
    private fun startServer() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    Timber.d("Inventory :: Starting server")
                    logEvent(ItxptServerStart(serverType = ItxptServerType.INVENTORY, serverPort = port))
                    server = embeddedServer(Netty, port = port) {
                        routing {
                            get("/") {
                                // respond to inventory request
                                viewModelScope.launch {
                                    // A request reaching the server shows the service is
                                    // reachable, which covers a missing onServiceRegistered
                                    // callback. The flag is changed on viewModelScope rather than
                                    // on the Netty thread.
                                    if (!registered) {
                                        notifyServiceRegistered(serviceInfo.serviceName)
                                    }
                                }
                                // The XML is rebuilt for each request from the current field
                                // values.
                                call.respondText(ModuleXmlBuilder().buildXml())
                            }
                        }
                    }.start()
                } catch (e: BindException) {
                    Timber.e(e, "Inventory :: Couldn't start server")
                    logEvent(ItxptServerStartFailed(serverType = ItxptServerType.INVENTORY, serverPort = port, errorMessage = e.message))
                }
            }
        }
    }

    private fun registerService() {
        if (!inventoryEnabled) {
            return
        }

        if (!registered) {
            Timber.d("Inventory :: Registering service")
            if (registrationListener == null) {
                registrationListener = InventoryRegistrationListener()
            }
            try {
                // An IllegalArgumentException from this call, such as for a listener NsdManager
                // still tracks, is handled below.
                nsdManager.registerService(
                    serviceInfo,
                    NsdManager.PROTOCOL_DNS_SD,
                    registrationListener
                )
                // The server start and the watchdog only follow a call that did not throw.
                startServer()
                retryRegisterAfterDelayIfNoCallback()
            } catch (e: IllegalArgumentException) {
                // registrationListener is already used in another call
                if (e.message?.contains("listener already in use") == true) {
                    notifyServiceRegistered(serviceInfo.serviceName)
                } else {
                    logEvent(ItxptServiceRegisterFailed(serviceName = serviceInfo.serviceName, servicePort = port, errorMessage = e.message))
                    Timber.e(e, "Inventory :: registerService failed")
                }
            }
        }
    }

    private fun cancelRetryJob() {
        retryJob?.cancel()
        retryJob = null
    }

    private fun stopServer() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                Timber.d("Inventory :: Stopping server")
                // Zero grace period and timeout, so open requests are cut off at once. The server
                // reference is not cleared afterwards.
                server?.stop(0, 0, TimeUnit.MILLISECONDS)
                logEvent(ItxptServerStopped(serverType = ItxptServerType.INVENTORY, serverPort = port))
            }
        }
    }

    private fun unregisterService() {
        // Nothing to undo unless a registration went through a listener or still waits for its callback.
        if ((registered || retryJob != null) && registrationListener != null) {
            Timber.d("Inventory :: Unregistering service")

            try {
                nsdManager.unregisterService(registrationListener)
                stopServer()
                retryUnregisterAfterDelayIfNoCallback()
            } catch (e: IllegalArgumentException) {
                // registrationListener has not been registered
                if (e.message?.contains("listener not registered") == true) {
                    // NsdManager does not know the listener, so there is nothing to unregister.
                    // State is marked unregistered and the server is stopped anyway.
                    notifyServiceUnregistered(serviceInfo.serviceName)
                    stopServer()
                } else {
                    logEvent(ItxptServiceUnregisterFailed(serviceName = serviceInfo.serviceName, servicePort = port, errorMessage = e.message))
                    Timber.e(e, "Inventory :: unregisterService failed")
                }
            }
        }
    }

    @Throws(SocketException::class)
    fun getMacAddressParts(): List<String> {
        val macAddressParts = mutableListOf<String>()

        val networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
        for (networkInterface in networkInterfaces) {
            // Check for eth0 or wlan0
            if (networkInterface.name.equals("eth0", ignoreCase = true) ||
                networkInterface.name.equals("wlan0", ignoreCase = true)) {

                // Interfaces without a hardware address are skipped
                val macBytes = networkInterface.hardwareAddress ?: continue
                for (b in macBytes) {
                    macAddressParts.add(String.format("%02X", b))
                }
                return macAddressParts
            }
        }
        return macAddressParts
    }

    /**
     * Unlike setShiftStatus, there is no change check, so every call re-runs the decision.
     */
    fun setHasPlan(hasPlan: Boolean) {
        if (!inventoryEnabled) {
            return
        }

        this.hasPlan = hasPlan
        startOrStopServiceIfNeeded()
    }

    /**
     * A null status counts as off shift and leads to unregistering.
     */
    fun setShiftStatus(shiftStatusUIData: ShiftStatusUiData?) {
        if (!inventoryEnabled) {
            return
        }

        // If the value didn't change, do nothing
        if (shiftStatus == shiftStatusUIData) {
            return
        }

        shiftStatus = shiftStatusUIData
        startOrStopServiceIfNeeded()
    }

    /**
     * unregisterService may arm a new unregister watchdog, so cancelling afterwards clears that
     * job too.
     */
    override fun onCleared() {
        unregisterService()
        cancelRetryJob()
        super.onCleared()
    }

    /**
     * Failure callbacks cancel the 20 second watchdog and replace it with an untracked 5 second
     * retry.
     */
    inner class InventoryRegistrationListener : NsdManager.RegistrationListener {
        override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            Timber.e("Inventory :: Registration failed! errorCode = $errorCode")
            logEvent(ItxptServiceRegisterFailed(serviceName = serviceInfo.serviceName, servicePort = port, errorCode = errorCode))
            cancelRetryJob()
            retryRegisterAfterCooldown()
        }

        override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
            Timber.d("Inventory :: onServiceRegistered - ${serviceInfo.serviceName}")
            notifyServiceRegistered(serviceInfo.serviceName)
        }

        override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
            Timber.d("Inventory :: Service has been unregistered")
            notifyServiceUnregistered(serviceInfo.serviceName)
        }

        override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            Timber.e("Inventory :: Unregistration failed. errorCode = $errorCode")
            logEvent(ItxptServiceUnregisterFailed(serviceName = serviceInfo.serviceName, servicePort = port, errorCode = errorCode))
            cancelRetryJob()
            retryUnregisterAfterCooldown()
        }
    }

    /**
     * Builds the reply to GET / that describes this device as one module, with the same fields the
     * TXT record advertises.
     */
    inner class ModuleXmlBuilder {
        fun buildXml(): String {
            return toTrimmedString(xml("ModulesDelivery") {
                // Adds the XML declaration, using the attributes from XmlDeclaration.
                globalProcessingInstruction("xml", *XmlDeclaration.attributes)
                element("Module") {
                    element("Type") { text("driver-app") }
                    element("Model") { text("driver-app") }
                    element("Manufacturer") { text("Northwind") }
                    element("SerialNumber") { text(serialNumber) }
                    element("SoftwareVersion") { text(ClientUtil.getClientDetails().clientSpec.clientVersion.majorVersion) }
                    element("HardwareVersion") { text(hardwareInfo) }
                    element("MACAddress") { text(macAddress) }
                    element("Status") { text("0") }
                    // One Services element per service, matching the inventory and avms entries in
                    // the TXT record.
                    element("Services") {
                        element("ServiceName") { text("avms") }
                        element("ServiceType") { text("itxpt_http") }
                    }
                    element("Services") {
                        element("ServiceName") { text("inventory") }
                        element("ServiceType") { text("itxpt_http") }
                    }
                    element("Extensions") { element("ContosoInventory") {} }
                }
            })
        }
    }

}
