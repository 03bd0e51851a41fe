/*
 * Sends one offers request for each fetch() call through the network manager. It hands the
 * response's offer list, or the error, to the callback supplied at construction.
 */
package via.driver.offers.data;

import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.offers.GetOffersRequestBody;
import via.driver.network.response.offer.GetOffersResponse;

public class OffersFetcher {

    private OffersFetchCallback listener;

    public OffersFetcher(OffersFetchCallback listener) {
        this.listener = listener;
    }

    /**
     * Each call issues a fresh request with a new default body. Overlapping calls are not merged,
     * and results reach the listener in whatever order the network callbacks fire.
     */
    public synchronized void fetch() {
        ViaDriverApp.getNetworkManager().offers().getOffersRequest(
                new GetOffersRequestBody(),
                new ViaCallback<GetOffersResponse>() {
                    @Override
                    public void onSuccess(GetOffersResponse offerResponse) {
                        listener.onOffersLoaded(offerResponse.getOffers());
                    }

                    @Override
                    public void onError(BaseError error) {
                        listener.onOffersError(error);
                    }
                }
        );
    }
}
