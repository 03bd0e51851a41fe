/*
 * Pairs a client's static spec with its current state in one model.
 */
package via.driver.model.clientinfo

import via.driver.model.BaseModel

class ClientDetails(
    val clientSpec: ClientSpec,
    val clientState: ClientState
) : BaseModel()
