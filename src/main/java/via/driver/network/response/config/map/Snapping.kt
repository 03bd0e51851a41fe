/*
 * Holds one map setting, a speed in metres per second, defaulting to 3.0.
 */
package via.driver.network.response.config.map

import via.driver.model.BaseModel

class Snapping(
    val speedThresholdForBearingSnapInMetersPerSecond: Float = 3.0f
) : BaseModel()
