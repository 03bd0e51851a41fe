/*
 * Bridge object the page calls through postMessage; it extends TokenBridge with the token listener
 * and routes plain-text messages to a WebOfferCallback.
 */
package via.driver.offer.web.view;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import via.driver.ui.fragment.auth.TokenListener;
import via.driver.ui.widget.TokenBridge;
import timber.log.Timber;

public class WebOfferJsInterface extends TokenBridge {

    private WebOfferCallback callback;
    private Handler handler = new Handler(Looper.getMainLooper());

    public WebOfferJsInterface(TokenListener tokenListener, WebOfferCallback callback) {
        super(tokenListener);
        this.callback = callback;
    }

    public void clearPending() {
        // Removes every queued dispatch; the controller calls it while tearing down the view.
        handler.removeCallbacksAndMessages(null);
    }

    @JavascriptInterface
    public void postMessage(final String message) {
        // JavaScript interface methods run on a WebView background thread, so each message is
        // posted to the main looper before it is dispatched.
        handler.post(() -> dispatchMessage(message));
    }

    private void dispatchMessage(String message) {
        Timber.d("WebOfferJsInterface::postMessage - %s", message);

        if (callback != null) {
            // Only these exact strings trigger a callback; any other text is logged and ignored.
            switch (message) {
                case "play offer_beep":
                    callback.onPlayBeep();
                    break;
                case "page loaded":
                    callback.onPageLoaded();
                    break;
                case "close":
                    callback.onClose();
                    break;
                default:
                    break;
            }
        }
    }
}
