package via.driver.network.lines

import via.driver.model.error.ErrorType
import via.driver.network.via.ViaError

/**
 * Error of the lines service, built from the failure cause or from an error type and message.
 */
class LinesError : ViaError {
    constructor(t: Throwable) : super(t)
    constructor(errorType: ErrorType?, message: String?) : super(errorType, message)
}
