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

    /** The opened payroll card (TripCardBindingImpl): a tap outside its card, on its earnings details, on the card. */
    void onRootClick();

    void onDetailsClick();

    void onCardClick();
}
