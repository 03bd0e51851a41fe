/*
 * A WebView whose text zoom is set to 100 percent at construction. JvmOverloads provides the
 * constructors that layout inflation uses.
 */
package via.driver.util.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

open class StaticTextZoomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    init {
        settings.textZoom=100
    }
}
