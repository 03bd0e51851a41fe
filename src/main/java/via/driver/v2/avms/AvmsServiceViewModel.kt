/*
 * Advertises an AVMS HTTP service on the local network through NsdManager (DNS-SD). It runs an
 * embedded Netty server that accepts XML subscribe and unsubscribe posts on each AvmsPath, then
 * pushes XML deliveries built from shift, plan and stop data to each subscriber's URL. The public
 * setters cache that data, and setShiftStatus and setHasPlan decide through
 * startOrStopServiceIfNeeded whether to register or unregister. Registering starts the server and
 * arms a 20-second watchdog, which the listener callbacks either cancel or replace with a 5-second
 * retry. The subscriber sets, acknowledgement counts and receipt times are shared by Ktor
 * handlers, the delivery loop and the setters, all guarded by subscribersLock.
 */
package via.driver.v2.avms

import android.app.Application
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.lifecycle.viewModelScope
import logging.core.Logger
import io.ktor.application.call
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.request.receive
import io.ktor.response.respondText
import io.ktor.routing.post
import io.ktor.routing.routing
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.netty.NettyApplicationEngine
import java.net.BindException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.gitlab.mvysny.konsumexml.Names
import com.gitlab.mvysny.konsumexml.konsumeXml
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.location.ClientUtil
import via.driver.network.response.config.features.Itxpt
import via.driver.v2.analytics.events.AvmsSubscribed
import via.driver.v2.analytics.events.AvmsUnsubscribed
import via.driver.v2.analytics.events.ItxptServerStart
import via.driver.v2.analytics.events.ItxptServerStartFailed
import via.driver.v2.analytics.events.ItxptServerStopped
import via.driver.v2.analytics.events.ItxptServerType
import via.driver.v2.analytics.events.ItxptServiceRegisterFailed
import via.driver.v2.analytics.events.ItxptServiceRegistered
import via.driver.v2.analytics.events.ItxptServiceUnregisterFailed
import via.driver.v2.analytics.events.ItxptServiceUnregistered
import via.driver.v2.analytics.events.UnsubscribeReason
import via.driver.v2.analytics.logEvent
import via.driver.v2.shift.ShiftStatusUiData
import via.driver.viewmodel.stops.StopPointData
import via.driver.viewmodel.stops.StopPointEtaData

@Suppress("StringLiteralDuplication")
class AvmsServiceViewModel(application: Application) : ResourceViewModel(application) {
    /**
     * Read once at construction, so the enabled flag and the port stay fixed for the life of this
     * view model.
     */
    private val itxptConfig: Itxpt = ViaDriverApp.getConfigManager().cityConfig.features.itxpt

    private val avmsServiceEnabled = itxptConfig.avmsServiceEnabled
    private val avmsServicePort = itxptConfig.avmsServicePort

    private val nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager

    private var deliveryJob: Job? = null
    /**
     * Holds only the 20-second register or unregister watchdog, so the two kinds replace each
     * other. unregisterService treats a non-null value as a pending registration and proceeds even
     * when serviceRegistered is false.
     */
    private var retryJob: Job? = null

    /**
     * Created lazily and reused for every register and unregister call. registerService handles
     * the "listener already in use" rejection that reuse can cause.
     */
    private var registrationListener: ServiceRegistrationListener? = null

    /**
     * The advertised record. The "operations" attribute joins every path's subpath with ';', so
     * clients see all four operations on the configured port.
     */
    private val serviceInfo = NsdServiceInfo().apply {
        serviceName = "driverapp_avms"
        serviceType = "_itxpt_http._tcp"
        port = avmsServicePort
        setAttribute("txtvers", "1")
        setAttribute("version", "2.1")
        setAttribute("swvers", ClientUtil.getClientDetails().clientSpec.clientVersion.majorVersion)
        setAttribute("path", "avms/")
        setAttribute("operations", AvmsPath.values().joinToString(";") { it.getSubpath() })
    }

