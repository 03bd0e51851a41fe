package via.driver.model.error;

/**
 * Reported when a stored city config could not be migrated (it holds no city id) and is fetched again.
 */
public class CityConfigMigartionError extends Exception {
    public CityConfigMigartionError() {
        super("Stored city config has no city id; it was cleared and is fetched again");
    }
}
