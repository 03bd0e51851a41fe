package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Whether beep is active when driver has not selected route number.
 */
class BeepNoRouteSelected : BaseModel() {
    /**
     * Both time fields are in seconds; beepCount is a plain number of beeps.
     */
    var enabled = true
    var beepCooldownSeconds = 10
    var beepTriggerThresholdSeconds = 15
    var beepCount = 3
}
