/*
 * Builds the navigation directions that leave the plate screen for bus route input, the map or
 * plate search. Each call returns a new ActionOnlyNavDirections that carries only the action id
 * and no arguments.
 */
package via.driver.v2.plate;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import via.viavan.driver.R;

public class PlateNavigation {

    public static NavDirections actionToBusRouteInput() {
        return new ActionOnlyNavDirections(R.id.action_plateV2Fragment_to_busRouteInputV2Fragment);
    }

    public static NavDirections actionToMap() {
        return new ActionOnlyNavDirections(R.id.action_plateV2Fragment_to_mapV2Fragment);
    }

    public static NavDirections actionToPlateSearch() {
        return new ActionOnlyNavDirections(R.id.action_plateV2Fragment_to_plateV2SearchFragment);
    }
}
