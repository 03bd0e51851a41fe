/*
 * Receives a web offer's results: the view once its page has loaded, and the offer along with how
 * it was closed.
 */
package via.driver.offer.web.view;

import via.driver.webview.analytics.WebViewCloseAction;
import via.driver.model.offer.Offer;

public interface WebOfferListener {
    public void onWebOfferLoaded(WebOfferView webView);
    public void onWebOfferAction(Offer offer, WebViewCloseAction action);
}
