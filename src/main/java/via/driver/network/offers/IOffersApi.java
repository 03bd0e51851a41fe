/*
 * A single callback method that fetches the current offers. GetOffersResponse arrives in
 * onSuccess, and a failure arrives in onError.
 */
package via.driver.network.offers;

import via.driver.network.ViaCallback;
import via.driver.network.response.offer.GetOffersResponse;

/**
 * Callback form of OffersApi.
 */
public interface IOffersApi {

    void getOffersRequest(GetOffersRequestBody body, ViaCallback<GetOffersResponse> callback);
}
