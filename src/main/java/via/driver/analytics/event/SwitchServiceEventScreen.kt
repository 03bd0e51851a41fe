/*
 * Three screen constants with no extra data, used for switch-service analytics.
 */
package via.driver.analytics.event

enum class SwitchServiceEventScreen {
    LOGIN,
    SETTINGS,
    LAUNCH
}
