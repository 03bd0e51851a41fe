/*
 * Body with an optional location and a BigDecimal client timestamp.
 */
package via.driver.v2.network.plan

import java.math.BigDecimal
import via.driver.location.ClientUtil
import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.Location

/**
 * The clientTs default is read from client state each time a body is constructed.
 */
data class DropOffAllRequestBody(
    val location: Location?,
    val clientTs: BigDecimal? = ClientUtil.getClientDetails().clientState.clientTimeStamp

) : BaseRequestBodyV2()
