/*
 * Hosts a JavaScript-enabled web view that loads a given URL and passes messages from the page
 * back to a listener. onUrlUpdate adds the bridge as AndroidJsBridge before loading, or tears the
 * page down when the URL is null. Page scripts call postMessage, which moves to the main thread
 * and matches the text against the ScriptMessageAction strings to pick one listener callback.
 */
package via.driver.model.eventbasedwebviews

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import logging.core.Logger
import via.driver.general.ViaAppContext
import via.driver.util.ui.StaticTextZoomWebView

class EventBasedWebView @JvmOverloads constructor(
    context: Context = ViaAppContext.getApp(),
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StaticTextZoomWebView(context, attrs, defStyleAttr) {

    /**
     * These are the exact strings the page must post, and any other message is ignored.
     */
    enum class ScriptMessageAction(val action: String) {
        ASK_TOKEN_ASYNC("askTokenAsync"), PAGE_LOADED("pageLoaded"), HIDE("hide"), CLOSE("close")
    }

    private val jsInterface = EventBasedJsInterface()

    var callbackListener: EventBasedWebViewCallbackListener? = null

    init {
        setUpWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView() {
        webViewClient = WebViewClient()
        // Returning true marks console messages as handled, so the page's console output goes no
        // further.
        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return true
            }
        }
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // The cache is never used, so each load fetches the page fresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        settings.useWideViewPort = true

    }

    /**
     * Drops the bridge, clears back history and loads a blank page in place of the old one.
     */
    private fun stopWebView() {
        Logger.d("stopWebView")
        stopLoading()
        clearHistory()
        removeJavascriptInterface("AndroidJsBridge")
        loadUrl("about:blank")
    }

    fun onUrlUpdate(url: String?) {
        Logger.d("onUrlUpdate :: url = $url")
        url?.let {
            // The bridge is added before the load is started.
            addJavascriptInterface(jsInterface, "AndroidJsBridge")
            loadUrl(url)
        } ?: stopWebView()
    }

    @Suppress("unused")
    inner class EventBasedJsInterface {

        /**
         * JavascriptInterface methods run off the main thread, so listener calls are posted to the
         * main looper.
         */
        private val callbacksHandler: Handler = Handler(Looper.getMainLooper())

        @JavascriptInterface
        fun postMessage(message: String) {
            Logger.d("postMessage :: $message")
            callbacksHandler.post(object : Runnable {
                override fun run() {
                    callbackListener?.let {
                        // This is a plain string match. An unknown message, or a listener that is
                        // null when this runs, leads to no callback.
                        if (message == ScriptMessageAction.ASK_TOKEN_ASYNC.action) {
                            it.onAskTokenAsync()

                        } else if (message == ScriptMessageAction.PAGE_LOADED.action) {
                            it.onPageLoaded()

                        } else if (message == ScriptMessageAction.HIDE.action) {
                            it.onHide()

                        } else if (message == ScriptMessageAction.CLOSE.action) {
                            it.onClose()
                        }
                    }
                }
            })
        }
    }


}
