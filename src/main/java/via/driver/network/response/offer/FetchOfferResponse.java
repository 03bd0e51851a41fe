/*
 * Carries a ride offer returned by the server: its texts, rates, timestamps, pickup details and
 * offer type. Most getters return fields as stored, but a few normalize missing values: a null
 * offer type becomes flex (0), null minutes to dropoff become 0, a null long-ride flag becomes
 * false, and a missing ride class falls back to DEFAULT. getOfferTypeForAnalytics combines the
 * guaranteed fare and the offer type to pick an analytics string resource.
 */
package via.driver.network.response.offer;

import logging.core.Logger;

import via.driver.model.location.Locality;
import via.driver.model.route.RideClass;
import via.driver.model.route.RideDetails;
import via.driver.location.StringUtils;
import via.viavan.driver.R;

public class FetchOfferResponse extends BaseOfferResponse {

    public static final int TYPE_FLEX_OFFER = 0;

    private static final int TYPE_BLUE_OFFER = 1;

    private String offerSummary;

    private String offerTitle;

    private String principleRate;

    private String secondaryRate;

    private Double expirationTimestamp;

    private Double serverTs;

    private Double tripDuration;

    private String pickupAddress;

    private Locality pickupLocation;

    private Double pickupEtaTs;

    /**
     * GuaranteedFare for the ride.
     */
    private String guaranteedFare;

    private String principleRateEndTime;

    private String zoneMultiplier;

    private String rideInfo;

    /**
     * Represent the amount of time, in minutes,
     * from now, when the driver will complete the ride.
     */
    private Integer minutesToDropoff;

    private RideDetails rideDetails;

    private Integer rideOfferType;
    private Long rideOfferId;

    private Boolean isLongRide;

    public Double getCurrentServerTs() {
        return serverTs;
    }

    public Double getExpirationTimestamp() {
        return expirationTimestamp;
    }

    /**
     * @return the guaranteed_fare
     */
    public String getGuaranteedFare() {
        return this.guaranteedFare;
    }

    /**
     * Absent minutes read as 0 rather than null, unlike most getters here.
     */
    public Integer getMinutesToDropoff() {
        if (minutesToDropoff == null) {
            return 0;
        }
        return minutesToDropoff;
    }

    public String getOfferSummary() {
        return offerSummary;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    /**
     * A non-blank guaranteed fare wins over the offer type; otherwise type 0 maps to the flex key
     * and every other value, including 1, maps to the blue-offer key. Example: an empty fare with
     * type 5 yields a_key_blue_offer.
     */
    public int getOfferTypeForAnalytics() {
        return !StringUtils.isBlank(getGuaranteedFare()) ? R.string.a_key_guaranteed_fare :
                getRideOfferType().equals(FetchOfferResponse.TYPE_FLEX_OFFER) ? R.string.a_key_flex : R.string.a_key_blue_offer;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public Double getPickupEtaTs() {
        return pickupEtaTs;
    }

    public Locality getPickupLocation() {
        return pickupLocation;
    }

    public String getPrincipleRate() {
        return principleRate;
    }

    public String getPrincipleRateEndTime() {
        return principleRateEndTime;
    }

    /**
     * Falls back to RideClass.DEFAULT when the details or their class are missing; otherwise maps
     * the class number through RideClass.valueOf.
     */
    public RideClass getRideClass() {
        if (rideDetails != null && rideDetails.getRideClass() != null) {
            return RideClass.valueOf(rideDetails.getRideClass().intValue());
        }

        return RideClass.DEFAULT;
    }

    public String getRideInfo() {
        return rideInfo;
    }

    public Long getRideOfferId() {
        return rideOfferId;
    }

    /**
     * A null type is replaced by 0 and stored, so this and later reads, and isFlexOffer, treat the
     * offer as flex.
     */
    public Integer getRideOfferType() {
        if (rideOfferType == null){
            rideOfferType = 0;
        }
        return rideOfferType;
    }

    public String getSecondaryRate() {
        return secondaryRate;
    }

    public Double getTripDuration() {
        return tripDuration;
    }

    /**
     * The multiplier arrives as text; null stays null, and text that does not parse, such as
     * "x1.5", is logged and also gives null, so callers must handle null.
     */
    public Double getZoneMultiplier() {
        try {
            return zoneMultiplier != null ? Double.parseDouble(zoneMultiplier) : null;
        } catch (NumberFormatException e) {
            Logger.d(e);
            return null;
        }
    }

    public boolean isBlueOffer() {
        return getRideOfferType() == TYPE_BLUE_OFFER;
    }

    public boolean isFlexOffer() {
        return getRideOfferType() == TYPE_FLEX_OFFER;
    }

    public Boolean isLongRide() {
        return isLongRide == null ? false : isLongRide;
    }

    public void setRideOfferType(Integer rideOfferType) {
        this.rideOfferType = rideOfferType;
    }
}
