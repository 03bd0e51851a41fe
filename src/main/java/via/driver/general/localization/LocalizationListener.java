package via.driver.general.localization;

/**
 * Listener notified when a Lokalise translation update has finished
 */
public interface LocalizationListener {

    /**
     * Called after every update attempt, whether it failed or no update was needed.
     */
    void onLocalizationUpdated();
}
