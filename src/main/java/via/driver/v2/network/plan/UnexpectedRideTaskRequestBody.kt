/*
 * Body sent when reporting an unexpected ride task: action, identifier, optional stop and
 * location.
 */
package via.driver.v2.network.plan

import java.math.BigDecimal
import via.driver.location.ClientUtil
import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.Location
import via.driver.v2.plan.RideTaskActionType

/**
 * Unless given, clientTs defaults to the client timestamp read when each body is constructed.
 */
data class UnexpectedRideTaskRequestBody(
    val action: RideTaskActionType,
    val identifier: String,
    val identifierType: IdentifierType,
    val stopId: String?,
    val location: Location,
    val clientTs: BigDecimal? = ClientUtil.getClientDetails().clientState.clientTimeStamp
) : BaseRequestBodyV2() {
}
