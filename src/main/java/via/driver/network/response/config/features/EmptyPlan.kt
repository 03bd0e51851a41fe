/*
 * Holds two display flags for the empty-plan config; both default to true.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class EmptyPlan(val displayLineInfo: Boolean = true,
                     val displaySendingLiveLocationBanner: Boolean = true) : BaseModel()
