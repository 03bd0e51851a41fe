/*
 * Static factories for the four navigation actions out of the settings destination. Each wraps an
 * action resource ID in an ActionOnlyNavDirections, which carries no arguments, ready to pass to a
 * Navigation component navigate call.
 */
package via.driver.v2.settings;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import via.viavan.driver.R;

public class SettingsNavActions {
    /**
     * Builds a new object per call, and the action ID must exist in the current navigation graph
     * or navigating with it fails.
     */
    public static NavDirections adminSettingsAction() {
        return new ActionOnlyNavDirections(R.id.action_settingsV2Fragment_to_adminSettingsV2Fragment);
    }

    public static NavDirections copyrightAction() {
        return new ActionOnlyNavDirections(R.id.action_settingsV2Fragment_to_copyrightFragment);
    }

    public static NavDirections languageSelectionAction() {
        return new ActionOnlyNavDirections(R.id.action_settingsV2Fragment_to_languageSelectionV2Fragment);
    }

    public static NavDirections switchServiceSelectionAction() {
        return new ActionOnlyNavDirections(R.id.action_settingsV2Fragment_to_switchServiceSelectionV2Fragment);
    }
}