    /**
     * Null means no shift. Every create*Delivery then returns null, and sendDelivery sends
     * nothing.
     */
    private var shiftStatusData: ShiftStatusUiData? = null

    private var hasPlan: Boolean = false

    /**
     * Only stops that have arrivalCodes are kept here (see setStops).
     */
    private var stops: List<StopPointData>? = null
    private var stopsEta: List<StopPointEtaData>? = null

    /**
     * Copied from the first kept stop in setStops. They keep their old values when a later stop
     * list is empty or null.
     */
    private var planRouteId: String? = null
    private var planStopCode: String? = null
    private var planStopName: String? = null
    private var planTripId: String? = null
    private var planDepot: String? = null
    private var stopSequence: String? = null

    /**
     * Updated only from a non-null vanId, so a later status without one leaves the previous van in
     * place.
     */
    private var vanId: String? = null

    private var server: NettyApplicationEngine? = null

    /**
     * Set by the listener callbacks, by the "already in use" path, and by the first POST received.
     * It gates both registerService and unregisterService.
     */
    private var serviceRegistered: Boolean = false

    /**
     * Every path is pre-filled with an empty set, so subscribers[type] exists for any AvmsPath.
     * Linked sets keep arrival order and ignore a duplicate request that is equal to one already
     * present.
     */
    private val subscribers =
        HashMap<AvmsPath, MutableSet<SubscriptionRequest>>().also { map ->
            AvmsPath.values().forEach {
                map[it] = linkedSetOf()
            }
        }

    private val subscribersLock = Object()

    /**
     * Epoch millis of each subscriber's last acknowledged delivery. A missing entry reads as 0, so
     * a subscriber with no entry is always due for a resend.
     */
    private val lastReceivedTimes = HashMap<SubscriptionRequest, Long>()

    /**
     * Counts failed deliveries since the last acknowledged one. A success removes the entry.
     */
    private val ackCounts = HashMap<SubscriptionRequest, Int>()

    private val deliverySender = AvmsDeliveryNetworkClient()

    /**
     * Returns null whenever shiftStatusData is null, because each builder is wrapped in
     * shiftStatusData?.let.
     */
    private fun createDelivery(type: AvmsPath, isNoTripDelivery: Boolean): XmlSerializable? = when (type) {
        AvmsPath.RUN_MONITORING -> createRunDelivery(isNoTripDelivery)
        AvmsPath.PLANNED_PATTERN -> createPlannedDelivery(isNoTripDelivery)
        AvmsPath.JOURNEY_MONITORING -> createJourneyDelivery(isNoTripDelivery)
        AvmsPath.PATTERN_MONITORING -> createPatternDelivery(isNoTripDelivery)
    }

    private fun createJourneyDelivery(isNoTripDelivery: Boolean) =
        shiftStatusData?.let {
            JourneyMonitoringDelivery(
                vanId, stopSequence, stops, stopsEta, isNoTripDelivery,
            )
        }

    private fun createPatternDelivery(isNoTripDelivery: Boolean) =
        shiftStatusData?.let {
            PatternMonitoringDelivery(
                vanId, stopSequence, stops, isNoTripDelivery,
            )
        }

    private fun createPlannedDelivery(isNoTripDelivery: Boolean) =
        shiftStatusData?.let {
            PlannedPatternDelivery(
                it.driverId, planStopCode, planStopName, planTripId, stopSequence, planRouteId, planDepot, stops,
                isNoTripDelivery,
            )
        }

    private fun createRunDelivery(isNoTripDelivery: Boolean) =
        shiftStatusData?.let {
            RunMonitoringDeliveryXml(it.driverId, planRouteId, isNoTripDelivery)
        }

    private fun hasSubscribers() =
        synchronized(subscribersLock) { subscribers.values.any { it.isNotEmpty() } }

