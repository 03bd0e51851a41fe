/*
 * Distinguishes a requested URL from a finished page load, each mapped to a string resource that
 * getAnalyticsValue resolves into an analytics value.
 */
package via.driver.webview.analytics;

import via.driver.general.ViaAppContext;
import via.viavan.driver.R;

public enum WebViewLoadType {
    CALLED_URL(R.string.a_value_webview_load_type_called_url),
    PAGE_LOADED(R.string.a_value_webview_load_type_page_loaded);

    int mAnalyticsStringId;
    WebViewLoadType(int analyticsStringId) {
        mAnalyticsStringId = analyticsStringId;
    }

    public String getAnalyticsValue() {
        return ViaAppContext.getResources().getString(mAnalyticsStringId);
    }
}
