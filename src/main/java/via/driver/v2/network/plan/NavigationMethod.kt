/*
 * Two-valued choice between INTERNAL_NAVIGATION and EXTERNAL_NAVIGATION.
 */
package via.driver.v2.network.plan

enum class NavigationMethod { INTERNAL_NAVIGATION, EXTERNAL_NAVIGATION }