    /**
     * False both when there is no status and when the status is not active.
     */
    private fun isOnShift() = shiftStatusData?.isActive() == true

    /**
     * Clearing the receipt times makes every subscriber due again. Restarting the loop makes that
     * resend pass happen at once instead of waiting out the current 5-second delay.
     */
    private fun resetCaches() {
        synchronized(subscribersLock) { lastReceivedTimes.clear() }
        refreshState()
    }

    /**
     * The service counts as registered, so the pending 20-second re-register watchdog is no longer
     * needed.
     */
    private fun markRegistered(serviceName: String) {
        logEvent(
            ItxptServiceRegistered(
                serviceName = serviceName,
                servicePort = avmsServicePort,
            ),
        )
        serviceRegistered = true
        cancelRetryRegisterJob()
    }

    /**
     * Once unregistered, nobody can discover the service, so the delivery loop is stopped along
     * with any watchdog.
     */
    private fun markUnregistered(serviceName: String) {
        logEvent(
            ItxptServiceUnregistered(
                serviceName = serviceName,
                servicePort = avmsServicePort,
            ),
        )
        serviceRegistered = false
        stopDeliveryJob()
        cancelRetryRegisterJob()
    }

    /**
     * The new subscriber gets one delivery right away on a background dispatcher. It is then
     * covered by the periodic loop, which this starts if it is not already running.
     */
    private fun onSubscribe(subscriptionRequest: SubscriptionRequest, type: AvmsPath) {
        Logger.d("AVMS :: onSubscribe :: $type :: $subscriptionRequest")

        synchronized(subscribersLock) {
            subscribers[type]?.add(subscriptionRequest)
        }

        logEvent(
            AvmsSubscribed(
                subscriptionType = type.getSubpath(),
                clientIpAddress = subscriptionRequest.getClientIpAddress(),
            ),
        )

        viewModelScope.launch(Dispatchers.Default) {
            sendDelivery(subscriptionRequest, type, isNoTripDelivery = false)
        }

        startDeliveryJob()
    }

    /**
     * Drops the subscriber together with its ack count and receipt time. The loop is stopped once
     * no path has any subscriber left.
     */
    private fun onUnsubscribe(
        subscriptionRequest: SubscriptionRequest,
        type: AvmsPath,
        unsubscribeReason: UnsubscribeReason,
    ) {
        Logger.d("AVMS :: onUnsubscribe :: $type :: $subscriptionRequest")

        synchronized(subscribersLock) {
            subscribers[type]?.remove(subscriptionRequest)
        }

        logEvent(
            AvmsUnsubscribed(
                subscriptionType = type.getSubpath(),
                clientIpAddress = subscriptionRequest.getClientIpAddress(),
                reason = unsubscribeReason,
            ),
        )

        synchronized(subscribersLock) {
            ackCounts.remove(subscriptionRequest)
            lastReceivedTimes.remove(subscriptionRequest)
        }

        if (!hasSubscribers()) stopDeliveryJob()
    }

    /**
     * Example: four failed sends store counts 1 to 4, and the fifth reaches 5 and unsubscribes
     * with NOT_ACKNOWLEDGED. Any success in between removes the count and records the time, so the
     * next failure starts again from 1.
     */
    private fun onDeliveryResult(subscriptionRequest: SubscriptionRequest, type: AvmsPath, isReceived: Boolean) {
        if (isReceived) {
            synchronized(subscribersLock) {
                ackCounts.remove(subscriptionRequest)
                lastReceivedTimes[subscriptionRequest] = System.currentTimeMillis()
            }
            return
        }

        val ackCount = synchronized(subscribersLock) { (ackCounts[subscriptionRequest] ?: 0) + 1 }

        if (ackCount >= 5) {
            Logger.d("AVMS :: Subscriber not acknowledged $subscriptionRequest")
            onUnsubscribe(subscriptionRequest, type, UnsubscribeReason.NOT_ACKNOWLEDGED)
            return
        }

        synchronized(subscribersLock) { ackCounts[subscriptionRequest] = ackCount }
    }

