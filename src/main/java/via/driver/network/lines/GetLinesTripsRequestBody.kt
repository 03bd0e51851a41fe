package via.driver.network.lines

/**
 * Asks for the trips of one line.
 */
class GetLinesTripsRequestBody(private val lineId: String?) : BaseLinesRequestBody()
