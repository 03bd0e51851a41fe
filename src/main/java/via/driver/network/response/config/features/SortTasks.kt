/*
 * Task sort setting; sortMethod is mutable and starts as RIDER_FULL_NAME, with SERVER as the other
 * choice.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

class SortTasks : BaseModel() {
    enum class SortTypes {
        SERVER,
        RIDER_FULL_NAME,
    }

    var sortMethod: SortTypes = SortTypes.RIDER_FULL_NAME
}