    /**
     * Reads the root element whatever its name. SubscribeRequest gives isSubscribed = true and
     * UnsubscribeRequest gives false. Any other root is skipped, leaving the result null.
     */
    private fun parseSubscriptionRequest(subscriptionRequestString: String, type: AvmsPath): SubscribeRequestResult? {
        Logger.d("""$type: $subscriptionRequestString""")

        var result: SubscribeRequestResult? = null
        subscriptionRequestString.konsumeXml().child(Names.any()) {
            when (localName) {
                "SubscribeRequest" -> {
                    result = SubscribeRequestResult(
                        SubscriptionRequestMapper.RequestMapperInstance.map(this),
                        true,
                    )
                }

                "UnsubscribeRequest" -> {
                    result = SubscribeRequestResult(
                        SubscriptionRequestMapper.RequestMapperInstance.map(this),
                        false,
                    )
                }

                else -> skipContents()
            }
        }

        return result
    }

    /**
     * Cancels the running loop and launches a fresh one, whose first pass runs without the initial
     * 5-second wait.
     */
    private fun refreshState() {
        stopDeliveryJob()
        startDeliveryJob()
    }

    /**
     * Follows a registration failure callback. This job is not stored in retryJob, so
     * cancelRetryRegisterJob does not cancel it. It registers only if the shift is still active
     * and a plan exists.
     */
    private fun scheduleRetryRegister() {
        viewModelScope.launch {
            delay(5000L)
            if (isOnShift() && hasPlan) registerService()
        }
    }

    /**
     * Watchdog in case onServiceRegistered never arrives. markRegistered cancels it when the
     * callback does arrive.
     */
    private fun scheduleRetryRegisterAfterDelay() {
        cancelRetryRegisterJob()

        retryJob = viewModelScope.launch {
            delay(20000L)
            if (isOnShift()) {
                Logger.d("AVMS :: retry register after 20000 ms because onServiceRegistered was not called")
                registerService()
            }
        }
    }

    /**
     * Follows an unregistration failure callback and retries only if the shift has ended
     * meanwhile. Like the register retry, this job is not tracked.
     */
    private fun scheduleRetryUnregister() {
        viewModelScope.launch {
            delay(5000L)
            if (!isOnShift()) unregisterService()
        }
    }

    /**
     * Shares retryJob with the register watchdog, so arming it cancels any pending re-register.
     */
    private fun scheduleRetryUnregisterAfterDelay() {
        cancelRetryRegisterJob()

        retryJob = viewModelScope.launch {
            delay(20000L)
            if (!isOnShift()) {
                Logger.d("AVMS :: retry register after 20000 ms because onServiceUnregistered was not called")
                unregisterService()
            }
        }
    }

    /**
     * Normal deliveries feed their acknowledgement result into onDeliveryResult. No-trip
     * deliveries, sent while the server is stopping, ignore the result and leave the ack
     * bookkeeping untouched.
     */
    private suspend fun sendDelivery(subscriptionRequest: SubscriptionRequest, type: AvmsPath, isNoTripDelivery: Boolean) {
        val delivery = createDelivery(type, isNoTripDelivery) ?: return

        if (!isNoTripDelivery) {
            val res = deliverySender.sendDeliveryAndWaitForResult(subscriptionRequest.toUrl(), delivery)
            onDeliveryResult(subscriptionRequest, type, res)

            Logger.d("AVMS :: sendDelivery $type to ${subscriptionRequest.getClientIpAddress()} :: isReceived = $res")
            return
        }

        deliverySender.sendDeliveryAndWaitForResult(subscriptionRequest.toUrl(), delivery)
        Logger.d("AVMS :: sendDelivery $type to ${subscriptionRequest.getClientIpAddress()}")
    }

