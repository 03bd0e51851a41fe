/*
 * Holds the state of the switch-service screen. loadCities asks the CityFinder for cities near a
 * location, and the raw list is mapped into UI items, sorted by name, that flag the active city.
 * Loading and error states are published as LiveData, and one-shot events signal a restart request
 * or a chosen city. A tap on a different city logs an analytics event and sets selectedCity, while
 * a tap on the active one is only logged.
 */
package via.driver.switchService

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import via.driver.analytics.event.SwitchServiceEventScreen
import via.driver.analytics.event.SwitchServiceSelectedService
import via.driver.analytics.event.SwitchServiceWarningPopupCancelTapped
import via.driver.analytics.event.SwitchServiceWarningPopupSwitchServiceTapped
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.network.response.City
import via.driver.network.response.FindCitiesResponse
import via.driver.device.SingleLiveEvent
import via.driver.v2.analytics.logEvent
import via.driver.v2.settings.SettingsClickable
import timber.log.Timber

class SwitchServiceViewModel(private val repository: CityFinder) : ViewModel() {
    private val citiesResult = MutableLiveData<List<City>>()
    /**
     * Recomputed each time citiesResult changes, reading the active city id at mapping time.
     */
    val cityItems: LiveData<List<CityUiData>> = Transformations.map(citiesResult) { data -> toCityItems(data) }

    val restartEvent = SingleLiveEvent<Boolean>()
    val selectedCity = SingleLiveEvent<CityUiData>()
    val errorEvent = SingleLiveEvent<BaseError>()

    private val loading = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean>
        get() = loading

    val settings = SettingsClickable { requestRestart() }

    /**
     * Example: cities B (id 2) and A (id 1) with active id 2 become [A not active, B active],
     * ordered by name.
     */
    private fun toCityItems(cities: List<City>): List<CityUiData> {
        val city = mutableListOf<CityUiData>()
        val activeCityId = ViaDriverApp.getConfigManager().cityConfig.cityId

        for (item in cities) {
            city.add(CityUiData(item.cityId, item.name, item.cityId == activeCityId))
        }

        return city.sortedWith(CityComparator())
    }

    /**
     * loading stays true until the repository calls back. On error the event value may be null.
     */
    fun loadCities(location: Location?) {
        loading.value = true
        repository.findCities(location, object : ViaCallback<FindCitiesResponse> {
            override fun onSuccess(result: FindCitiesResponse) {
                citiesResult.value = result.cities
                loading.value = false
            }
            override fun onError(e: BaseError?) {
                Timber.i("Failed to get cities")
                errorEvent.value = e
                loading.value = false
            }
        })
    }

    fun requestRestart() {
        restartEvent.value = true
    }

    fun logCancelTapped(eventScreen: String, selectedCityId: Int) {
        logEvent(SwitchServiceWarningPopupCancelTapped(eventScreen, selectedCityId))
    }

    fun logSwitchTapped(eventScreen: String, selectedCityId: Int) {
        logEvent(SwitchServiceWarningPopupSwitchServiceTapped(eventScreen, selectedCityId))
    }

    // A new listener is created on every access
    val cityClickListener: SwitchServiceItemListener
        get() = SwitchServiceItemListener { item: CityUiData ->
            val activeCityId = ViaDriverApp.getConfigManager().cityConfig.cityId
            Timber.i("Switch city to? %s", item)
            if (activeCityId != item.cityId) {
                // The screen name is the enum name in lowercase, and the id is narrowed with
                // toInt.
                logEvent(SwitchServiceSelectedService(SwitchServiceEventScreen.SETTINGS.name.lowercase(), item.cityId.toInt()))
                selectedCity.value = item
            } else {
                Timber.i("can't switch to the same service, current service %s, request service %s",
                        activeCityId, item.cityId)
            }
        }

    /**
     * The type parameter is unchecked: each element is cast to CityUiData, so other types throw
     * ClassCastException. compareValues orders null names first.
     */
    class CityComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T) =
                compareValues((o1 as CityUiData).cityName, (o2 as CityUiData).cityName)
    }
}
