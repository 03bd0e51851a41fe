/*
 * Issues network calls through the app's network manager for offers, routes, heartbeats, rocket
 * multipliers and zones, and van queue areas and info, and hands each outcome to the single
 * ServiceCallbacks object given at construction. One HeartbeatRequestBody lives for the client's
 * lifetime: updateLocations and setRouteIdentifier write into it, and sendHeartbeat sends it, so a
 * value set once is carried by every later heartbeat until it is overwritten. The three offer
 * calls do nothing and report nothing for a null id. The multiplier, rocket zone and van queue
 * calls drop errors, so their callbacks fire only on success.
 */
package via.driver.service;

import android.location.Location;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.model.location.LocationObservation;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.offline.OfflineRequestData;
import via.driver.network.response.HeartbeatResponse;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.offer.AcceptOfferResponse;
import via.driver.network.response.offer.BaseOfferResponse;
import via.driver.network.response.offer.FetchOfferResponse;
import via.driver.network.response.queue.GetVanQueueAreaPolygonsResponse;
import via.driver.network.response.queue.GetVanQueuesInfoResponse;
import via.driver.network.response.rockets.RocketMultipliersResponse;
import via.driver.network.response.rockets.RocketZonesResponse;
import via.driver.network.rockets.RocketMultipliersRequestBody;
import via.driver.network.via.AcceptOfferRequestBody;
import via.driver.network.via.FetchOfferRequestBody;
import via.driver.network.via.GetVanQueueAreaPolygonsRequestBody;
import via.driver.network.via.GetVanQueuesInfoRequestBody;
import via.driver.network.via.HeartbeatRequestBody;
import via.driver.network.via.RejectOfferRequestBody;
import via.driver.network.via.RocketZonesRequestBody;
import via.driver.network.via.RouteRequestBody;

public class HeartbeatApiClient {

  /**
   * Shared mutable request body, reused instead of rebuilt for each heartbeat, which is why
   * location, mock flag and route id persist between sends.
   */
  private HeartbeatRequestBody heartbeatBody;
  private ServiceCallbacks callbacks;

  @Inject
  public HeartbeatApiClient(ServiceCallbacks callbacks) {
    this.callbacks = callbacks;
    heartbeatBody = new HeartbeatRequestBody();
  }

  /**
   * A null id returns without a request or any callback, so a caller waiting on onOfferAccepted or
   * onOfferAcceptFailed hears nothing.
   */
  void acceptOffer(Long offerId) {
    if (offerId != null) {
      Timber.d("Accepting Offer");
      ViaDriverApp.getNetworkManager().via().acceptOfferRequest(new AcceptOfferRequestBody(offerId), new ViaCallback<AcceptOfferResponse>() {
        @Override
        public void onSuccess(AcceptOfferResponse response) {
          // Only the accepted flag is passed on, so a successful response can still report false.
          callbacks.onOfferAccepted(response.getAccepted());
        }

        @Override
        public void onError(BaseError error) {
          callbacks.onOfferAcceptFailed(error);
        }
      });
    }
  }

  void fetchOffer(Long offerId) {
    if (offerId != null) {
      Timber.d("Fetching Offer");
      ViaDriverApp.getNetworkManager().via().fetchOfferRequest(new FetchOfferRequestBody(offerId), new ViaCallback<FetchOfferResponse>() {
        @Override
        public void onSuccess(FetchOfferResponse response) {
          callbacks.onOfferFetched(response);
        }

        @Override
        public void onError(BaseError error) {
          // Unlike accept and reject failures, a fetch failure passes only the error message, not
          // the BaseError.
          callbacks.onOfferFetchFailed(error.getMessage());
        }
      });
    }
  }

  void fetchMultipliers() {
    ViaDriverApp.getNetworkManager().rockets().fetchMultipliers(new RocketMultipliersRequestBody(), new ViaCallback<RocketMultipliersResponse>() {
      @Override
      public void onSuccess(RocketMultipliersResponse response) {
        callbacks.onMultipliersFetched(response);
      }

      // The error is ignored and no callback fires, so the callbacks learn nothing of the failure.
      @Override
      public void onError(BaseError error) {

      }
    });
  }

  void fetchRocketZones() {
    ViaDriverApp.getNetworkManager().via().fetchRocketZonesRequest(new RocketZonesRequestBody(), new ViaCallback<RocketZonesResponse>() {
      @Override
      public void onSuccess(RocketZonesResponse response) {
        callbacks.onRocketZonesFetched(response);
      }

      @Override
      public void onError(BaseError error) {

      }
    });
  }

  void requestRoute(OfflineRequestData offlineData) {
    Timber.d("Sending RouteRequest");
    // offlineData goes straight to the network layer together with a freshly built
    // RouteRequestBody.
    ViaDriverApp.getNetworkManager().via().getRouteRequest(offlineData, new RouteRequestBody(), new ViaCallback<RouteResponse>() {
      @Override
      public void onSuccess(RouteResponse response) {
        callbacks.onRouteFetched(response);
      }

      @Override
      public void onError(BaseError error) {
        callbacks.onRouteFailed(error.getMessage());
      }
    });
  }

