package via.driver.network.lines

/**
 * Assigns the driver to a line, and optionally to one of its trips from a first stop.
 */
class SetLineRequestBody(
    private val lineId: String?,
    private val tripId: String?,
    private val firstStopId: String?,
    private val lastStopId: String?
) : BaseLinesRequestBody()
