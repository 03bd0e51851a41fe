/*
 * Runs the app's network clients against a local BackendServer under Robolectric, pumping the main
 * looper so that request callbacks fire inside the test thread. One server is shared by every test
 * in the class. Before each test, the city config is loaded and checked to point at that server,
 * so each client NetworkManager builds targets it. Most tests then sign in through the V1
 * authenticate call and the via config fetch before exercising a client. The answer and ok helpers
 * send one request and idle the looper until its callback answers; ok also fails the test on any
 * BaseError.
 */
package via.driver.network

import android.os.Looper
import backend.BackendServer
import backend.MainLooperRetrofit
import com.google.gson.JsonObject
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import via.driver.bus.event.error.ErrorEventType
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityConfigCallback
import via.driver.model.driver.ShiftStatus
import via.driver.model.error.ErrorType
import via.driver.model.status.StatusType
import via.driver.model.task.TaskStatus
import via.driver.network.cityconfig.BaseCityConfigRequestBody
import via.driver.network.lines.BaseLinesRequestBody
import via.driver.network.lines.GetLinesTripsRequestBody
import via.driver.network.lines.LinesService
import via.driver.network.lines.SetLineRequestBody
import via.driver.network.via.*
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.v2.model.navigation.LocationHistory
import via.driver.v2.network.plan.IdentifierType
import via.driver.v2.network.plan.RiderTaskStatus
import via.driver.v2.network.plan.RiderTasksRequestBody