    /**
     * Synchronized on the view model, the same monitor as stopDeliveryJob, so the null check and
     * the launch cannot interleave with a stop. It does nothing when the service is disabled or no
     * one is subscribed.
     */
    @Synchronized
    private fun startDeliveryJob() {
        if (!avmsServiceEnabled || !hasSubscribers()) {
            return
        }

        if (deliveryJob == null) {
            Logger.d("AVMS :: startDeliveryJob")
            deliveryJob =
                viewModelScope.launch(Dispatchers.Default) {
                    // The loop ends by itself once every subscriber set is empty.
                    while (hasSubscribers()) {
                        // Example: a subscriber acknowledged at 100000. At now = 125000 the check
                        // 100000 < 95000 fails and it is skipped; at now = 135000 the check 100000
                        // < 105000 passes and it is resent.
                        val now = System.currentTimeMillis()
                        synchronized(subscribersLock) {
                            subscribers.entries.forEach { sub ->
                                sub.value.toList().forEach { request ->
                                    // Resend only to subscribers without an acknowledged delivery in the last 30 seconds
                                    if ((lastReceivedTimes[request] ?: 0L) < now - 1000 * 30) {
                                        // Each send is launched as a child of the loop job, so
                                        // stopDeliveryJob also cancels sends still in flight.
                                        // toList() copies the set so that unsubscribes during the
                                        // pass cannot disturb the iteration.
                                        launch { sendDelivery(request, sub.key, isNoTripDelivery = false) }
                                    }
                                }
                            }
                        }

                        delay(5000L)
                    }
                    // Clears the handle after a natural exit, so the next subscriber can start a
                    // new loop.
                    deliveryJob = null
                }
        }
    }

    private fun startOrStopServiceIfNeeded() {
        Logger.d("AVMS :: startOrStopServiceIfNeeded :: isOnShift = ${isOnShift()}, hasPlan = $hasPlan")
        // Both an active shift and a plan are needed. Losing either one unregisters and sends
        // no-trip deliveries to current subscribers.
        if (isOnShift() && hasPlan) {
            registerService()
        } else {
            unregisterService(true)
        }
    }

