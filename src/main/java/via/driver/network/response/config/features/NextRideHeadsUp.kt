/*
 * Holds the pre-ride heads-up notification settings: off by default, shown for 10 seconds, with a
 * list of sub-services.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class NextRideHeadsUp(
    val showPreRideHeadsUpNotification: Boolean = false,
    val notificationDisplayTimeInSeconds: Int = 10,
    val subServices: List<SubServiceItem> = emptyList(),
) : BaseModel()
