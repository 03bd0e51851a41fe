/*
 * Font-size settings: two flags that start off and a starting size of FontSize.DEFAULT.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class LargeFonts(
    val displayTextSizeInSettings: Boolean = false,
    val optimizeDeviceFontSizeSetting: Boolean = false,
    val defaultSize: FontSize = FontSize.DEFAULT
) : BaseModel()
