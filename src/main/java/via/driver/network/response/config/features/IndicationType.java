package via.driver.network.response.config.features;

/**
 * The indications a rider task can show.
 */
public enum IndicationType {
    CONCESSION, N_PASSENGERS, PAYMENT, RIDER_VISUAL_ID, RIDE_CLASS, RIDE_PROVIDER, WAV
}
