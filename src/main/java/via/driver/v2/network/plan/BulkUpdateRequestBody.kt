/*
 * Batches BulkUpdate entries in list order, together with one tenant id string.
 */
package via.driver.v2.network.plan

data class BulkUpdateRequestBody(
    val requests: List<BulkUpdate>,
    val tenantId :String
)
