/*
 * Wraps a Throwable as a ViaError for the Telexis requests and adds nothing of its own.
 */
package via.driver.v2.network.telexis

import via.driver.network.via.ViaError

class TelexisServiceError(t: Throwable) : ViaError(t) {
}
