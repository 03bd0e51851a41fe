/*
 * Holds the unexpected-rider settings, which are off by default, with dialog switches and an
 * autofill period in seconds that defaults to 120.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class UnexpectedRiders(
    val enabled: Boolean = false,
    val showUnexpectedRideDialog: Boolean = false,
    val useLogicToReduceDialogPrompt: Boolean = true,
    val autofillUnexpectedTaskTypePeriodInSeconds: Int = 120,
    val showUnexpectedRideConfirmationDialog: Boolean = true
) : BaseModel()
