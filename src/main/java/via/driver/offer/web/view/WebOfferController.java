/*
 * Owns one reusable WebOfferView and wires its JavaScript bridge to the app. showOffer creates the
 * view on first use, or detaches the existing one from its parent, then sets and loads the offer.
 * Page messages come back through WebOfferJsInterface: a loaded page goes to the listener and is
 * reported, a close request becomes a WEBVIEW_ACTION close, and a beep plays the GO sound. A
 * verified token is posted to the main thread and passed into the page's onTokenReceived function.
 * destroyWebView tears the view down, after which showOffer builds a fresh one.
 */
package via.driver.offer.web.view;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import via.driver.webview.analytics.WebViewCloseAction;
import via.driver.webview.analytics.WebViewLoadType;
import via.driver.audio.SoundAction;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsTracker;
import via.driver.model.offer.Offer;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.TokenListener;
import timber.log.Timber;

public class WebOfferController {

    private WebOfferView webView;
    private WebOfferJsInterface jsInterface;

    private WebOfferListener listener;

    public WebOfferController(WebOfferListener listener) {
        this.listener = listener;
        // Built once per controller and attached to every view it creates.
        jsInterface = createJsInterface();
    }

    private WebOfferJsInterface createJsInterface() {
        TokenListener tokenListener = new TokenListener() {
            @Override
            public void onTokenError(AuthenticationManager.AuthFailureReason reason) {
                handleTokenError(reason);
            }

            @Override
            public void onTokenVerified(String token, boolean isFirstTimeSuccess) {
                handleTokenVerified(token);
            }
        };

        WebOfferCallback callback = new WebOfferCallback() {

            @Override
            public void onPageLoaded() {
                handlePageLoaded();
            }

            @Override
            public void onClose() {
                handleClose();
            }

            @Override
            public void onPlayBeep() {
                handlePlayBeep();
            }
        };

        return new WebOfferJsInterface(tokenListener, callback);
    }

    private void sendTokenToPage(String token) {
        if (webView != null) {
            // The token goes in as a JavaScript template-literal argument; if the view was
            // destroyed before this runs, nothing is sent.
            webView.evaluateJavascript("onTokenReceived(`" + token + "`)", null);
        }
    }

    private void handleClose() {
        if (webView != null) {
            listener.onWebOfferAction(webView.getWebOffer(), WebViewCloseAction.WEBVIEW_ACTION);
        }
    }

    private void handlePageLoaded() {
        if (webView != null) {
            listener.onWebOfferLoaded(webView);

            if (webView.getWebOffer() != null) {
                AnalyticsTracker.getInstance().getWebViewAnalytics().reportWebViewCalled(webView.getWebOffer(), WebViewLoadType.PAGE_LOADED);
            }
        }
    }

    private void handlePlayBeep() {
        ViaDriverApp.getAudioManager().playSound(SoundAction.SoundActionType.GO);
    }

    private void handleTokenVerified(String token) {
        // evaluateJavascript has to run on the main thread, so the send is posted there.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> sendTokenToPage(token));
    }

    private void handleTokenError(AuthenticationManager.AuthFailureReason reason) {
        Timber.d("OnTokenError = %s", reason);
    }

    private void ensureWebView() {
        if (webView == null) {
            webView = new WebOfferView(ViaAppContext.getApp());
            // "AndroidInterface" is the global name the page uses for the bridge, and the same
            // name is removed in destroyWebView.
            webView.addJavascriptInterface(jsInterface, "AndroidInterface");
        } else {
            // A reused view is removed from its previous container, since a view that still has a
            // parent cannot be added to another one.
            detachWebView();
        }
    }

    private void detachWebView() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
        }
    }

    public void showOffer(Offer webOffer) {
        ensureWebView();

        webView.setWebOffer(webOffer);
        webView.loadWebOffer();
    }

    /**
     * Destroy WebView
     */
    public void destroyWebView() {
        if (webView != null) {
            Timber.d("stopWebView");

            detachWebView();
            // Drops bridge messages still queued for the main thread, so no page event, a beep
            // included, is handled after teardown.
            jsInterface.clearPending();
            webView.removeJavascriptInterface("AndroidInterface");
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            // Nulling the field last makes later calls see no view and makes the next showOffer
            // build a new one.
            webView = null;
        }
    }
}
