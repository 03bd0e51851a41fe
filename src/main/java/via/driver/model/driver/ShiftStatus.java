package via.driver.model.driver;

/**
 * The driver's shift state as the heartbeat reports it.
 */
public enum ShiftStatus {
    ON, OFF, DELAYED
}
