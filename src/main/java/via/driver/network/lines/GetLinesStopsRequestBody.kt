package via.driver.network.lines

/**
 * Asks for the stops of one line.
 */
class GetLinesStopsRequestBody(private val lineId: String?) : BaseLinesRequestBody()
