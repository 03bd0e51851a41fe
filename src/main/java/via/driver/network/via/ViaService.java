/*
 * Builds a Retrofit call from getService() for each backend operation, wraps it in a request
 * object, and hands it to sendRequest from the base client. The wrapper decides how a failure is
 * reported and whether the call can be held offline. Most operations use ViaRequest. The
 * at-stop-point request and the pick-up, drop-off and wait task updates use ViaOfflineRequest tied
 * to mBaseOfflineClient, the route uses RouteRequest with that client cast to ViaOfflineClient,
 * and bulk uses BulkOperationsRequest. When the queue is released through onReleaseQueue, the
 * entries still flagged false become one bulk body sent through bulkRequest. The class declares no
 * fields of its own.
 */
package via.driver.network.via;

import via.driver.network.ViaBaseResponse;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import via.driver.network.BaseError;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.offline.BaseOfflineClient;
import via.driver.network.offline.BaseOfflineNetworkClient;
import via.driver.network.offline.OfflineRequestData;
import via.driver.network.offline.ViaBaseOfflineRequest;
import via.driver.network.offline.ViaOfflineClient;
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
 * Client of the Via (V1) backend. Arrivals and task updates are offline compatible: while offline
 * they are applied to the stored route and kept, then replayed through one bulk request.
 */
public class ViaService extends BaseOfflineNetworkClient<ViaApi> implements IViaApi {

    /**
     * The base URL is passed unchanged to BaseOfflineNetworkClient; getService() below is what
     * turns each request body into a Retrofit call.
     */
    public ViaService(String baseUrl) {
        super(baseUrl);
    }

    /**
     * Each call returns a new ViaOfflineClient given this service. getRouteRequest casts
     * mBaseOfflineClient to ViaOfflineClient, so that field must hold an instance of this type or
     * the cast throws ClassCastException.
     */
    @Override
    protected BaseOfflineClient getBaseOfflineClient() {
        return new ViaOfflineClient(this);
    }

    /**
     * Sends the queued requests not yet sent as one bulk request.
     */
    @Override
    public void onReleaseQueue(HashMap<OfflineRequestData, Boolean> requests, ViaCallback<ViaBaseResponse> callback) {
        // Only entries whose flag is false are copied, each wrapped in
        // BulkOperationsRequestBody.RequestData; for example {A=false, B=true, C=false} yields a
        // bulk list of A and C.
        ArrayList<BulkOperationsRequestBody.RequestData> bulkList = new ArrayList<>();
        // Items follow HashMap iteration order, which is not the order in which the entries were
        // put into the map.
        for (Map.Entry<OfflineRequestData, Boolean> entry : requests.entrySet()) {
            if (!entry.getValue()) {
                bulkList.add(new BulkOperationsRequestBody.RequestData(entry.getKey()));
            }
        }
        // The bulk request is sent even when no entry qualifies, carrying an empty list, and the
        // given callback receives the result of this single call rather than one result per queued
        // entry.
        bulkRequest(new BulkOperationsRequestBody(bulkList), callback);
    }

    /**
     * No request is ever split: the result is always the immutable empty list, so callers cannot
     * add to it.
     */
    @Override
    public List<ViaBaseOfflineRequest<? extends ViaBaseResponse, ? extends BaseError>> separate(ViaBaseRequest<?, ?> request) {
        return Collections.emptyList();
    }

    /**
     * Online-only operations share this shape: the service method builds the call from the body,
     * ViaRequest turns a failure's throwable into a ViaError, and sendRequest dispatches it.
     */
    @Override
    public void acceptOfferRequest(AcceptOfferRequestBody acceptOfferRequestBody, ViaCallback<AcceptOfferResponse> callback) {
        sendRequest(new ViaRequest<AcceptOfferResponse>(getService().acceptOffer(acceptOfferRequestBody), callback));
    }

    @Override
    public void atStopPointRequest(AtStopPointRequestBody atStopPointRequestBody, ViaCallback<ViaBaseResponse> callback, boolean originatedByUser) {
        // Wrapped in ViaOfflineRequest with mBaseOfflineClient instead of ViaRequest, so a failure
        // while offline gives the request to that client to keep.
        sendRequest(new ViaOfflineRequest<ViaBaseResponse>(getService().atStopPoint(atStopPointRequestBody), callback, mBaseOfflineClient));
    }

    @Override
    public void authenticateRequest(AuthenticateRequestBody authenticateRequestBody, ViaCallback<AuthenticateResponse> callback) {
        sendRequest(new ViaRequest<AuthenticateResponse>(getService().authenticate(authenticateRequestBody), callback));
    }

