/*
 * Three integer meter thresholds, all zero by default, plus a nested AdvancedAutoImHere; this
 * class extends BaseFeatureToggle rather than BaseModel.
 */
package via.driver.network.response.config.features

data class AutoImHere(
        val distanceThresholdToTriggerInMeters: Int =0,
        val gpsAccuracyRequiredInMeters: Int =0,
        val distanceThresholdToTriggerPeekStateInMeters: Int =0,
        val advancedAutoImHere: AdvancedAutoImHere = AdvancedAutoImHere()
) : BaseFeatureToggle()
