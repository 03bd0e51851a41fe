/*
 * Holds one enabled flag for fixed lines, which defaults to true.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class FixedLines(val enabled: Boolean = true) : BaseModel()
