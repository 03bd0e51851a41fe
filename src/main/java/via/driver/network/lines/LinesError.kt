package via.driver.network.lines

import via.driver.network.via.ViaError

/**
 * Error of the lines service, built from the failure cause.
 */
class LinesError(t: Throwable) : ViaError(t)
