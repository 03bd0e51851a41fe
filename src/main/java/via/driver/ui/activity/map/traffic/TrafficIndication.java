package via.driver.ui.activity.map.traffic;

/**
 * A traffic situation the map shows in its indication banner.
 */
public interface TrafficIndication {
    String getAnalyticsName();
}
