/*
 * Serializable pair of optional start and end timestamps, held as Long values.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class BookingWindow(val startTs: Long?, val endTs: Long?):Serializable
