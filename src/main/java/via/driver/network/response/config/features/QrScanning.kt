/*
 * Phone QR scanning settings: scanning and scan-based pickup or dropoff are off by default, with
 * the front camera, a 120-second idle auto-close and a 2-second scanning delay.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class QrScanning(
    val phoneScanningEnabled: Boolean = false,
    val allowPerformPickupDropoffByScanning: Boolean = false,
    val cameraType: BarcodeLogin.CAMERA_TYPE = BarcodeLogin.CAMERA_TYPE.FRONT,
    val autoClosePhoneScanningAfterNoActionInSeconds: Int = 120,
    val phoneScanningDelayInSeconds: Int = 2
) : BaseModel()
