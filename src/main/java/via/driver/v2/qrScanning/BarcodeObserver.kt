/*
 * Passes each non-null scanned text to the fragment's stops view model, then asks the keyboard
 * view model to clear it.
 */
package via.driver.v2.qrScanning

import androidx.lifecycle.Observer

internal class BarcodeObserver(private val scanViewModel: ExternalKeyboardViewModel, private val fragment: ScanningFragment) : Observer<String> {
    override fun onChanged(scannedText: String?) {
        scannedText?.let {
            fragment.stopsViewModel.onQrScanned(qrScanned = it)
            scanViewModel.clearScannedText()
        }
    }
}
