package via.driver.v2.network.eventbased

import via.driver.network.via.ViaError

/**
 * Error of the event-based web views configurator, built from the failure cause.
 */
class EventBasedWebViewsError(t: Throwable) : ViaError(t)
