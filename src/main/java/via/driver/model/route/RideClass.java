package via.driver.model.route;

/**
 * The class of a ride; the backend sends its code (the position here).
 */
public enum RideClass {
    DEFAULT, PRIVATE, EXPRESS;

    /**
     * An unknown code is a DEFAULT ride.
     */
    public static RideClass valueOf(int code) {
        return code >= 0 && code < values().length ? values()[code] : DEFAULT;
    }
}