    /**
     * Wrapped in BulkOperationsRequest rather than ViaRequest, so its failure handling is that
     * class's own; onReleaseQueue sends all queued work through this method.
     */
    @Override
    public void bulkRequest(BulkOperationsRequestBody bulkRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new BulkOperationsRequest(getService().bulk(bulkRequestBody), callback));
    }

    @Override
    public void callRiderRequest(CallRiderRequestBody callRiderRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaRequest<ViaBaseResponse>(getService().callRider(callRiderRequestBody), callback));
    }

    @Override
    public void cancelOfferRequest(CancelOfferRequestBody cancelOfferRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaRequest<ViaBaseResponse>(getService().cancelOffer(cancelOfferRequestBody), callback));
    }

    @Override
    public void endBreakRequest(EndBreakRequestBody endBreakRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaRequest<ViaBaseResponse>(getService().endBreak(endBreakRequestBody), callback));
    }

    @Override
    public void endShiftRequest(EndShiftRequestBody endShiftRequestBody, ViaCallback<EndShiftResponse> callback) {
        sendRequest(new ViaRequest<EndShiftResponse>(getService().endShift(endShiftRequestBody), callback));
    }

    @Override
    public void fetchOfferRequest(FetchOfferRequestBody fetchOfferRequestBody, ViaCallback<FetchOfferResponse> callback) {
        sendRequest(new ViaRequest<FetchOfferResponse>(getService().fetchOffer(fetchOfferRequestBody), callback));
    }

    @Override
    public void fetchRocketZonesRequest(RocketZonesRequestBody rocketZonesRequestBody, ViaCallback<RocketZonesResponse> callback) {
        sendRequest(new ViaRequest<RocketZonesResponse>(getService().fetchRocketZones(rocketZonesRequestBody), callback));
    }

    @Override
    public void getCityPolygonRequest(GetCityPolygonRequestBody getCityPolygonRequestBody, ViaCallback<GetCityPolygonResponse> callback) {
        sendRequest(new ViaRequest<GetCityPolygonResponse>(getService().getCityPolygon(getCityPolygonRequestBody), callback));
    }

    @Override
    public void getDemandRequest(GetDemandRequestBody getDemandRequestBody, ViaCallback<GetDemandResponse> callback) {
        sendRequest(new ViaRequest<GetDemandResponse>(getService().getDemand(getDemandRequestBody), callback));
    }

    @Override
    public void getDriverInfoRequest(GetDriverInfoRequestBody getDriverInfoRequestBody, ViaCallback<GetDriverInfoResponse> callback) {
        sendRequest(new ViaRequest<GetDriverInfoResponse>(getService().getDriverInfo(getDriverInfoRequestBody), callback));
    }

    @Override
    public void getPlatesRequest(GetPlatesRequestBody getPlatesRequestBody, ViaCallback<GetPlatesResponse> callback) {
        sendRequest(new ViaRequest<GetPlatesResponse>(getService().getPlates(getPlatesRequestBody), callback));
    }

    @Override
    public void getRideHistoryRequest(GetRideHistoryRequestBody getRideHistoryRequestBody, ViaCallback<GetRideHistoryResponse> callback) {
        sendRequest(new ViaRequest<GetRideHistoryResponse>(getService().getRideHistory(getRideHistoryRequestBody), callback));
    }

    /**
     * Unlike the other operations, the route request also takes offlineRequestData, which is
     * passed on to RouteRequest together with the call, the callback and the offline client.
     */
    @Override
    public void getRouteRequest(OfflineRequestData offlineRequestData, RouteRequestBody routeRequestBody,
                                ViaCallback<RouteResponse> callback) {
        // The cast needs mBaseOfflineClient to be a ViaOfflineClient, like the one
        // getBaseOfflineClient returns; any other BaseOfflineClient subtype would throw here.
        sendRequest(new RouteRequest(getService().getRoute(routeRequestBody), callback,
                (ViaOfflineClient) mBaseOfflineClient, offlineRequestData));
    }

    @Override
    public void getVanQueueAreaPolygonsRequest(GetVanQueueAreaPolygonsRequestBody getVanQueueAreaPolygonsRequestBody, ViaCallback<GetVanQueueAreaPolygonsResponse> callback) {
        sendRequest(new ViaRequest<GetVanQueueAreaPolygonsResponse>(getService().getVanQueueAreaPolygons(getVanQueueAreaPolygonsRequestBody), callback));
    }

    @Override
    public void getVanQueuesInfoRequest(GetVanQueuesInfoRequestBody getVanQueuesInfoRequestBody, ViaCallback<GetVanQueuesInfoResponse> callback) {
        sendRequest(new ViaRequest<GetVanQueuesInfoResponse>(getService().getVanQueuesInfo(getVanQueuesInfoRequestBody), callback));
    }

    @Override
    public void giveCouponRequest(GiveCouponRequestBody giveCouponRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaRequest<ViaBaseResponse>(getService().giveCoupon(giveCouponRequestBody), callback));
    }

    @Override
    public void heartbeatRequest(HeartbeatRequestBody heartbeatRequestBody, ViaCallback<HeartbeatResponse> callback) {
        sendRequest(new ViaRequest<HeartbeatResponse>(getService().heartbeat(heartbeatRequestBody), callback));
    }

    @Override
    public void logoutRequest(LogoutRequestBody logoutRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaRequest<ViaBaseResponse>(getService().logout(logoutRequestBody), callback));
    }

    @Override
    public void promoCodeRequest(PromoCodeRequestBody promoCodeRequestBody, ViaCallback<PromoCodeResponse> callback) {
        sendRequest(new ViaRequest<PromoCodeResponse>(getService().promoCode(promoCodeRequestBody), callback));
    }

    @Override
    public void queryBreakRequest(QueryBreakRequestBody queryBreakRequestBody, ViaCallback<QueryBreakResponse> callback) {
        sendRequest(new ViaRequest<QueryBreakResponse>(getService().queryBreak(queryBreakRequestBody), callback));
    }

    @Override
    public void rejectOfferRequest(RejectOfferRequestBody rejectOfferRequestBody, ViaCallback<BaseOfferResponse> callback) {
        sendRequest(new ViaRequest<BaseOfferResponse>(getService().rejectOffer(rejectOfferRequestBody), callback));
    }

    @Override
    public void setPlateRequest(SetPlateRequestBody setPlateRequestBody, ViaCallback<SetPlateResponse> callback) {
        sendRequest(new ViaRequest<SetPlateResponse>(getService().setPlate(setPlateRequestBody), callback));
    }

    @Override
    public void startBreakRequest(StartBreakRequestBody startBreakRequestBody, ViaCallback<StartBreakResponse> callback) {
        sendRequest(new ViaRequest<StartBreakResponse>(getService().startBreak(startBreakRequestBody), callback));
    }

    @Override
    public void startShiftV1Request(StartShiftRequestBody startShiftRequestBody, ViaCallback<StartShiftResponse> callback) {
        sendRequest(new ViaRequest<StartShiftResponse>(getService().startShiftV1(startShiftRequestBody), callback));
    }

    /**
     * V1 and V2 take the same StartShiftRequestBody and return the same response type; they differ
     * only in the service endpoint they call.
     */
    @Override
    public void startShiftV2Request(StartShiftRequestBody startShiftRequestBody, ViaCallback<StartShiftResponse> callback) {
        sendRequest(new ViaRequest<StartShiftResponse>(getService().startShiftV2(startShiftRequestBody), callback));
    }

    @Override
    public void updateClientStatusRequest(UpdateClientStatusRequestBody updateClientStatusRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaRequest<ViaBaseResponse>(getService().updateClientStatus(updateClientStatusRequestBody), callback));
    }

    /**
     * Pick-up, drop-off and wait task updates go through ViaOfflineRequest, as the at-stop-point
     * request does; the other operations here use ViaRequest, which is given no offline client.
     */
    @Override
    public void updateDropOffTaskRequest(UpdateDropOffTaskRequestBody updateDropOffTaskRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaOfflineRequest<ViaBaseResponse>(getService().updateDropOffTask(updateDropOffTaskRequestBody), callback, mBaseOfflineClient));
    }

    @Override
    public void updatePickUpTaskRequest(UpdatePickUpTaskRequestBody updatePickUpTaskRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaOfflineRequest<ViaBaseResponse>(getService().updatePickUpTask(updatePickUpTaskRequestBody), callback, mBaseOfflineClient));
    }

    @Override
    public void updateWaitTaskRequest(UpdateWaitTaskRequestBody updateWaitTaskRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaOfflineRequest<ViaBaseResponse>(getService().updateWaitTask(updateWaitTaskRequestBody), callback, mBaseOfflineClient));
    }

    @Override
    public void viaConfigRequest(ViaConfigRequestBody viaConfigRequestBody, ViaCallback<ViaConfigResponse> callback) {
        // The callback receives ViaConfigResponse on success, or on failure the ViaError that
        // ViaRequest.getError builds from the throwable.
        sendRequest(new ViaRequest<ViaConfigResponse>(getService().viaConfig(viaConfigRequestBody), callback));
    }
}
