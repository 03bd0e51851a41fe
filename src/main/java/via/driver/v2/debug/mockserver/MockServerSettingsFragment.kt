/*
 * Empty bottom sheet fragment whose no-argument factory, create, is static for Java callers.
 */
package via.driver.v2.debug.mockserver

import via.driver.viewmodel.stops.CustomBottomSheetFragment

class MockServerSettingsFragment : CustomBottomSheetFragment(true) {

    companion object Factory {
        @JvmStatic
        fun create(): MockServerSettingsFragment = MockServerSettingsFragment()
    }
}
