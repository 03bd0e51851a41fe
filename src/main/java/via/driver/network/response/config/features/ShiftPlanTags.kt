/*
 * Wraps one tag string; unlike its sibling models, this field has no default.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ShiftPlanTags(
        val shiftPlanTags: String
) : BaseModel()
