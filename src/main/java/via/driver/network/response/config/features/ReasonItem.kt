/*
 * One configured reason; absent fields default to empty strings, and early no-show eligibility
 * defaults to true.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ReasonItem(
        val id: String = "",
        val stringKey: String = "",
        val isEligidableForEarlyNoShow: Boolean = true) : BaseModel()
