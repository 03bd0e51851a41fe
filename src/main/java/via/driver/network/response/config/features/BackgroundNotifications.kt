package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Config for background notifications settings.
 * `notifyOnStopsChange` - show notifications about the number of stops and deviations from
 * the preselected route
 * `showPickupAdded` - show/hide notifications about PICKUP task added to dispatch
 * `showPickupRemoved` - show/hide notifications about PICKUP task removed from dispatch
 * `showDropoffAdded` - show/hide notifications about DROPOFF task added to dispatch
 * `showWaitTask` - show/hide notifications about WAIT task
 * `showBreakTask` - show/hide notifications about BREAK task
 */
data class BackgroundNotifications(
        val notifyOnStopsChange: Boolean = true,
        val showPickupAdded: Boolean = true,
        val showDropoffAdded: Boolean = true,
        val showPickupRemoved: Boolean = true,
        val showWaitTask: Boolean = true,
        val showBreakTask: Boolean = true
) : BaseModel()
