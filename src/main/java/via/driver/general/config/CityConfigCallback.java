package via.driver.general.config;

import via.driver.network.BaseError;

/**
 * Notified when a requested city config was applied or could not be loaded.
 * */
public interface CityConfigCallback {
    /**
     * Called once the fetched config has been saved and applied.
     */
    void onSuccess();
    /**
     * Called when the fetch fails.
     */
    void onError(BaseError error);
}
