/*
 * One shared body instance that declares no fields of its own.
 */
package via.driver.v2.network.plan

import via.driver.network.BaseRequestBodyV2

object SpontaneousBreakRequestBody : BaseRequestBodyV2()
