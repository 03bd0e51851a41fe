/*
 * Mutable on/off flag and minute window, default 60, for showing the route.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

class TimeOfVisibleRoute: BaseModel(){
    var enabled: Boolean = false
    var timeInMinutesToShowRoute: Int = 60
}
