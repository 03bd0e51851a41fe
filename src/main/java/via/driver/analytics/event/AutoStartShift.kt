/*
 * Data class overriding the base event's startShiftVersion with a constructor-supplied string.
 */
package via.driver.analytics.event

data class AutoStartShift(override val startShiftVersion: String): StartShiftBaseEvent()
