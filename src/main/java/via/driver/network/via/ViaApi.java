/*
 * Declares one Retrofit POST method per backend path; each takes a request body object and returns
 * an unexecuted Call typed with its response class, which the caller must enqueue or execute. The
 * path strings are interface constants, implicitly public static final, so they can serve as
 * annotation values and be referenced elsewhere. All paths sit under driver/v1 except the v2
 * start-shift path.
 */
package via.driver.network.via;

import via.driver.network.ViaBaseResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import via.driver.network.response.GetDriverInfoResponse;
import via.driver.network.response.HeartbeatResponse;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.auth.AuthenticateResponse;
import via.driver.network.response.auth.GetCityPolygonResponse;
import via.driver.network.response.auth.GetPlatesResponse;
import via.driver.network.response.auth.SetPlateResponse;
import via.driver.network.response.config.ViaConfigResponse;
import via.driver.network.response.heatmap.GetDemandResponse;
import via.driver.network.response.history.GetRideHistoryResponse;
import via.driver.network.response.offer.AcceptOfferResponse;
import via.driver.network.response.offer.BaseOfferResponse;
import via.driver.network.response.offer.FetchOfferResponse;
import via.driver.network.response.on_break.QueryBreakResponse;
import via.driver.network.response.on_break.StartBreakResponse;
import via.driver.network.response.promo.PromoCodeResponse;
import via.driver.network.response.queue.GetVanQueueAreaPolygonsResponse;
import via.driver.network.response.queue.GetVanQueuesInfoResponse;
import via.driver.network.response.rockets.RocketZonesResponse;
import via.driver.network.response.shift.EndShiftResponse;
import via.driver.network.response.shift.StartShiftResponse;

/**
 * The Via backend's endpoints (Retrofit). IViaApi is the callback form the app calls; the paths
 * are relative to the live URL. The backend stand-in serves the same paths.
 */
public interface ViaApi {

    /**
     * Paths carry no leading slash, so Retrofit resolves each against the base URL's path instead
     * of the host root; adding a slash would drop any path segment in the base URL.
     */
    String ACCEPT_OFFER = "driver/v1/offer/accept";
    String AT_STOP_POINT = "driver/v1/at_stop_point";
    String AUTHENTICATE = "driver/v1/authenticate";
    String BULK = "driver/v1/bulk";
    String CALL_RIDER = "driver/v1/call_rider";
    String CANCEL_OFFER = "driver/v1/offer/cancel";
    String END_BREAK = "driver/v1/end_break";
    String END_SHIFT = "driver/v1/end_shift";
    String FETCH_OFFER = "driver/v1/offer/fetch";
    String ROCKET_ZONES = "driver/v1/rocket_zones";
    String CITY_POLYGON = "driver/v1/city_polygon";
    String DEMAND = "driver/v1/demand";
    String GET_DRIVER_INFO = "driver/v1/get_driver_info";
    String GET_PLATES = "driver/v1/get_plates";
    String RIDE_HISTORY = "driver/v1/ride_history";
    String GET_ROUTE = "driver/v1/get_route";
    String VAN_QUEUE_AREA_POLYGONS = "driver/v1/van_queue_area_polygons";
    String VAN_QUEUES_INFO = "driver/v1/van_queues_info";
    String GIVE_COUPON = "driver/v1/give_coupon";
    String HEARTBEAT = "driver/v1/heartbeat";
    String LOGOUT = "driver/v1/logout";
    String PROMO_CODE = "driver/v1/promo_code";
    String QUERY_BREAK = "driver/v1/query_break";
    String REJECT_OFFER = "driver/v1/offer/reject";
    String SET_PLATE = "driver/v1/set_plate";
    String START_BREAK = "driver/v1/start_break";
    /**
     * The v1 and v2 start-shift paths share request and response types; only the path differs.
     */
    String START_SHIFT_V1 = "driver/v1/start_shift";
    String START_SHIFT_V2 = "driver/v2/start_shift";
    String UPDATE_CLIENT_STATUS = "driver/v1/update_client_status";
    String UPDATE_DROPOFF_TASK = "driver/v1/update_dropoff_task";
    String UPDATE_PICKUP_TASK = "driver/v1/update_pickup_task";
    String UPDATE_WAIT_TASK = "driver/v1/update_wait_task";
    String VIA_CONFIG = "driver/v1/via_config";

    /**
     * AcceptOfferResponse adds no fields to BaseOfferResponse, so accept and reject parse the same
     * way.
     */
    @POST(ACCEPT_OFFER)
    Call<AcceptOfferResponse> acceptOffer(@Body AcceptOfferRequestBody body);

    /**
     * Endpoints typed with ViaBaseResponse return no payload beyond the base response fields.
     */
    @POST(AT_STOP_POINT)
    Call<ViaBaseResponse> atStopPoint(@Body AtStopPointRequestBody body);

    /**
     * Its body passes no extra fields to the base constructor, so WHO_ASKING is not requested.
     */
    @POST(AUTHENTICATE)
    Call<AuthenticateResponse> authenticate(@Body AuthenticateRequestBody body);

