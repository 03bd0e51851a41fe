/*
 * Analytics event carrying a nullable uuid and a list of plates.
 */
package via.driver.analytics.event

import via.driver.model.auth.Plate

data class PasswordlessPlateListOptionsDisplay(val uuid: String?, val listOfVans: List<Plate>) : BaseAnalyticsEvent()
