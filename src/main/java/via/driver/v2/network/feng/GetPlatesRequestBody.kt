/*
 * Plate query body with paging fields, prefix, tenant and a nullable driver id.
 */
package via.driver.v2.network.feng

import via.driver.network.BaseRequestBodyV2

data class GetPlatesRequestBody(
    val batchSize: Int,
    val driverId: String?,
    val pageNumber: Int,
    val prefix: String,
    val tenantId: String
) : BaseRequestBodyV2()
