/*
 * Collects keystrokes from a hardware scanner that acts as a keyboard and publishes each completed
 * scan as text. Key-down events are buffered until Enter, then cleaned, posted to scannedText and
 * signalled through scanCompletedEvent. Configuration changes are compared with the last known
 * keyboard state to log scanner connect and disconnect events. Everything is skipped while the
 * city toggle forbids scanning by pickup and dropoff.
 */
package via.driver.v2.qrScanning

import android.content.res.Configuration
import android.view.KeyEvent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import via.driver.device.SingleLiveEvent
import via.driver.general.config.CityFeatureToggles
import via.driver.location.AnalyticsTracker

import via.driver.analytics.event.QrScannerConnected
import via.driver.analytics.event.QrScannerDisconnected
import timber.log.Timber

class ExternalKeyboardViewModel : ViewModel() {

    private val scannedText: MutableLiveData<String> = MutableLiveData<String>()
    private var externalKeyboardTextScanned = StringBuilder()
    /**
     * Fixed at -1 and never reassigned; isFromExternalKeyboard treats any event with a different
     * device id as external.
     */
    private val deviceId: Int = -1
    private val scanCompletedEvent = SingleLiveEvent<Void>()
    private val keyboardResetEvent = SingleLiveEvent<Void>()
    private var keyboardScanEnabled: Boolean = true
    /**
     * A null value means no keyboard has been seen yet, so an initial no-keyboard configuration
     * logs nothing.
     */
    private var keyboardConnected: Boolean? = null

    fun setKeyboardScanEnabled(enabled: Boolean) {
        keyboardScanEnabled = enabled
    }

    fun getKeyboardResetEvent(): SingleLiveEvent<Void> = keyboardResetEvent

    fun isFromExternalKeyboard(event: KeyEvent) : Boolean{
        return event.deviceId != deviceId
    }

    fun getScannedText(): LiveData<String> = scannedText

    fun getScanCompletedEvent(): SingleLiveEvent<Void> = scanCompletedEvent

    fun onExternalKeyEvent(event: KeyEvent) {

        // With the toggle off, keys are not even buffered, so no partial text is left over when it
        // turns back on.
        if (!CityFeatureToggles.isPickupDropoffByScanningAllowed()) {
            return
        }

        if (event.action == KeyEvent.ACTION_DOWN && keyboardScanEnabled) {
            if (event.keyCode != KeyEvent.KEYCODE_ENTER) {
                // Keys with no character give unicodeChar 0, so a NUL is appended;
                // handleKeyboardScan removes these later.
                val inputKey = event.unicodeChar.toChar()
                externalKeyboardTextScanned.append(inputKey)
            } else {
                val text = externalKeyboardTextScanned.toString()
                handleKeyboardScan(text)
                // The buffer is replaced only on Enter, so text typed while scanning is disabled
                // or the toggle is off is never mixed in.
                externalKeyboardTextScanned = StringBuilder()
            }
        }
    }

    fun notifyKeyboardReset() {
        keyboardResetEvent.call()
    }

    fun onConfigurationChanged(config: Configuration) {
        if (!CityFeatureToggles.isPickupDropoffByScanningAllowed()) {
            return
        }
        val hasAttachedHardwareKeyboard = config.keyboard != Configuration.KEYBOARD_NOKEYS
        // Trace: null with no keys logs nothing; null with a keyboard logs connected and stores
        // true; true with no keys logs disconnected and stores false.
        val hasKeyboardStateChanged = (hasAttachedHardwareKeyboard && keyboardConnected == null) ||
                (keyboardConnected != null && keyboardConnected != hasAttachedHardwareKeyboard)
        if (hasKeyboardStateChanged) {
            if (hasAttachedHardwareKeyboard) {
                AnalyticsTracker.getInstance().trackEvent(QrScannerConnected())
            } else {
                AnalyticsTracker.getInstance().trackEvent(QrScannerDisconnected())
            }
            keyboardConnected = hasAttachedHardwareKeyboard
        }
    }

    fun wrapPhysicalKeyboardInput(handlePhysicalKeyboardInput: (KeyEvent) -> Unit): (KeyEvent) -> Unit {
        return { keyEvent: KeyEvent ->
            if (CityFeatureToggles.isPickupDropoffByScanningAllowed()) {
                handlePhysicalKeyboardInput(keyEvent)
            }
        }
    }

    fun wrapKeyEventResultListener(KeyEventResultListener: (KeyEvent) -> Boolean): (KeyEvent) -> Boolean {
        return { keyEvent: KeyEvent -> KeyEventResultListener(keyEvent) }
    }

    private fun handleKeyboardScan(keyboardText: String) {
        Timber.d("onKeyboardScan scanned text: $keyboardText")
        val scannedText = keyboardText.replace("\u0000", "")
        Timber.d("onKeyboardScan scanned text after trim: $scannedText")

        this.scannedText.setValue(scannedText)
        notifyScanCompleted()
    }

    fun notifyScanCompleted() {
        scanCompletedEvent.call()
    }

    fun clearScannedText() {
        // Observers receive null here and must accept it.
        scannedText.setValue(null)
    }
}
