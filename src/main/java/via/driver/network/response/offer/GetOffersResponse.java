/*
 * Response body listing the offers open to the driver, exposed through one getter that returns the
 * list as held.
 */
package via.driver.network.response.offer;

import java.util.List;
import via.driver.model.offer.Offer;
import via.driver.network.ViaBaseResponse;

/**
 * The offers open for the driver.
 */
public class GetOffersResponse extends ViaBaseResponse {

    private List<Offer> offers;

    public List<Offer> getOffers() {
        return offers;
    }
}
