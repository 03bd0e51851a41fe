package via.driver.model.driver;

/**
 * The driver's break state as the heartbeat reports it.
 */
public enum BreakStatus {
    ON, OFF, DELAYED
}
