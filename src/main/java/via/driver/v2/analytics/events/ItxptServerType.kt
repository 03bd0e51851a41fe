/*
 * Two server kinds carried by the start-failed and stopped server events.
 */
package via.driver.v2.analytics.events

enum class ItxptServerType {
    AVMS,
    INVENTORY,
}
