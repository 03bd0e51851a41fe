/*
 * Shift plan feature: disabled by default, with a page link and driver tags that are empty unless
 * supplied.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ShiftPlan(
        val enabled: Boolean = false,
        val webPageLink: String = "",
        val driverTags: List<ShiftPlanTags> = emptyList()) : BaseModel()
