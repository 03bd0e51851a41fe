/*
 * Holds which schedule login option the screen shows, derived from city toggles. Alongside it sits
 * a separate data slot that callers fill and clear themselves.
 */
package via.driver.ui.driverflow

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import via.driver.general.ResourceViewModel
import via.driver.general.config.CityFeatureToggles

class ScheduleViewModel(application: Application) :
    ResourceViewModel(application) {

    private val _modeState = MutableLiveData<LoginOption>()
    val modeState: LiveData<LoginOption>
        get() = _modeState

    private val _dataState = MutableLiveData<LoginOption>()
    val dataState: LiveData<LoginOption>
        get() = _dataState

    init {
        updateMode()
    }

    /**
     * ViaCal takes precedence over shift plan. When neither toggle is on, modeState keeps its
     * previous value, so before any match it holds no value.
     */
    private fun updateMode() {
        when {
            CityFeatureToggles.isViaCalAvailable() -> {
                _modeState.value = LoginOption.ViaCalLogin(context)
            }
            CityFeatureToggles.isShiftPlanEnabled() -> {
                _modeState.value = LoginOption.ShiftPlanLogin(context)
            }
        }
    }

    fun clearData() {
        _dataState.value = null
    }

    fun setData(data: LoginOption) {
        _dataState.value = data
    }

    fun refresh() {
        updateMode()
    }
}
