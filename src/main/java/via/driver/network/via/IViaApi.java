/*
 * Declares the asynchronous calls to the ride backend. Each method takes a request body and a
 * ViaCallback typed with the response that call produces, and returns nothing, so every result or
 * error reaches the caller only through that callback. Calls typed with ViaBaseResponse carry just
 * the base response fields, while the others deliver a dedicated response class such as
 * FetchOfferResponse or StartBreakResponse.
 */
package via.driver.network.via;

import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.offline.OfflineRequestData;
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
 * ViaApiInterface - a public interface for generic api methods
 */
public interface IViaApi {

    /**
     * Offer handling includes accept, cancel, fetch and reject calls, and each one types its
     * callback differently.
     */
    void acceptOfferRequest(AcceptOfferRequestBody acceptOfferRequestBody,
                            ViaCallback<AcceptOfferResponse> callback);

    /**
     * Besides the stop-point body, this call takes a flag telling whether the user triggered the
     * report.
     */
    void atStopPointRequest(AtStopPointRequestBody atStopPointRequestBody,
                            ViaCallback<ViaBaseResponse> callback, boolean originatedByUser);

    void authenticateRequest(AuthenticateRequestBody authenticateRequestBody,
                             ViaCallback<AuthenticateResponse> callback);

    /**
     * Sends many queued operations at once as a BulkOperationsRequestBody, whose items each carry
     * an id, a path and a body, and gets back only the base response.
     */
    void bulkRequest(BulkOperationsRequestBody bulkRequestBody,
                     ViaCallback<ViaBaseResponse> callback);

    void callRiderRequest(CallRiderRequestBody callRiderRequestBody,
                          ViaCallback<ViaBaseResponse> callback);

    /**
     * Cancelling answers with the base response, while rejecting answers with BaseOfferResponse.
     */
    void cancelOfferRequest(CancelOfferRequestBody cancelOfferRequestBody,
                            ViaCallback<ViaBaseResponse> callback);

    void endBreakRequest(EndBreakRequestBody endBreakRequestBody,
                         ViaCallback<ViaBaseResponse> callback);

    void endShiftRequest(EndShiftRequestBody endShiftRequestBody,
                         ViaCallback<EndShiftResponse> callback);

    /**
     * The callback receives a FetchOfferResponse, whose offer type, fare and multiplier getters
     * apply their own defaults.
     */
    void fetchOfferRequest(FetchOfferRequestBody fetchOfferRequestBody,
                           ViaCallback<FetchOfferResponse> callback);

    void fetchRocketZonesRequest(RocketZonesRequestBody rocketZonesRequestBody,
                                 ViaCallback<RocketZonesResponse> callback);

    void getCityPolygonRequest(GetCityPolygonRequestBody getCityPolygonRequestBody,
                               ViaCallback<GetCityPolygonResponse> callback);

    void getDemandRequest(GetDemandRequestBody getDemandRequestBody,
                          ViaCallback<GetDemandResponse> callback);

    void getDriverInfoRequest(GetDriverInfoRequestBody getDriverInfoRequestBody,
                              ViaCallback<GetDriverInfoResponse> callback);

    void getPlatesRequest(GetPlatesRequestBody getPlatesRequestBody,
                          ViaCallback<GetPlatesResponse> callback);

    void getRideHistoryRequest(GetRideHistoryRequestBody getRideHistoryRequestBody,
                               ViaCallback<GetRideHistoryResponse> callback);

    /**
     * Unlike the other calls, this one also takes OfflineRequestData; RouteRequest hands that data
     * to the offline client when a route call fails.
     */
    void getRouteRequest(OfflineRequestData offlineRequestData,
                         RouteRequestBody routeRequestBody,
                         ViaCallback<RouteResponse> callback);

    void getVanQueueAreaPolygonsRequest(GetVanQueueAreaPolygonsRequestBody getVanQueueAreaPolygonsRequestBody,
                                        ViaCallback<GetVanQueueAreaPolygonsResponse> callback);

    void getVanQueuesInfoRequest(GetVanQueuesInfoRequestBody getVanQueuesInfoRequestBody,
                                 ViaCallback<GetVanQueuesInfoResponse> callback);

    /**
     * The coupon body is built from a lead phone number and the driver id held in app settings.
     */
    void giveCouponRequest(GiveCouponRequestBody giveCouponRequestBody,
                           ViaCallback<ViaBaseResponse> callback);

    void heartbeatRequest(HeartbeatRequestBody heartbeatRequestBody,
                          ViaCallback<HeartbeatResponse> callback);

    void logoutRequest(LogoutRequestBody logoutRequestBody,
                       ViaCallback<ViaBaseResponse> callback);

    void promoCodeRequest(PromoCodeRequestBody promoCodeRequestBody,
                          ViaCallback<PromoCodeResponse> callback);

    void queryBreakRequest(QueryBreakRequestBody queryBreakRequestBody,
                           ViaCallback<QueryBreakResponse> callback);

    /**
     * Rejection is answered with BaseOfferResponse rather than the plain base response.
     */
    void rejectOfferRequest(RejectOfferRequestBody rejectOfferRequestBody,
                            ViaCallback<BaseOfferResponse> callback);

    void setPlateRequest(SetPlateRequestBody setPlateRequestBody,
                         ViaCallback<SetPlateResponse> callback);

    /**
     * Delivers a StartBreakResponse with break data, messages and the spontaneous break status.
     */
    void startBreakRequest(StartBreakRequestBody startBreakRequestBody,
                           ViaCallback<StartBreakResponse> callback);

    /**
     * Both shift-start variants take the same body and callback type and differ only by name.
     */
    void startShiftV1Request(StartShiftRequestBody startShiftRequestBody,
                             ViaCallback<StartShiftResponse> callback);

    void startShiftV2Request(StartShiftRequestBody startShiftRequestBody,
                             ViaCallback<StartShiftResponse> callback);

    /**
     * Status and task updates (client status, dropoff, pickup, wait) are answered with only the
     * base response.
     */
    void updateClientStatusRequest(UpdateClientStatusRequestBody updateClientStatusRequestBody,
                                   ViaCallback<ViaBaseResponse> callback);

    void updateDropOffTaskRequest(UpdateDropOffTaskRequestBody updateDropOffTaskRequestBody,
                                  ViaCallback<ViaBaseResponse> callback);

    void updatePickUpTaskRequest(UpdatePickUpTaskRequestBody updatePickUpTaskRequestBody,
                                 ViaCallback<ViaBaseResponse> callback);

    void updateWaitTaskRequest(UpdateWaitTaskRequestBody updateWaitTaskRequestBody,
                               ViaCallback<ViaBaseResponse> callback);

    /**
     * Returns the app configuration as a ViaConfigResponse.
     */
    void viaConfigRequest(ViaConfigRequestBody viaConfigRequestBody,
                          ViaCallback<ViaConfigResponse> callback);
}
