/*
 * Start-shift event data that overrides startShiftVersion and holds a private mode and flex flag.
 */
package via.driver.analytics.event

data class ShiftStarted(
    override val startShiftVersion: String,
    private val shiftMode: String,
    private val shiftIsFlex: Boolean
) : StartShiftBaseEvent()
