/*
 * Holds one nullable list of Trip values, each with a trip id and stop ids.
 */
package via.driver.network.response.linesService

import via.driver.model.BaseModel

data class GetLinesTripsResponse(val trips: List<Trip>?) : BaseModel()
