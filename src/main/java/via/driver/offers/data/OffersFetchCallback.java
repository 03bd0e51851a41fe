/*
 * Receives the result of one offers fetch: the offer list or the error.
 */
package via.driver.offers.data;

import java.util.List;

import via.driver.model.offer.Offer;
import via.driver.network.BaseError;

public interface OffersFetchCallback {

    void onOffersLoaded(List<Offer> offer);

    void onOffersError(BaseError error);
}
