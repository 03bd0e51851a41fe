package via.driver.model.clientinfo

import via.driver.model.BaseModel

/**
 * The app's version as the backend reads it: the display version and the numeric build code.
 */
class ClientVersion(
    val majorVersion: String,
    val minorVersion: String
) : BaseModel()
