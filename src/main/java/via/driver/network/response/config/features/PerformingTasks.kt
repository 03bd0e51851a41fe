/*
 * Groups the QR scanning, manual ID typing and unexpected-rider settings, each defaulting to a
 * fresh no-argument instance.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class PerformingTasks(
    val qrScanning: QrScanning = QrScanning(),
    val manualIdTyping: ManualIdTyping = ManualIdTyping(),
    val unexpectedRiders: UnexpectedRiders = UnexpectedRiders()
) : BaseModel()