    /**
     * Its Call type matches what BulkOperationsRequest wraps.
     */
    @POST(BULK)
    Call<ViaBaseResponse> bulk(@Body BulkOperationsRequestBody body);

    @POST(CALL_RIDER)
    Call<ViaBaseResponse> callRider(@Body CallRiderRequestBody body);

    @POST(CANCEL_OFFER)
    Call<ViaBaseResponse> cancelOffer(@Body CancelOfferRequestBody body);

    @POST(END_BREAK)
    Call<ViaBaseResponse> endBreak(@Body EndBreakRequestBody body);

    @POST(END_SHIFT)
    Call<EndShiftResponse> endShift(@Body EndShiftRequestBody body);

    @POST(FETCH_OFFER)
    Call<FetchOfferResponse> fetchOffer(@Body FetchOfferRequestBody body);

    /**
     * Rocket zones come from this backend; their multiplier ranges come from the separate
     * RocketsService.
     */
    @POST(ROCKET_ZONES)
    Call<RocketZonesResponse> fetchRocketZones(@Body RocketZonesRequestBody body);

    /**
     * GetCityPolygonRequestBody takes any number of ride suppliers; called with none, it sends an
     * empty array.
     */
    @POST(CITY_POLYGON)
    Call<GetCityPolygonResponse> getCityPolygon(@Body GetCityPolygonRequestBody body);

    @POST(DEMAND)
    Call<GetDemandResponse> getDemand(@Body GetDemandRequestBody body);

    /**
     * Driver info, plates, set plate, ride history and promo code bodies request only WHO_ASKING.
     */
    @POST(GET_DRIVER_INFO)
    Call<GetDriverInfoResponse> getDriverInfo(@Body GetDriverInfoRequestBody body);

    @POST(GET_PLATES)
    Call<GetPlatesResponse> getPlates(@Body GetPlatesRequestBody body);

    @POST(RIDE_HISTORY)
    Call<GetRideHistoryResponse> getRideHistory(@Body GetRideHistoryRequestBody body);

    /**
     * The route body also requests CLIENT_STATE, like heartbeat and end shift.
     */
    @POST(GET_ROUTE)
    Call<RouteResponse> getRoute(@Body RouteRequestBody body);

    @POST(VAN_QUEUE_AREA_POLYGONS)
    Call<GetVanQueueAreaPolygonsResponse> getVanQueueAreaPolygons(@Body GetVanQueueAreaPolygonsRequestBody body);

    @POST(VAN_QUEUES_INFO)
    Call<GetVanQueuesInfoResponse> getVanQueuesInfo(@Body GetVanQueuesInfoRequestBody body);

    @POST(GIVE_COUPON)
    Call<ViaBaseResponse> giveCoupon(@Body GiveCouponRequestBody body);

    /**
     * Heartbeat bodies are filled through setters before this call; location lists never set stay
     * null.
     */
    @POST(HEARTBEAT)
    Call<HeartbeatResponse> heartbeat(@Body HeartbeatRequestBody body);

    @POST(LOGOUT)
    Call<ViaBaseResponse> logout(@Body LogoutRequestBody body);

    @POST(PROMO_CODE)
    Call<PromoCodeResponse> promoCode(@Body PromoCodeRequestBody body);

    @POST(QUERY_BREAK)
    Call<QueryBreakResponse> queryBreak(@Body QueryBreakRequestBody body);

    /**
     * Reject is typed with the base offer response and accept with its subclass; both expose
     * getAccepted.
     */
    @POST(REJECT_OFFER)
    Call<BaseOfferResponse> rejectOffer(@Body RejectOfferRequestBody body);

    @POST(SET_PLATE)
    Call<SetPlateResponse> setPlate(@Body SetPlateRequestBody body);

    @POST(START_BREAK)
    Call<StartBreakResponse> startBreak(@Body StartBreakRequestBody body);

    @POST(START_SHIFT_V1)
    Call<StartShiftResponse> startShiftV1(@Body StartShiftRequestBody body);

    @POST(START_SHIFT_V2)
    Call<StartShiftResponse> startShiftV2(@Body StartShiftRequestBody body);

    @POST(UPDATE_CLIENT_STATUS)
    Call<ViaBaseResponse> updateClientStatus(@Body UpdateClientStatusRequestBody body);

    /**
     * The three task update calls all answer with a bare ViaBaseResponse; their bodies send
     * CLIENT_STATE alongside WHO_ASKING and VAN_ID.
     */
    @POST(UPDATE_DROPOFF_TASK)
    Call<ViaBaseResponse> updateDropOffTask(@Body UpdateDropOffTaskRequestBody body);

    @POST(UPDATE_PICKUP_TASK)
    Call<ViaBaseResponse> updatePickUpTask(@Body UpdatePickUpTaskRequestBody body);

    @POST(UPDATE_WAIT_TASK)
    Call<ViaBaseResponse> updateWaitTask(@Body UpdateWaitTaskRequestBody body);

    /**
     * The config body sends only the WHO_ASKING extra field, with no van id.
     */
    @POST(VIA_CONFIG)
    Call<ViaConfigResponse> viaConfig(@Body ViaConfigRequestBody body);
}
