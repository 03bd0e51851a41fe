/*
 * Wraps the Android force-update settings, which default to disabled and non-blocking.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ForceUpdate(val android: ForceUpdateProperties = ForceUpdateProperties()) : BaseModel()
