/*
 * Gathers one rider task status update into an immutable value: task, stop, new status, scan data,
 * location trail and action time.
 */
package via.driver.v2.network.plan

import via.driver.model.task.NoShowDetails
import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.LocationHistory

/**
 * Only noShowDetails and paymentMethodId have defaults; every other field must be passed, even
 * nullable ones.
 */
data class RiderTasksRequestBody(
        val qrCode: String?,
        val noShowDetails: NoShowDetails? = null,
        val taskId: String,
        val status: RiderTaskStatus,
        val stopId: String,
        val identifierType: IdentifierType?,
        val locationHistory: List<LocationHistory>,
        val actionTs: Long?,
        val paymentMethodId: Int? = null
) : BaseRequestBodyV2()
