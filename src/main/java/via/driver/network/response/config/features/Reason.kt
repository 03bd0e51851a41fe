/*
 * Feature toggle with reason items and optional, mutable unsuccessful-dropoff reasons.
 */
package via.driver.network.response.config.features

class Reason(
    val reasonsItems: List<ReasonItem> = emptyList(),
    var unsuccessfulDropoffReasons: UnsuccessfulDropoffReasons? = null
) : BaseFeatureToggle()
