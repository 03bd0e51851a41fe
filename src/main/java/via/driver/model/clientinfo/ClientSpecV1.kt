/*
 * Variant of ClientSpec that adds a private integer OS field, always set from the ANDROID_OS
 * constant.
 */
package via.driver.model.clientinfo

class ClientSpecV1(
    clientType: Int,
    clientVersion: ClientVersion,
    clientOsVersion: String,
    deviceModel: String,
    deviceName: String
) : ClientSpec(clientType, clientVersion, clientOsVersion, deviceModel, deviceName) {
    private val clientOs = ANDROID_OS

    companion object {
        private const val ANDROID_OS = 1
    }
}
