/*
 * Mutable settings for limiting shown stops: off by default, with a cap of five.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

class NumberOfVisibleStops : BaseModel() {
    var enabled = false
    var maximumNumberOfShownStops = 5
}
