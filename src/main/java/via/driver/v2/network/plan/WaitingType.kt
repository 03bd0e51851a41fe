/*
 * Separates waiting until a timestamp from waiting a duration in seconds.
 */
package via.driver.v2.network.plan

enum class WaitingType {
    UNTIL_TS,

    DURATION_SECONDS
}
