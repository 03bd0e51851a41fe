/*
 * Static factories that each wrap one fixed navigation action id from the map screen in an
 * argument-free ActionOnlyNavDirections, which a NavController can then navigate with.
 */
package via.driver.v2.map;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import via.viavan.driver.R;

public class MapFragmentDirections {
  /**
   * A new object is built on each call. The target is decided entirely by the action id in the
   * generated R class.
   */
  public static NavDirections toBusRouteInputV2Fragment() {
    return new ActionOnlyNavDirections(R.id.action_mapV2Fragment_to_busRouteInputV2Fragment);
  }

  public static NavDirections toPlateV2Fragment() {
    return new ActionOnlyNavDirections(R.id.action_mapV2Fragment_to_plateV2Fragment);
  }

  public static NavDirections toScanningFragment() {
    return new ActionOnlyNavDirections(R.id.action_mapV2Fragment_to_scanningFragment);
  }

  public static NavDirections toSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_mapV2Fragment_to_settingsFragment);
  }
}
