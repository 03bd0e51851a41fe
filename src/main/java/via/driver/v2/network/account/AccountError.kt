/*
 * Wraps a request failure, which may be null, as a ViaError for account requests.
 */
package via.driver.v2.network.account

import via.driver.network.via.ViaError

class AccountError(t: Throwable?) : ViaError(t)
