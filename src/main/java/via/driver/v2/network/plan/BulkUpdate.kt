/*
 * Pairs one request body with an action string, as one entry of a bulk batch.
 */
package via.driver.v2.network.plan

import via.driver.network.BaseRequestBody

data class BulkUpdate(
    val body: BaseRequestBody,
    val action: String
)
