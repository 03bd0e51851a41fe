/*
 * Exposes one accessor that returns the driver main-screen binding.
 */
package via.driver.ui.fragment.map;

import via.driver.binding.DriverMainBinding;

public interface BoundsProvider {
    DriverMainBinding getBounds();
}
