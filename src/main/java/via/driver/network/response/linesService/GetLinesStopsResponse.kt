/*
 * Holds one nullable list of stop strings, where null and empty stay distinct.
 */
package via.driver.network.response.linesService

import via.driver.model.BaseModel

data class GetLinesStopsResponse(val stops: List<String>?) : BaseModel()
