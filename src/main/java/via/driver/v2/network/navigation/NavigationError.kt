/*
 * ViaError subtype for navigation, built directly from a failure throwable.
 */
package via.driver.v2.network.navigation

import via.driver.network.via.ViaError

class NavigationError(t: Throwable) : ViaError(t)
