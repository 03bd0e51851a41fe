/*
 * Builds the two Navigation directions used from this screen, each an ActionOnlyNavDirections that
 * carries no arguments and is named by its action resource ID.
 */
package via.driver.v2.busroute;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import via.viavan.driver.R;

public class BusRouteNavigationActions {
    public static NavDirections navigateToMap() {
        return new ActionOnlyNavDirections(R.id.action_busRouteInputV2Fragment_to_mapV2Fragment);
    }

    public static NavDirections navigateToRouteInfoSearch() {
        return new ActionOnlyNavDirections(R.id.action_busRouteInputV2Fragment_to_routeInfoSearchV2Fragment);
    }
}
