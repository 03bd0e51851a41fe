package via.driver.ui.activity.map;

/**
 * Callback interface for menu actions.
 */
public interface MapMenuCallbacks
{
    void onStartShift();

    void onEndShift();

    void onOpenMenu();

    void onCloseMenu();

    void onRideStatusClick();
}
