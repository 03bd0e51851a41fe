/*
 * Groups task-list timing and display settings. It nests a PaymentMethods object that is built
 * with its own defaults unless one is passed in.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class TasksList(
    val autoOpenStopPointDetailsAfterAutoImHere: Boolean = true,
    val undoTaskTimerInSeconds: Int = 5,
    val arrivedTimerInSeconds: Int = 5,
    val showCompletedTasks: Boolean = false,
    val displayRiderNamesList: Boolean = false,
    val paymentMethods: PaymentMethods = PaymentMethods(),
    val displayRiderIdInsteadOfConcessions: Boolean = false,
    val displayNumberOfRidersOnRiderAvatar: Boolean = true,
    val displayIsRiderOnCurrentStop: Boolean = true
) : BaseModel()
