package via.driver.network.response.config.features

import java.io.Serializable

/**
 * Parameters for displaying travel reason
 * @param [enabled] if Travel Reason is enabled
 * @param [knownTravelReasons] list of known travel reasons
 */
data class DisplayTravelReason(
        val enabled: Boolean = false,
        val knownTravelReasons: List<TravelReasonItem> = emptyList()
) : Serializable
