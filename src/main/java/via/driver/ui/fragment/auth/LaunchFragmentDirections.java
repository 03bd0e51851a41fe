/*
 * Navigation directions from the launch screen; toLaunchSignIn builds an action, with no
 * arguments, to the sign-in launch screen.
 */
package via.driver.ui.fragment.auth;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import via.viavan.driver.R;

public class LaunchFragmentDirections {
    public static NavDirections toLaunchSignIn() {
        return new ActionOnlyNavDirections(R.id.action_launchFragment_to_launchSignInFragment);
    }
}
