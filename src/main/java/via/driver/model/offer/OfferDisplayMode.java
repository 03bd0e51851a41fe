/*
 * Lists the two ways an offer page can be shown, each tied to a string resource that serves as its
 * analytics value.
 */
package via.driver.model.offer;

import via.driver.general.ViaAppContext;
import via.viavan.driver.R;

public enum OfferDisplayMode {
    BANNER(R.string.a_value_webview_type_banner),
    INTERSTITIAL(R.string.a_value_webview_type_interstitial);

    int mAnalyticsStringId;

    OfferDisplayMode(int stringRes) {
        mAnalyticsStringId = stringRes;
    }

    public String getAnalyticsValue() {
        // Resolved from app resources on every call.
        return ViaAppContext.getResources().getString(mAnalyticsStringId);
    }
}
