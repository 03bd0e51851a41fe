/*
 * Extends the shared web view screen with a JavaScript bridge so the loaded page can report a
 * booked walk-on ride. The page calls walkOnBooked with JSON, which is parsed into
 * WalkOnPaymentData and returned as the OK result before the activity finishes.
 */
package via.driver.v2.tasks

import android.content.Intent
import android.webkit.JavascriptInterface
import via.driver.json.GsonProvider
import via.driver.ui.activity.WebViewActivity
import via.driver.v2.model.WalkOnPaymentData
import timber.log.Timber

class WalkOnWebViewActivity : WebViewActivity() {

    override fun setupWebView() {
        super.setupWebView()
        addJsBridge()
    }

    /**
     * The screen may rotate.
     */
    override fun shouldLockOrientation() = false

    private fun addJsBridge() {
        // The page reaches the bridge through a global object of this name.
        binding.webView.addJavascriptInterface(WalkOnJsBridge(), "AndroidBookRideInterface")
    }

    inner class WalkOnJsBridge {
        /**
         * WebView calls this on a background thread, not the main thread.
         */
        @JavascriptInterface
        fun walkOnBooked(walkOnPaymentDataJson: String) {
            Timber.d("walkOnBooked :: $walkOnPaymentDataJson")
            val walkOnPaymentData =
                GsonProvider.getGson().fromJson(walkOnPaymentDataJson, WalkOnPaymentData::class.java)
            // putExtra returns the same Intent, so run yields it with the extra attached.
            val intent = Intent().run {
                putExtra("WALK_ON_PAYMENT_DATA", walkOnPaymentData)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
