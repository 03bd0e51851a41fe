/*
 * Three route modes; RouteModeSwitchMap assigns case numbers only to the first two.
 */
package via.driver.v2.plan;

public enum RouteMode {
    STOPLESS,
    REGULAR_STOPS_AND_NAVIGATION,
    ONLINE;

    private RouteMode() {
    }
}
