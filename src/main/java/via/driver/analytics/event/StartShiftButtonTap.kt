/*
 * Start-shift event data that overrides startShiftVersion and holds a private button type.
 */
package via.driver.analytics.event

data class StartShiftButtonTap(
    override val startShiftVersion: String,
    private val buttonType: String
) : StartShiftBaseEvent()
