/*
 * Holds the forgot-password screen state: whether the email option is shown, plus navigation and
 * reset events for the view to consume.
 */
package via.driver.ui.fragment.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import via.driver.analytics.event.ForgotPasswordTapped
import via.driver.general.ViaDriverApp
import via.driver.device.SingleLiveEvent
import via.driver.v2.analytics.logEvent

class ForgotPasswordViewModel(private val loginUUID: String) : ViewModel() {

	val navigateEvent = SingleLiveEvent<Void>()
	/**
	 * Read from the city config once, when the view model is created.
	 */
	val isEmailLoginEnabled = ViaDriverApp.getConfigManager().cityConfig.features.support.emailLoginSupport.enabled
	val resetEvent = SingleLiveEvent<Void>()

	private val _emailVisible = MutableLiveData<Boolean>()
	val emailVisible: LiveData<Boolean>
		get() = _emailVisible

	fun onClose() {
		navigateEvent.call()
	}

	fun hideEmail() {
		_emailVisible.value = false
	}

	fun onForgotPasswordTapped() {
		logEvent(ForgotPasswordTapped(loginUUID))
		// emailVisible has three states: true after this tap, false after hideEmail or reset, and
		// null after clearEmailVisibility.
		_emailVisible.value = true
	}

	/**
	 *  Clears the email visibility value.
	 * */
	fun clearEmailVisibility() {
		_emailVisible.value = null
	}

	fun reset() {
		hideEmail()
		resetEvent.call()
	}
}
