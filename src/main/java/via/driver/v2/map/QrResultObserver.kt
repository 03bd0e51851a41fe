package via.driver.v2.map

import androidx.lifecycle.Observer
import via.driver.v2.qrScanning.ExternalKeyboardViewModel

/**
 * Observes scanned QR result from the external keyboard,
 * Passes it to the StudentsScanningViewModel and clears the scanned text
 */
class QrResultObserver(private val keyboardViewModel: ExternalKeyboardViewModel, private val fragment: MapV2Fragment
) : Observer<String?> {

    /**
     * Null is skipped.
     */
    override fun onChanged(s: String?) {
        s?.let {
            MapV2Fragment.getStopsRepository(fragment).onQrScanned(it)
            // Cleared only after the scan is passed on, so the same text is not handled twice.
            keyboardViewModel.clearScannedText()
        }
    }
}
