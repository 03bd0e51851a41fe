package via.driver.v2.location;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigManager;
import via.driver.network.response.config.features.LocationProvider;
import via.driver.v2.location.google.GoogleLocationProvider;
import via.driver.v2.location.itxpt.ItxPtLocationProvider;
import via.driver.v2.location.platform.PlatformLocationProvider;
import timber.log.Timber;

/**
 * Factory for creating the appropriate {@link LocationProviderV2} implementation
 * based on the city config setting.
 *
 * <p>Supported providers:</p>
 * <ul>
 *   <li>{@link LocationProviderType#GOOGLE} - Google Play Services if available</li>
 *   <li>{@link LocationProviderType#ITXPT} - ITxPT GNSS provider</li>
 *   <li>{@link LocationProviderType#ANDROID} - Android platform provider (fallback for all other values)</li>
 * </ul>
 */
public final class LocationProviderFactory {

    /**
     * Creates a location provider based on the city config setting.
     *
     * @param context  the Android context
     * @param callback callback for location results
     * @param scope    coroutine scope passed to the ITxPT provider
     * @return a new LocationProviderV2 instance
     */
    public static LocationProviderV2 create(Context context,
                                            LocationCallback callback,
                                            kotlinx.coroutines.CoroutineScope scope) {
        // The choice is made on each call and nothing is cached between creates.
        LocationProviderType type = chooseProviderType(context);

        // This switch covers the enum with no default, so a new LocationProviderType fails to
        // compile until it gets a case here.
        return switch (type) {
            case GOOGLE -> {
                Timber.d("Creating Google Location Provider");
                yield new GoogleLocationProvider(context, callback);
            }
            case ITXPT -> {
                Timber.d("Creating ITxPT Location Provider");
                // Only this provider takes the coroutine scope.
                yield new ItxPtLocationProvider(context, callback, scope);
            }
            case ANDROID -> {
                Timber.d("Creating Android Location Provider");
                yield new PlatformLocationProvider(context, callback);
            }
        };
    }

    /**
     * Chooses the appropriate provider type based on configuration and availability.
     */
    private static LocationProviderType chooseProviderType(Context context) {
        // Check if Google Play Services is available (0 is ConnectionResult.SUCCESS)
        boolean gmsAvailable = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == 0;

        // Get configured provider from city config
        CityConfigManager configManager = ViaDriverApp.getConfigManager();
        // Requires the city config to be loaded: a null anywhere in this chain of field reads
        // throws NullPointerException.
        LocationProvider configProvider = configManager.getCityConfig().features.location.getProvider();

        // Determine which provider to use:
        // 1. If Google selected and GMS available -> Google
        // 2. If ITXPT selected -> ITxPT
        // 3. Otherwise (including GOOGLE without GMS, or any other value) -> Android
        if (gmsAvailable && configProvider == LocationProvider.GOOGLE) {
            return LocationProviderType.GOOGLE;
        } else if (configProvider == LocationProvider.ITXPT) {
            // ITXPT is chosen whether or not Play Services is available; GMS availability only
            // gates GOOGLE.
            return LocationProviderType.ITXPT;
        } else {
            // Default fallback: Android platform (handles GOOGLE without GMS, or any other value)
            return LocationProviderType.ANDROID;
        }
    }

    /**
     * Checks if the current configured provider is a platform provider (Google or Android).
     *
     * @param context the Android context
     * @return true if using platform providers, false if using ITxPT
     */
    public static boolean isPlatformProvider(Context context) {
        // This runs the choice again rather than asking the live provider, so it can disagree with
        // an earlier create() if GMS availability or the config has changed since.
        LocationProviderType type = chooseProviderType(context);
        return type == LocationProviderType.GOOGLE || type == LocationProviderType.ANDROID;
    }
}
