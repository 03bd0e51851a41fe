/*
 * Plain enum with two constants; reordering them changes each constant's ordinal value.
 */
package via.driver.v2.analytics.events

enum class UnsubscribeReason {
    NOT_ACKNOWLEDGED,
    REQUESTED
}
