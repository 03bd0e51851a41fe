/*
 * Defines the text size options and converts between server font-size config, stored integer sizes
 * and the device font scale. The scale property reads the device type on every access, and for
 * DEFAULT it also reads the system font scale, so its value follows the current system settings.
 */
package via.driver.model.settings

import android.provider.Settings
import via.viavan.driver.R
import kotlin.math.abs
import via.driver.general.ViaAppContext
import via.driver.network.response.config.features.FontSize

enum class TextSize(
    val size: Int,
    private val phoneScale: Float,
    private val tabletScale: Float
) {
    DEFAULT(0, 1f, 1f),
    LARGE(1, 1.4f, 1.4f),
    /**
     * UNDEFINED has zero scales, and neither findByFontSize nor findTextSizeBasedOnFontScale ever
     * returns it.
     */
    UNDEFINED(-1, 0f, 0f);

    companion object {
        /**
         * Bounds the system font scales that DEFAULT adopts as its own.
         */
        private val DEFAULT_SIZE_RANGE = 0.85f..1.2f

        /**
         * Returns null when no entry has the given size.
         */
        fun findBySize(size: Int) = values().find { it.size == size }
        fun findByFontSize(fontSize: FontSize): TextSize =
            when (fontSize) {
                FontSize.LARGE -> LARGE
                else -> DEFAULT
            }

        /**
         * Picks the text size whose scale is closest to the device font scale; ties go to LARGE.
         */
        fun findTextSizeBasedOnFontScale(deviceFontScale: Float) =
            if (abs(deviceFontScale - LARGE.scale) <= abs(deviceFontScale - DEFAULT.scale)) {
                // For example, with a system scale of 1.3 on a phone, DEFAULT keeps 1f because 1.3
                // is out of range, so 0.1 against 0.3 picks LARGE.
                LARGE
            } else {
                DEFAULT
            }
    }

    val scale
        get() = ViaAppContext.getApp().let { application ->
            val isTablet = application.resources.getBoolean(R.bool.isTablet)
            var scale = if (isTablet) tabletScale else phoneScale

            if (this == DEFAULT) {
                try {
                    val fontScale = Settings.System.getFloat(
                        application.contentResolver,
                        Settings.System.FONT_SCALE,
                    )
                    // For example, a system scale of 1.15 replaces 1f, while 1.3 leaves the base
                    // scale in place.
                    if (fontScale in DEFAULT_SIZE_RANGE) {
                        scale = fontScale
                    }
                } catch (e: Settings.SettingNotFoundException) {
                    // no op, keep the default scale
                }
            }
            scale
        }

    /**
     * UNDEFINED falls through to the default label.
     */
    fun textSizeToResId(): Int =
        when (this) {
            LARGE -> via.viavan.driver.R.string.a_val_settings_text_size_large
            else -> via.viavan.driver.R.string.a_val_settings_text_size_default
        }
}
