/*
 * Holds the latest scan result for a pickup or dropoff banner, plus an event that marks the banner
 * as displayed. Publishing a result also logs an analytics event; onDisplay fires the displayed
 * event after a delay.
 */
package via.driver.v2.qrScanning

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import via.driver.device.SingleLiveEvent
import via.driver.general.ResourceViewModel
import via.driver.v2.analytics.events.PickupDropoffBannerDisplayed
import via.driver.v2.analytics.logEvent

class ScanningIndicationViewModel(application: Application): ResourceViewModel(application) {

    private val scanResult = MutableLiveData<ScanningIndicationData>()
    private val bannerDisplayedEvent = SingleLiveEvent<Void>()

    fun getBannerDisplayedEvent(): SingleLiveEvent<Void> {
        return bannerDisplayedEvent
    }

    fun getScanResult(): LiveData<ScanningIndicationData> {
        return scanResult
    }

    fun fireBannerDisplayed() {
        bannerDisplayedEvent.call()
    }

    fun onDisplay() {
        // Each call starts its own coroutine, so repeated calls fire repeated events; pending ones
        // are cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.Main) {
            delay(3000)
            getBannerDisplayedEvent().call()
        }
    }

    fun publishScanData(scanData: ScanningIndicationData) {
        scanResult.setValue(scanData)
        // Logged after the value is set, with the scan's isUnexpected flag.
        logEvent(PickupDropoffBannerDisplayed(scanData.isUnexpected))
    }

}
