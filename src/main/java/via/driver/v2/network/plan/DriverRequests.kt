/*
 * Container whose only field is a nullable SpontaneousBreak value.
 */
package via.driver.v2.network.plan

data class DriverRequests(
    val spontaneousBreak: SpontaneousBreak?
)
