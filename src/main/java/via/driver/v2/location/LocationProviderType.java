package via.driver.v2.location;

/**
 * Enum representing the available location provider implementations.
 * Values are chosen from the configured via.driver.network.response.config.features.LocationProvider.
 */
public enum LocationProviderType {
    GOOGLE,   // Use Google Play Services
    ITXPT,    // Use ITxPT GNSS provider
    /**
     * This is also the factory's default when no other type applies.
     */
    ANDROID,  // Use the Android platform location provider
}
