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

    public ViaService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected BaseOfflineClient getBaseOfflineClient() {
        return new ViaOfflineClient(this);
    }

    /**
     * Sends the queued requests not yet sent as one bulk request.
     */
    @Override
    public void onReleaseQueue(HashMap<OfflineRequestData, Boolean> requests, ViaCallback<ViaBaseResponse> callback) {
        ArrayList<BulkOperationsRequestBody.RequestData> bulkList = new ArrayList<>();
        for (Map.Entry<OfflineRequestData, Boolean> entry : requests.entrySet()) {
            if (!entry.getValue()) {
                bulkList.add(new BulkOperationsRequestBody.RequestData(entry.getKey()));
            }
        }
        bulkRequest(new BulkOperationsRequestBody(bulkList), callback);
    }

    @Override
    public List<ViaBaseOfflineRequest<? extends ViaBaseResponse, ? extends BaseError>> separate(ViaBaseRequest<?, ?> request) {
        return Collections.emptyList();
    }

    @Override
    public void acceptOfferRequest(AcceptOfferRequestBody acceptOfferRequestBody, ViaCallback<AcceptOfferResponse> callback) {
        sendRequest(new ViaBaseRequest<AcceptOfferResponse, ViaError>(getService().acceptOffer(acceptOfferRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void atStopPointRequest(AtStopPointRequestBody atStopPointRequestBody, ViaCallback<ViaBaseResponse> callback, boolean originatedByUser) {
        sendRequest(new ViaBaseOfflineRequest<ViaBaseResponse, ViaError>(getService().atStopPoint(atStopPointRequestBody), callback, mBaseOfflineClient) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void authenticateRequest(AuthenticateRequestBody authenticateRequestBody, ViaCallback<AuthenticateResponse> callback) {
        sendRequest(new ViaBaseRequest<AuthenticateResponse, ViaError>(getService().authenticate(authenticateRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void bulkRequest(BulkOperationsRequestBody bulkRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new BulkOperationsRequest(getService().bulk(bulkRequestBody), callback));
    }

    @Override
    public void callRiderRequest(CallRiderRequestBody callRiderRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaBaseRequest<ViaBaseResponse, ViaError>(getService().callRider(callRiderRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void cancelOfferRequest(CancelOfferRequestBody cancelOfferRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaBaseRequest<ViaBaseResponse, ViaError>(getService().cancelOffer(cancelOfferRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void endBreakRequest(EndBreakRequestBody endBreakRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaBaseRequest<ViaBaseResponse, ViaError>(getService().endBreak(endBreakRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void endShiftRequest(EndShiftRequestBody endShiftRequestBody, ViaCallback<EndShiftResponse> callback) {
        sendRequest(new ViaBaseRequest<EndShiftResponse, ViaError>(getService().endShift(endShiftRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void fetchOfferRequest(FetchOfferRequestBody fetchOfferRequestBody, ViaCallback<FetchOfferResponse> callback) {
        sendRequest(new ViaBaseRequest<FetchOfferResponse, ViaError>(getService().fetchOffer(fetchOfferRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void fetchRocketZonesRequest(RocketZonesRequestBody rocketZonesRequestBody, ViaCallback<RocketZonesResponse> callback) {
        sendRequest(new ViaBaseRequest<RocketZonesResponse, ViaError>(getService().fetchRocketZones(rocketZonesRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void getCityPolygonRequest(GetCityPolygonRequestBody getCityPolygonRequestBody, ViaCallback<GetCityPolygonResponse> callback) {
        sendRequest(new ViaBaseRequest<GetCityPolygonResponse, ViaError>(getService().getCityPolygon(getCityPolygonRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void getDemandRequest(GetDemandRequestBody getDemandRequestBody, ViaCallback<GetDemandResponse> callback) {
        sendRequest(new ViaBaseRequest<GetDemandResponse, ViaError>(getService().getDemand(getDemandRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void getDriverInfoRequest(GetDriverInfoRequestBody getDriverInfoRequestBody, ViaCallback<GetDriverInfoResponse> callback) {
        sendRequest(new ViaBaseRequest<GetDriverInfoResponse, ViaError>(getService().getDriverInfo(getDriverInfoRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void getPlatesRequest(GetPlatesRequestBody getPlatesRequestBody, ViaCallback<GetPlatesResponse> callback) {
        sendRequest(new ViaBaseRequest<GetPlatesResponse, ViaError>(getService().getPlates(getPlatesRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void getRideHistoryRequest(GetRideHistoryRequestBody getRideHistoryRequestBody, ViaCallback<GetRideHistoryResponse> callback) {
        sendRequest(new ViaBaseRequest<GetRideHistoryResponse, ViaError>(getService().getRideHistory(getRideHistoryRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void getRouteRequest(OfflineRequestData offlineRequestData, RouteRequestBody routeRequestBody,
                                ViaCallback<RouteResponse> callback) {
        sendRequest(new RouteRequest(getService().getRoute(routeRequestBody), callback,
                (ViaOfflineClient) mBaseOfflineClient, offlineRequestData));
    }

    @Override
    public void getVanQueueAreaPolygonsRequest(GetVanQueueAreaPolygonsRequestBody getVanQueueAreaPolygonsRequestBody, ViaCallback<GetVanQueueAreaPolygonsResponse> callback) {
        sendRequest(new ViaBaseRequest<GetVanQueueAreaPolygonsResponse, ViaError>(getService().getVanQueueAreaPolygons(getVanQueueAreaPolygonsRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void getVanQueuesInfoRequest(GetVanQueuesInfoRequestBody getVanQueuesInfoRequestBody, ViaCallback<GetVanQueuesInfoResponse> callback) {
        sendRequest(new ViaBaseRequest<GetVanQueuesInfoResponse, ViaError>(getService().getVanQueuesInfo(getVanQueuesInfoRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void giveCouponRequest(GiveCouponRequestBody giveCouponRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaBaseRequest<ViaBaseResponse, ViaError>(getService().giveCoupon(giveCouponRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void heartbeatRequest(HeartbeatRequestBody heartbeatRequestBody, ViaCallback<HeartbeatResponse> callback) {
        sendRequest(new ViaBaseRequest<HeartbeatResponse, ViaError>(getService().heartbeat(heartbeatRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void logoutRequest(LogoutRequestBody logoutRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaBaseRequest<ViaBaseResponse, ViaError>(getService().logout(logoutRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void promoCodeRequest(PromoCodeRequestBody promoCodeRequestBody, ViaCallback<PromoCodeResponse> callback) {
        sendRequest(new ViaBaseRequest<PromoCodeResponse, ViaError>(getService().promoCode(promoCodeRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void queryBreakRequest(QueryBreakRequestBody queryBreakRequestBody, ViaCallback<QueryBreakResponse> callback) {
        sendRequest(new ViaBaseRequest<QueryBreakResponse, ViaError>(getService().queryBreak(queryBreakRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void rejectOfferRequest(RejectOfferRequestBody rejectOfferRequestBody, ViaCallback<BaseOfferResponse> callback) {
        sendRequest(new ViaBaseRequest<BaseOfferResponse, ViaError>(getService().rejectOffer(rejectOfferRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void setPlateRequest(SetPlateRequestBody setPlateRequestBody, ViaCallback<SetPlateResponse> callback) {
        sendRequest(new ViaBaseRequest<SetPlateResponse, ViaError>(getService().setPlate(setPlateRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void startBreakRequest(StartBreakRequestBody startBreakRequestBody, ViaCallback<StartBreakResponse> callback) {
        sendRequest(new ViaBaseRequest<StartBreakResponse, ViaError>(getService().startBreak(startBreakRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void startShiftV1Request(StartShiftRequestBody startShiftRequestBody, ViaCallback<StartShiftResponse> callback) {
        sendRequest(new ViaBaseRequest<StartShiftResponse, ViaError>(getService().startShiftV1(startShiftRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void startShiftV2Request(StartShiftRequestBody startShiftRequestBody, ViaCallback<StartShiftResponse> callback) {
        sendRequest(new ViaBaseRequest<StartShiftResponse, ViaError>(getService().startShiftV2(startShiftRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void updateClientStatusRequest(UpdateClientStatusRequestBody updateClientStatusRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaBaseRequest<ViaBaseResponse, ViaError>(getService().updateClientStatus(updateClientStatusRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void updateDropOffTaskRequest(UpdateDropOffTaskRequestBody updateDropOffTaskRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaBaseOfflineRequest<ViaBaseResponse, ViaError>(getService().updateDropOffTask(updateDropOffTaskRequestBody), callback, mBaseOfflineClient) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void updatePickUpTaskRequest(UpdatePickUpTaskRequestBody updatePickUpTaskRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaBaseOfflineRequest<ViaBaseResponse, ViaError>(getService().updatePickUpTask(updatePickUpTaskRequestBody), callback, mBaseOfflineClient) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void updateWaitTaskRequest(UpdateWaitTaskRequestBody updateWaitTaskRequestBody, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new ViaBaseOfflineRequest<ViaBaseResponse, ViaError>(getService().updateWaitTask(updateWaitTaskRequestBody), callback, mBaseOfflineClient) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }

    @Override
    public void viaConfigRequest(ViaConfigRequestBody viaConfigRequestBody, ViaCallback<ViaConfigResponse> callback) {
        sendRequest(new ViaBaseRequest<ViaConfigResponse, ViaError>(getService().viaConfig(viaConfigRequestBody), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }
}