/**
 * The network layer against the backend stand-in (stubs/backend): the clients NetworkManager builds,
 * ViaBaseRequest's error paths, and the offline queue's replay through bulk.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    /**
     * Started once before the first test and stopped after the last, so server-side state such as
     * the plate, events, tokens and task statuses persists from one test to the next.
     */
    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            // Installed before the server starts and before any client sends a request.
            MainLooperRetrofit.install()
            // the V1 sign-in (driver/v1/authenticate) is the city's way in only where its config names the VIA method
            backend = BackendServer().loginMethod("VIA").start(BackendServer.DEFAULT_PORT)
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /**
     * A getter rather than a stored value, so each use reads whatever NetworkManager ViaDriverApp
     * holds at that moment.
     */
    private val net get() = ViaDriverApp.getNetworkManager()

    @Before
    fun loadCityConfig() {
        // A null value means no callback yet. Either callback ends the wait, so a config error is
        // only caught by the liveUrl check that follows.
        var loaded: Boolean? = null
        ViaDriverApp.getConfigManager().requestCityConfig("1", object : CityConfigCallback {
            override fun onSuccess() { loaded = true }
            override fun onError(error: BaseError) { loaded = false }
        })
        idleUntil { loaded != null }
        // Every later request builds on this URL; if the config named another host, the tests
        // would not reach the local server.
        assertEquals(backend.url(), ViaDriverApp.getConfigManager().cityConfig.base.liveUrl)
    }

    /**
     * Alternates idling the main looper with 5 ms sleeps, so work running off the main thread can
     * post its result. The 10 s wall-clock deadline is checked before each pass, so an unmet
     * condition fails with "no answer in time" instead of hanging.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("no answer in time", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Sends one request and runs the main looper until its callback answers: the response or the error. */
    private fun <T> answer(send: (ViaCallback<T>) -> Unit): Any? {
        // The result holds either the response of type T or the BaseError, so the caller has to
        // cast it.
        var done = false
        var result: Any? = null
        send(object : ViaCallback<T> {
            override fun onSuccess(response: T) { result = response; done = true }
            override fun onError(error: BaseError) { result = error; done = true }
        })
        idleUntil { done }
        return result
    }

    /**
     * The cast to T is unchecked inside this function; if the response type is wrong, the failure
     * appears only where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> ok(send: (ViaCallback<T>) -> Unit): T =
        answer(send).also { assertTrue("failed: $it", it !is BaseError) } as T

    private fun signIn() {
        // The saved whoAmI is written before the via config is fetched, the same order the login
        // screen follows.
        val auth = ok<via.driver.network.response.auth.AuthenticateResponse> { net.via().authenticateRequest(AuthenticateRequestBody("dana@example.com", "secret"), it) }
        ViaAppContext.getAppSettings().saveWhoAmI(auth.whoAmI)
        // as the login screen does: the via config writes the config defaults (e.g. config_flex_use_terminal) to the settings
        ok<via.driver.network.response.config.ViaConfigResponse> { ViaDriverApp.getConfigManager().fetchViaConfig(it) }
    }

    @Test
    fun v1ShiftRouteAndTasks() {
        // An all-null body still returns the city list, whose first entry must be city "1", the
        // one loaded before each test.
        val cities = ok<via.driver.network.response.FindCitiesResponse> { net.cityConfig().findCities(BaseCityConfigRequestBody(null, null, null), it) }
        assertEquals("1", cities.cities[0].cityId)
        signIn()
        // The plate is the first one the server offers. Setting it returns the van info, which is
        // stored the way the plate screen stores it, and backend.plate confirms the server
        // recorded that plate.
        val plate = ok<via.driver.network.response.auth.GetPlatesResponse> { net.via().getPlatesRequest(GetPlatesRequestBody(), it) }.plates[0].plate
        val van = ok<via.driver.network.response.auth.SetPlateResponse> { net.via().setPlateRequest(SetPlateRequestBody(plate), it) }.vanInfo
        ViaAppContext.getAppSettings().saveVanInfo(van)
        assertEquals(plate, backend.plate)

        ok<via.driver.network.response.shift.StartShiftResponse> { net.via().startShiftV1Request(StartShiftRequestBody(null, 1), it) }
        val beat = ok<via.driver.network.response.HeartbeatResponse> { net.via().heartbeatRequest(HeartbeatRequestBody(), it) }
        // After the shift starts, the heartbeat reports ON, and its route identifier must match
        // the route fetched next.
        assertEquals(ShiftStatus.ON, beat.shiftStatus)
        val route = ok<via.driver.network.response.RouteResponse> { net.via().getRouteRequest(null, RouteRequestBody(), it) }
        assertEquals(beat.routeIdentifier, route.routeIdentifier)
        assertEquals(listOf(101L, 102L, 103L), route.stops.map { it.stopPointId })

        // arrive, pick up, wait: the next route leaves out the finished stops, under a new identifier
        ok<ViaBaseResponse> { net.via().atStopPointRequest(AtStopPointRequestBody(101, System.currentTimeMillis().toDouble(), null), it, true) }
        ok<ViaBaseResponse> { net.via().updatePickUpTaskRequest(UpdatePickUpTaskRequestBody(301L, 501L, 1001L, TaskStatus.COMPLETED), it) }
        ok<ViaBaseResponse> { net.via().updatePickUpTaskRequest(UpdatePickUpTaskRequestBody(302L, 502L, 1002L, TaskStatus.NO_SHOW), it) }
        ok<ViaBaseResponse> { net.via().updateWaitTaskRequest(UpdateWaitTaskRequestBody(1003), it) }
        val next = ok<via.driver.network.response.RouteResponse> { net.via().getRouteRequest(null, RouteRequestBody(), it) }
        // Of stops 101, 102 and 103, only 103 has no finished work after the arrival at 101 and
        // the task updates.
        assertEquals(listOf(103L), next.stops.map { it.stopPointId })
        assertNotEquals(route.routeIdentifier, next.routeIdentifier)

        ok<via.driver.network.response.on_break.QueryBreakResponse> { net.via().queryBreakRequest(QueryBreakRequestBody(), it) }
        ok<via.driver.network.response.on_break.StartBreakResponse> { net.via().startBreakRequest(StartBreakRequestBody(), it) }
        ok<ViaBaseResponse> { net.via().endBreakRequest(EndBreakRequestBody(), it) }
        val ended = ok<via.driver.network.response.shift.EndShiftResponse> { net.via().endShiftRequest(EndShiftRequestBody(), it) }
        assertEquals(ShiftStatus.OFF, ended.shiftStatus)
        // Reading the heartbeat after ending the shift confirms the server kept the OFF state, not
        // just that the end-shift response reported it.
        assertEquals(ShiftStatus.OFF, ok<via.driver.network.response.HeartbeatResponse> { net.via().heartbeatRequest(HeartbeatRequestBody(), it) }.shiftStatus)
    }

    @Test
    fun errorPaths() {
        signIn()
        // an empty 2xx body becomes a new response object, for a request that binds its response type directly (as ViaBaseRequest requires)
        val api = retrofit2.Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(via.driver.json.GsonProvider.getGson())).build().create(ViaApi::class.java)
        assertNotNull(ok<ViaBaseResponse> {
            // The anonymous subclass supplies only getError, which wraps the throwable in a
            // ViaError. The request goes through this bare Retrofit instance rather than a
            // NetworkManager client.
            object : ViaBaseRequest<ViaBaseResponse, ViaError>(api.updateClientStatus(UpdateClientStatusRequestBody(StatusType.Active)), it) {
                override fun getError(throwable: Throwable) = ViaError(throwable)
            }.send(false)
        })
        // a non-2xx answer with an empty body counts as offline
        val offline = answer<ViaBaseResponse> { LinesService(backend.url() + "gone/").endLineRequest(BaseLinesRequestBody(), it) } as BaseError
        assertEquals(ErrorType.RequestNotPermittedWhileOffline, offline.errorType)
        // a 400 is the backend's validation error
        val invalid = answer<Any> { net.via().authenticateRequest(AuthenticateRequestBody("dana", ""), it as ViaCallback<via.driver.network.response.auth.AuthenticateResponse>) } as ViaError
        assertEquals(ErrorType.InvalidCredentialsError, invalid.errorType)
        // signed in elsewhere: the old token gets an auth error, which AuthenticationManager handles (no callback)
        ok<via.driver.network.response.auth.AuthenticateResponse> { net.via().authenticateRequest(AuthenticateRequestBody("dana@example.com", "secret"), it) }
        // Both callbacks set this flag, so it stays false only if the request's callback never
        // runs.
        var called = false
        net.via().getDriverInfoRequest(GetDriverInfoRequestBody(), object : ViaCallback<via.driver.network.response.GetDriverInfoResponse> {
            override fun onSuccess(response: via.driver.network.response.GetDriverInfoResponse) { called = true }
            override fun onError(error: BaseError) { called = true }
        })
        // The wait ends on AuthenticationManager's authFailures value, not on a callback. The
        // check of called below runs right after, so a callback arriving later would not be seen.
        idleUntil { AuthenticationManager.getInstance().authFailures.value != null }
        assertEquals(ErrorEventType.SERVER_FORCE_LOGOUT, AuthenticationManager.getInstance().authFailures.value!!.type)
        assertTrue(!called)
    }

    @Test
    fun offlineTaskIsKeptAndReplayedThroughBulk() {
        signIn()
        // backend.plate is set only by a setPlate call on the shared server, possibly in another
        // test. The literal plate is used when none was recorded.
        ok<Any> { net.feng().startShift(via.driver.v2.network.feng.StartShiftRequestBody(backend.plate ?: "11-222-33", "shift-a", "BLUE", null, null), it as ViaCallback<via.driver.v2.network.feng.FengResponse>) }
        // With the server stopped, the pickup below cannot reach it, and the offline path must
        // still answer the callback with success.
        backend.stop()
        val location = LocationHistory(0f, 40.01, -73.01, 0.0, 5f, System.currentTimeMillis())
        val pickup = RiderTasksRequestBody("", null, "1001", RiderTaskStatus.COMPLETED, "101", IdentifierType.MANUAL_ACTION, listOf(location), System.currentTimeMillis(), null)
        // answered locally while the backend is unreachable
        assertNotNull(ok<Any> { net.plan().performPickupRequest(pickup, it as ViaCallback<via.driver.v2.network.plan.RiderTasksResponse>) })
        // A status of 0 for task 1001 shows that nothing reached the server while it was down.
        assertEquals(0, backend.taskStatus(1001))
        // The server restarts on the same port, so the URL the clients hold from the city config
        // stays valid for the replay.
        backend.start(BackendServer.DEFAULT_PORT)
        // the queue is released every 10 s until a bulk request gets through
        idleUntil {
            // Each check advances the looper's clock by 10 s, enough for one release of the queue.
            // The 10 s wall-clock limit of idleUntil still bounds the whole loop.
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS)
            backend.taskStatus(1001) == 1
        }
    }

    @Test
    fun everyOtherClientReachesTheBackend() {
        signIn()
        ok<Any> { net.feng().getAvailableShifts(via.driver.network.BaseRequestBodyV2(), it as ViaCallback<via.driver.v2.network.feng.AvailableShiftResponse>) }
        ok<Any> { net.feng().startShift(via.driver.v2.network.feng.StartShiftRequestBody("44-555-66", "shift-b", "FIXED_LINE", null, null), it as ViaCallback<via.driver.v2.network.feng.FengResponse>) }
        val beat = ok<via.driver.v2.network.plan.HeartbeatResponse> {
            net.plan().sendHeartbeat(via.driver.v2.network.plan.HeartbeatRequestBody("44-555-66", 1, emptyList(), emptyList(), via.driver.v2.network.plan.UserExperienceData(null, null)), it)
        }
        ok<via.driver.v2.network.plan.HeartbeatConfigResponse> { net.plan().heartbeatConfigRequest("44-555-66", it) }
        val plan = ok<via.driver.v2.network.plan.GetPlanResponse> { net.plan().getPlan(BaseRequestBodyV2(), it) }
        // The plan's id must equal the execution plan id the heartbeat returned, and the current
        // route must name that same plan.
        assertEquals(beat.executionPlan.id, plan.planId)
        val route = ok<via.driver.v2.network.plan.GetCurrentRouteResponse> { net.plan().getCurrentRouteRequest("44-555-66", "tenant-1", "1", it) }
        assertEquals(plan.planId, route.executionPlanId)
        val dropoffAll = via.driver.v2.network.plan.DropOffAllRequestBody(null)
        ok<ViaBaseResponse> { net.plan().performDropoffAllRequest(dropoffAll, it) }
        ok<Any> { net.feng().endShift(BaseRequestBodyV2(), it as ViaCallback<via.driver.v2.network.feng.FengResponse>) }
        // After endShift, a fresh getPlan must report the v2 shift status OFF.
        assertEquals(via.driver.v2.shift.ShiftStatus.OFF, ok<via.driver.v2.network.plan.GetPlanResponse> { net.plan().getPlan(BaseRequestBodyV2(), it) }.shiftStatus)

        ok<Any> { net.account().getDriverInfoRequest(it as ViaCallback<via.driver.v2.network.account.GetDriverInfoResponse>) }
        ok<Any> { net.preLogin().getDriverDrmId("1", "tenant-1", "dana", it as ViaCallback<via.driver.v2.network.account.GetDriverDrmIdResponse?>) }
        ok<Any> { net.lines().getLinesRequest(BaseLinesRequestBody(), it as ViaCallback<via.driver.network.response.linesService.GetLinesResponse>) }
        ok<ViaBaseResponse> { net.lines().setLineRequest(SetLineRequestBody("5", "5-1", "101", null), it) }
        // The server records the line set by setLineRequest, so "5" shows the body arrived as
        // sent.
        assertEquals("5", backend.line())
        ok<Any> { net.lines().getLinesTripsRequest(GetLinesTripsRequestBody("5"), it as ViaCallback<via.driver.network.response.linesService.GetLinesTripsResponse>) }
        ok<Any> { net.offers().getOffersRequest(via.driver.network.offers.GetOffersRequestBody(), it as ViaCallback<via.driver.network.response.offer.GetOffersResponse>) }
        ok<Any> { net.payroll().getPayrollStatusRequest(it as ViaCallback<via.driver.network.response.PayrollResponse>) }
        ok<Any> { net.rockets().fetchMultipliers(via.driver.network.rockets.RocketMultipliersRequestBody(), it as ViaCallback<via.driver.network.response.rockets.RocketMultipliersResponse>) }
        ok<String> { net.saveToken().saveTokenRequest(via.driver.network.savetoken.SaveTokenRequestBody("tenant-1", "push-token"), it) }
        // The saved token is read back from the server, showing the save-token client reached it.
        assertEquals(listOf("push-token"), backend.pushTokens())
        ok<Any> { net.notification().publishEventRequest(via.driver.network.notification.PublishEventRequestBody(null), it as ViaCallback<via.driver.network.notification.PublishEventResponse>) }
        // The notification client's publish must leave exactly one event on the shared server.
        assertEquals(1, backend.events().size)
        ok<String> { net.eventBasedConfigurator().fetchConfigurator(via.driver.v2.network.eventbased.FetchConfiguratorRequestBody(), it) }
        ok<Any> { net.analyticsValidator().validateEvent(via.driver.network.analytics.ValidateEventRequestBody("login", emptyMap()), it as ViaCallback<via.driver.network.analytics.ValidateEventResponse>) }
        ok<Any> { net.navigation().offRouteRequest(via.driver.v2.network.navigation.OffRouteRequestBody("44-555-66", "nav-1", emptyList()), it as ViaCallback<via.driver.v2.network.navigation.OffRouteResponse>) }
        ok<Any> { net.via().fetchRocketZonesRequest(RocketZonesRequestBody(), it as ViaCallback<via.driver.network.response.rockets.RocketZonesResponse>) }
        ok<Any> { net.via().getVanQueuesInfoRequest(GetVanQueuesInfoRequestBody(), it as ViaCallback<via.driver.network.response.queue.GetVanQueuesInfoResponse>) }
        ok<Any> { net.via().promoCodeRequest(PromoCodeRequestBody(), it as ViaCallback<via.driver.network.response.promo.PromoCodeResponse>) }
        // a coupon request names its driver by driver_id only (no whos_asking, and a VIA city adds no auth header)
        ok<ViaBaseResponse> { net.via().giveCouponRequest(GiveCouponRequestBody("5551234567"), it) }
        assertEquals(listOf("5551234567"), backend.coupons())
        // The payment client targets a separate server on port 8015, not the shared one. Stopping
        // it in finally frees the port even when the payment request fails.
        val terminal = BackendServer().start(8015)
        try {
            ok<Any> { net.telexisService().paymentRequest(via.driver.v2.network.telexis.PaymentRequestBody("p-1", "ride", 2.5, "A", "B"), it as ViaCallback<via.driver.v2.network.telexis.PaymentRequestResponse>) }
        } finally {
            terminal.stop()
        }
    }
}
