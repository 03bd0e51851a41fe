/*
 * WebView that carries one Offer and loads its page. Setup turns on JavaScript, DOM storage and
 * the app cache with the default cache mode, uses a plain WebViewClient so pages load inside the
 * view, and sets a transparent background. loadWebOffer loads the offer's page URL and reports the
 * call, and rejectWebOffer asks the page to reject the offer by its id.
 */
package via.driver.offer.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import timber.log.Timber;

import via.driver.webview.analytics.WebViewLoadType;
import via.driver.location.AnalyticsTracker;
import via.driver.location.ResourceUtils;
import via.driver.model.offer.Offer;
import via.driver.util.ui.StaticTextZoomWebView;
import via.viavan.driver.R;

public class WebOfferView extends StaticTextZoomWebView {
    private Offer webOffer;

    public WebOfferView(Context context) {
        this(context, null);
    }

    public WebOfferView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebOfferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setUpWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        setWebViewClient(new WebViewClient());
        setBackgroundColor(ResourceUtils.getColor(R.color.transparent));

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public void loadWebOffer() {
        // With no offer set, nothing is loaded and no analytics event is sent.
        if (webOffer == null) {
            Timber.e("loadWebOffer:: Offer is null");
        } else {
            String url = webOffer.getWebPageUrl();
            Timber.d("loadWebOffer:: url = %s", url);
            loadUrl(url);
            AnalyticsTracker.getInstance().getWebViewAnalytics().reportWebViewCalled(webOffer, WebViewLoadType.CALLED_URL);
        }
    }

    public void rejectWebOffer() {
        if (webOffer != null) {
            Timber.d("rejectWebOffer:: WebOfferId = %s", webOffer.getOfferId());

            // The id is placed between single quotes in rejectOfferWithId('...'); the callback
            // only logs whatever the page returns.
            evaluateJavascript(String.format("rejectOfferWithId('%s')", webOffer.getOfferId()), s -> Timber.d("Reject Callback: %s", s));
        }
    }

    public Offer getWebOffer() {
        return webOffer;
    }

    public void setWebOffer(Offer webOffer) {
        this.webOffer = webOffer;
    }
}
