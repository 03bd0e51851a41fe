/*
 * Reports web view offer events to the analytics tracker. Each report method starts from a fresh
 * builder holding the offer's display mode, id and URL, adds its own keys, then tracks one event,
 * so parameters never carry over between calls.
 */
package via.driver.webview2;

import via.driver.model.offer.Offer;
import via.driver.location.AnalyticsEvent.AnalyticsParamsBuilder;
import via.driver.location.AnalyticsTracker;
import via.driver.webview.analytics.WebViewCloseAction;
import via.driver.webview.analytics.WebViewLoadType;
import via.viavan.driver.R;

public class WebViewAnalytics {
    /**
     * The offer must be non-null and have a display mode, since its values are read directly.
     */
    private AnalyticsParamsBuilder buildEventParams(Offer offer){
        AnalyticsParamsBuilder params = new AnalyticsParamsBuilder();
        params.add(R.string.a_key_webview_type, offer.getDisplayMode().getAnalyticsValue());
        params.add(R.string.a_key_web_offer_id, offer.getOfferId());
        params.add(R.string.a_key_web_offer_url, offer.getWebPageUrl());

        return params;
    }

    public void reportWebViewCalled(Offer offer, WebViewLoadType webViewLoadType){
        AnalyticsParamsBuilder params = buildEventParams(offer);
        params.add(R.string.a_key_webview_load_type, webViewLoadType.getAnalyticsValue());
        AnalyticsTracker.getInstance().trackEvent(R.string.a_event_webview_called, params);
    }

    public void reportWebViewClosed(Offer offer, WebViewCloseAction webViewCloseAction) {
        AnalyticsParamsBuilder params = buildEventParams(offer);
        params.add(R.string.a_key_webview_close_action, webViewCloseAction.getAnalyticsValue());
        AnalyticsTracker.getInstance().trackEvent(R.string.a_event_webview_closed, params);
    }

    public void reportWebViewDisplay(Offer offer, float widthPx, float heightPx) {
        AnalyticsParamsBuilder params = buildEventParams(offer);
        // Sizes are sent as text through String.valueOf, so a width of 1080 pixels becomes
        // "1080.0".
        params.add(R.string.a_key_webview_display_width, String.valueOf(widthPx));
        params.add(R.string.a_key_webview_display_height, String.valueOf(heightPx));
        AnalyticsTracker.getInstance().trackEvent(R.string.a_event_webview_display, params);
    }
}
