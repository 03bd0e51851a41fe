package via.driver.ui.activity.map.autoaction;

/**
 * An action the app takes by itself once its countdown runs out, unless the driver cancels it.
 */
public enum AutoAction {
    CALL
}