    private fun startServer() {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                Logger.d("AVMS :: Starting server")
                this@AvmsServiceViewModel.logEvent(
                    ItxptServerStart(
                        ItxptServerType.AVMS,
                        avmsServicePort,
                    ),
                )

                try {
                    // Registers one POST route per AvmsPath. Only BindException, such as the port
                    // already being taken, is caught and logged.
                    server = embeddedServer(Netty, avmsServicePort) {
                        routing {
                            AvmsPath.values().forEach { avmsPath ->
                                post(avmsPath.getPath()) {
                                    // Any incoming request proves the service is reachable, so the
                                    // service is marked registered even if the NSD callback has
                                    // not arrived yet.
                                    viewModelScope.launch { if (!serviceRegistered) markRegistered(serviceInfo.serviceName) }

                                    val body = call.receive<String>()
                                    val subscriptionRequestString = body

                                    // If the body has neither a subscribe nor an unsubscribe root,
                                    // the handler returns without writing a response or changing
                                    // any subscriber.
                                    val subscriptionRequestResult =
                                        parseSubscriptionRequest(subscriptionRequestString, avmsPath)
                                            ?: return@post

                                    // The client gets its response before onSubscribe launches the
                                    // first delivery to it.
                                    call.respondText(
                                        text = SubscribeResponse(subscriptionRequestResult.isSubscribed).toXml(),
                                        contentType = ContentType.Application.Xml,
                                        status = HttpStatusCode.OK,
                                    )

                                    if (subscriptionRequestResult.isSubscribed) {
                                        onSubscribe(subscriptionRequestResult.subscriptionRequest, avmsPath)
                                    } else {
                                        onUnsubscribe(
                                            subscriptionRequestResult.subscriptionRequest,
                                            avmsPath,
                                            UnsubscribeReason.REQUESTED,
                                        )
                                    }
                                }
                            }
                        }
                    }.start()
                } catch (e: BindException) {
                    Logger.e(e, "AVMS :: Couldn't start server")
                    this@AvmsServiceViewModel.logEvent(
                        ItxptServerStartFailed(
                            ItxptServerType.AVMS,
                            avmsServicePort,
                            e.message,
                        ),
                    )
                }
            }
        }
    }

    @Synchronized
    private fun stopDeliveryJob() {
        deliveryJob?.let {
            Logger.d("AVMS :: stopDeliveryJob")
            it.cancel()
            deliveryJob = null
        }
    }

    private fun cancelRetryRegisterJob() {
        retryJob?.cancel()
        retryJob = null
    }

    /**
     * Stops the server with no grace period, then resets the ack counts. When asked, it sends
     * every current subscriber a no-trip delivery before clearing all subscriber sets.
     */
    private fun startServerStop(needToSendNoTripDeliveries: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                Logger.d("AVMS :: Stopping server")
                server?.stop(0L, 0L)

                this@AvmsServiceViewModel.logEvent(
                    ItxptServerStopped(
                        ItxptServerType.AVMS,
                        avmsServicePort,
                    ),
                )

                synchronized(subscribersLock) { ackCounts.clear() }

                if (needToSendNoTripDeliveries) {
                    Logger.d("AVMS :: Sending no-trip deliveries")
                    // Iterates over per-path copies made by toList(), so clearing the sets below
                    // does not affect the sends already launched.
                    subscribers.entries.forEach { sub ->
                        sub.value.toList().forEach { request ->
                            launch { sendDelivery(request, sub.key, isNoTripDelivery = true) }
                        }
                    }
                }

                synchronized(subscribersLock) {
                    subscribers.keys.forEach { subscribers[it]?.clear() }
                }
            }
        }
    }

    private fun unregisterService(isOnShiftEnd: Boolean = false) {
        // Nothing to undo when the service is neither registered nor waiting on a watchdog.
        if (!serviceRegistered && retryJob == null) return

        registrationListener?.let {
            Logger.d("AVMS :: Unregistering service")
            try {
                nsdManager.unregisterService(it)
                // The server stops as soon as unregistering is requested. The watchdog retries if
                // onServiceUnregistered does not follow within 20 seconds.
                startServerStop(isOnShiftEnd)
                scheduleRetryUnregisterAfterDelay()
            } catch (e: IllegalArgumentException) {
                // NSD reports this listener as not registered, so the state is brought in line and
                // the server still stops.
                if (e.message?.contains("listener not registered") == true) {
                    markUnregistered(serviceInfo.serviceName)
                    startServerStop(isOnShiftEnd)
                } else {
                    logEvent(
                        ItxptServiceUnregisterFailed(
                            serviceName = serviceInfo.serviceName,
                            servicePort = avmsServicePort,
                            errorMessage = e.message,
                        ),
                    )
                    Logger.e(e, "AVMS :: unregisterService failed")
                }
            }
        }
    }

    private fun registerService() {
        // Skips registering again once registered. On a fresh registration the server is started
        // together with the NSD advertisement.
        if (!avmsServiceEnabled || serviceRegistered) return

        Logger.d("AVMS :: Registering service")

        if (registrationListener == null) registrationListener = ServiceRegistrationListener()

        try {
            // The listener is non-null here because it was assigned just above if it was missing.
            nsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, registrationListener!!)
            startServer()
            scheduleRetryRegisterAfterDelay()
        } catch (e: java.lang.IllegalArgumentException) {
            // A listener already in use means registration is already active, so the state is only
            // marked registered.
            if (e.message?.contains("listener already in use") == true) {
                markRegistered(serviceInfo.serviceName)
            } else {
                logEvent(
                    ItxptServiceRegisterFailed(
                        serviceName = serviceInfo.serviceName,
                        servicePort = avmsServicePort,
                        errorMessage = e.message,
                    ),
                )
                Logger.e(e, "AVMS :: registerService failed")
            }
        }
    }

    /**
     * Unlike the other setters, this one does not check avmsServiceEnabled. With the service
     * disabled, resetCaches still runs, but startDeliveryJob returns early.
     */
    fun setStopsEta(stopsEta: List<StopPointEtaData>) {
        this.stopsEta = stopsEta
        resetCaches()
    }

    fun setHasPlan(hasPlan: Boolean) {
        if (!avmsServiceEnabled) return

        this.hasPlan = hasPlan
        startOrStopServiceIfNeeded()
    }

    /**
     * Statuses are compared with equals, so resending an equal status neither resets the caches
     * nor re-evaluates registration.
     */
    fun setShiftStatus(shiftStatusUIData: ShiftStatusUiData?) {
        if (!avmsServiceEnabled) return

        if (shiftStatusData != shiftStatusUIData) {
            shiftStatusData = shiftStatusUIData
            shiftStatusUIData?.vanId?.let {
                vanId = it
            }
            resetCaches()
            startOrStopServiceIfNeeded()
        }
    }

    fun setStops(stops: List<StopPointData>?) {
        if (!avmsServiceEnabled) return

        Logger.d("AVMS :: onStopsChanged, isEmpty = ${stops?.isEmpty()}")

        // Stops without arrivalCodes cannot fill the plan fields or the deliveries, so they are
        // dropped before anything else uses the list.
        this.stops = stops?.filter { (it.arrivalCodes != null) }

        this.stops?.firstOrNull()?.let { stop ->
            planRouteId = stop.arrivalCodes?.vehicleJourneyRef

            planStopCode = stop.arrivalCodes?.lineRef

            planStopName = stop.arrivalCodes?.publishedLineLabel

            planTripId = stop.arrivalCodes?.routeRef

            stopSequence = stop.id

            planDepot = stop.arrivalCodes?.externalLineRef
        }

        resetCaches()
    }

    /**
     * Unregisters without sending no-trip deliveries. The retry job is cancelled afterwards
     * because unregisterService may have just armed the 20-second watchdog.
     */
    override fun onCleared() {
        unregisterService()
        cancelRetryRegisterJob()
        super.onCleared()
    }

    /**
     * Inner class, so NSD callbacks update the enclosing view model's registration state and retry
     * jobs directly.
     */
    inner class ServiceRegistrationListener : NsdManager.RegistrationListener {
        override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
            Logger.d("AVMS :: onServiceRegistered - ${serviceInfo.serviceName}")
            markRegistered(serviceInfo.serviceName)
        }

        override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
            Logger.d("AVMS :: Service has been unregistered")
            markUnregistered(serviceInfo.serviceName)
        }

        /**
         * Replaces the 20-second watchdog with a shorter 5-second retry that checks the shift and
         * plan again before registering.
         */
        override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            Logger.w("AVMS :: Registration failed! errorCode = $errorCode")
            this@AvmsServiceViewModel.logEvent(
                ItxptServiceRegisterFailed(
                    serviceName = serviceInfo.serviceName,
                    servicePort = avmsServicePort,
                    errorCode = errorCode,
                ),
            )
            cancelRetryRegisterJob()
            scheduleRetryRegister()
        }

        /**
         * Replaces the 20-second watchdog with a 5-second retry that unregisters only if the shift
         * is still over.
         */
        override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            Logger.w("AVMS :: Unregistration failed. errorCode = $errorCode")
            this@AvmsServiceViewModel.logEvent(
                ItxptServiceUnregisterFailed(
                    serviceName = serviceInfo.serviceName,
                    servicePort = avmsServicePort,
                    errorCode = errorCode,
                ),
            )
            cancelRetryRegisterJob()
            scheduleRetryUnregister()
        }
    }
}
