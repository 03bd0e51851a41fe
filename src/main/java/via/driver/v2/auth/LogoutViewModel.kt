/*
 * Logs either an auto-logout event or a tapped-logout event, the latter with a screen name that
 * defaults to the map screen. It then fires the logout event to observers and signs out through
 * the authentication manager.
 */
package via.driver.v2.auth

import android.app.Application
import via.driver.device.SingleLiveEvent
import via.driver.general.ResourceViewModel
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.v2.analytics.events.AutoLogout
import via.driver.v2.analytics.events.LogOutTapped
import via.driver.v2.analytics.logEvent
import via.viavan.driver.R

class LogoutViewModel(application: Application) : ResourceViewModel(application) {

    val logoutEvent = SingleLiveEvent<Void>()

    fun logout(isAutoLogout: Boolean = false, screenName: String = getString(R.string.a_val_screen_map)) {
        val event = if (isAutoLogout) AutoLogout() else LogOutTapped(screenName)
        logEvent(this, event)
        logoutEvent.call()
        AuthenticationManager.getInstance().logout()
    }
}
