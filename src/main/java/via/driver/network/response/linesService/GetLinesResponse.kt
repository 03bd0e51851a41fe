/*
 * Holds a nullable list of Line values plus a nullable list of history strings.
 */
package via.driver.network.response.linesService

import via.driver.model.BaseModel

data class GetLinesResponse(
    val lines: List<Line>?,
    val assignedLinesHistory: List<String>?
) : BaseModel()
