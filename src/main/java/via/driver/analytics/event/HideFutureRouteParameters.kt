/*
 * Plain holder of three nullable Int limits; unlike its neighbours, it extends no event base
 * class.
 */
package via.driver.analytics.event

class HideFutureRouteParameters(val minSp: Int?, val maxSp: Int?, val time: Int?)
