/*
 * Holds stopless task settings; every field has a default, so a no-argument instance is valid.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class StoplessTasks(
    val openTasksAfterFirstScan: Boolean = true,
    val autoCloseTasksAfterNoActionInSeconds: Int = 30,
    val autoCloseOpenDialogIfTaskWaitingAfterNoActionInSeconds : Int = 10,
) : BaseModel()
