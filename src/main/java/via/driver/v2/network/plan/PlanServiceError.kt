/*
 * Error type for plan requests, handing the optional throwable to ViaError.
 */
package via.driver.v2.network.plan

import via.driver.network.via.ViaError

class PlanServiceError(exception: Throwable?) : ViaError(exception)
