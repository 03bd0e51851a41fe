package via.driver.network.response.offer;


/**
 * Answer to accepting an offer.
 */
public class AcceptOfferResponse extends BaseOfferResponse {

}
