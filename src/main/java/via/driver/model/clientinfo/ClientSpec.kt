/*
 * Describes the client app and device. Each instance also stores a device id from ClientUtil, read
 * when the object is built.
 */
package via.driver.model.clientinfo

import via.driver.location.ClientUtil
import via.driver.model.BaseModel

open class ClientSpec(
    val clientType: Int,
    val clientVersion: ClientVersion,
    val clientOsVersion: String,
    val deviceModel: String,
    val deviceName: String
) : BaseModel() {
    @Suppress("Unused")
    private val deviceId: String = ClientUtil.getDeviceId()
}