  void fetchVanQueueAreas() {
    ViaDriverApp.getNetworkManager().via().getVanQueueAreaPolygonsRequest(new GetVanQueueAreaPolygonsRequestBody(), new ViaCallback<GetVanQueueAreaPolygonsResponse>() {
      @Override
      public void onSuccess(GetVanQueueAreaPolygonsResponse response) {
        callbacks.onQueueAreasFetched(response);
      }

      @Override
      public void onError(BaseError error) {
      }
    });
  }

  void fetchVanQueues() {
    ViaDriverApp.getNetworkManager().via().getVanQueuesInfoRequest(new GetVanQueuesInfoRequestBody(), new ViaCallback<GetVanQueuesInfoResponse>() {
      @Override
      public void onSuccess(GetVanQueuesInfoResponse response) {
        callbacks.onQueuesInfoFetched(response);
      }

      @Override
      public void onError(BaseError error) {
      }
    });
  }

  void rejectOffer(Long offerId) {
    if (offerId != null) {
      Timber.d("Rejecting Offer");
      ViaDriverApp.getNetworkManager().via().rejectOfferRequest(new RejectOfferRequestBody(offerId), new ViaCallback<BaseOfferResponse>() {
        @Override
        public void onSuccess(BaseOfferResponse response) {
          callbacks.onOfferRejected();
        }

        @Override
        public void onError(BaseError error) {
          callbacks.onOfferRejectFailed(error);
        }
      });
    }
  }

  /**
   * The body's mandatory fields are refreshed just before each send, then the same body object is
   * sent; the log marks the heartbeat important while the shift is active.
   */
  void sendHeartbeat() {
    heartbeatBody.initMandatoryFields();
    Timber.d("Sending heartbeat [important=%s]", ViaDriverApp.getRouteManager().isShiftActive());
    ViaDriverApp.getNetworkManager().via().heartbeatRequest(heartbeatBody, new ViaCallback<HeartbeatResponse>() {
      @Override
      public void onSuccess(HeartbeatResponse response) {
        callbacks.onHeartbeatFetched(response);
      }

      @Override
      public void onError(BaseError error) {
        // The failure callback carries no error detail.
        callbacks.onHeartbeatFailed();
      }
    });
  }

  /**
   * Each non-null location is wrapped in a one-element list; a null location sets that list to
   * null, replacing whatever the previous call stored.
   */
  protected void updateLocations(Location location, Location projectionLocation) {

    // Built as an anonymous ArrayList subclass whose instance initializer adds the single
    // observation.
    ArrayList<LocationObservation> originalList = location == null ? null : new ArrayList<LocationObservation>() {
      {
        add(new LocationObservation(location));
      }
    };

    ArrayList<LocationObservation> projectionList = projectionLocation == null ? null : new ArrayList<LocationObservation>() {
      {
        add(new LocationObservation(projectionLocation));
      }
    };

    heartbeatBody.setLocationData(originalList);
    heartbeatBody.setLocationProjectionData(projectionList);

    // The mock flag is written only when extras exist; with a null location or no extras, the
    // value from an earlier call stays in the body.
    if (location != null && location.getExtras() != null) {
      // A missing mockLocation key counts as not mocked.
      boolean mock = location.getExtras().getBoolean("mockLocation", false);
      heartbeatBody.setMockLocation(mock);
    }
  }

  /**
   * Stored in the shared body and sent with every following heartbeat.
   */
  void setRouteIdentifier(String routeIdentifier) {
    heartbeatBody.setRouteIdentifier(routeIdentifier);
  }

  void resetSession() {
    // Refetches the Via config (feature states and params) through the config manager, whose
    // fetchViaConfig allows a null callback. Heartbeat body fields are left as they are.
    ViaDriverApp.getConfigManager().fetchViaConfig(null);
  }

  /**
   * Receives every result this client produces: each request maps to one success method and, where
   * errors are reported, one failure method.
   */
  protected interface ServiceCallbacks {

    void onOfferRejected();

    void onOfferAccepted(boolean accepted);

    void onOfferAcceptFailed(BaseError error);

    void onOfferFetched(FetchOfferResponse response);

    void onOfferRejectFailed(BaseError error);

    void onOfferFetchFailed(String error);

    void onMultipliersFetched(RocketMultipliersResponse response);

    void onHeartbeatFetched(HeartbeatResponse response);

    void onHeartbeatFailed();

    void onRouteFetched(RouteResponse response);

    void onRouteFailed(String error);

    void onQueueAreasFetched(GetVanQueueAreaPolygonsResponse vanQueueAreasResponse);

    void onQueuesInfoFetched(GetVanQueuesInfoResponse vanQueuesInfoResponse);

    void onRocketZonesFetched(RocketZonesResponse rocketZonesResponse);
  }
}
