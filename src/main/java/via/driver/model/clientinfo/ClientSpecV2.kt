/*
 * Variant of ClientSpec that adds a private OS name field as a string, always set from the
 * ANDROID_OS constant.
 */
package via.driver.model.clientinfo

class ClientSpecV2(
    clientType: Int,
    clientVersion: ClientVersion,
    clientOsVersion: String,
    deviceModel: String,
    deviceName: String
) : ClientSpec(clientType, clientVersion, clientOsVersion, deviceModel, deviceName) {
    private val clientOsName = ANDROID_OS

    companion object {
        private const val ANDROID_OS = "ANDROID"
    }
}
