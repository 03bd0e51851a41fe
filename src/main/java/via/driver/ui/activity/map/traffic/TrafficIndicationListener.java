package via.driver.ui.activity.map.traffic;

/**
 * Receives the traffic indications to show or hide in the banner.
 */
public interface TrafficIndicationListener {
    void showIndication(TrafficIndication trafficIndication, String message, int iconResId);

    void setTrafficBlocking(boolean showAnimated);

    void showTrafficPanel();
}
