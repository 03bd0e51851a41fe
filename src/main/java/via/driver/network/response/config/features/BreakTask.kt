package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Both flags start false, and manual and automatic ending of a break are set independently.
 */
class BreakTask : BaseModel() {

    /**
     * Configuration for an ability for driver to end Break task manually or not.
     * False by default.
     */
    val allowDriverToEndBreak: Boolean = false

    /**
     * Configuration for an ability for driver to end Break task automatically or not.
     * False by default.
     */
    val autoEndBreakEnabled: Boolean = false
}
