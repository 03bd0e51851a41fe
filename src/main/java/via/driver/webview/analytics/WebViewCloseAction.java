/*
 * Names the ways a web view can be closed, each tied to a string resource whose text is resolved
 * on every getAnalyticsValue call and sent as an analytics parameter value.
 */
package via.driver.webview.analytics;

import via.driver.general.ViaAppContext;
import via.viavan.driver.R;

public enum WebViewCloseAction {
    TAP(R.string.a_value_webview_close_action_tap),
    WEBVIEW_ACTION(R.string.a_value_webview_close_action_webview),
    OFFER_NOT_EXIST(R.string.a_value_webview_close_action_offer_not_exist);

    int mAnalyticsStringId;
    WebViewCloseAction(int analyticsStringId) {
        mAnalyticsStringId = analyticsStringId;
    }

    public String getAnalyticsValue() {
        return ViaAppContext.getResources().getString(mAnalyticsStringId);
    }
}
