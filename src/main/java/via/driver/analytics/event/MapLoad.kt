/*
 * An analytics event carrying one SelectedProvider, which is allowed to be null.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.mapsProvider.SelectedProvider

class MapLoad(val mapProvider: SelectedProvider?) : BaseAnalyticsEvent()
