package via.driver.navigation.offroute;

import via.viavan.driver.R;

/**
 * Contains the types of off route alerts to display.
 */
public enum OffRouteTextType {
    /**
     * Each constant carries the Android string resource id of the text shown for that alert.
     */
    REROUTING(R.string.topbar_text_rerouting),
    CALCULATING_ROUTE(R.string.finding_best_route);

    // String resource of the text to display
    int offRouteStringId;

    OffRouteTextType(int offRouteStringId) {
        this.offRouteStringId = offRouteStringId;
    }

    public int getOffRouteStringId() {
        return offRouteStringId;
    }
}
