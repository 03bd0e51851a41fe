/*
 * Models a web-based offer and builds the URL of the page that shows it. The URL always starts
 * from a base URL with city, van, driver, cognito-flag, display-mode and language parameters. The
 * push-data constructor then appends either the push's own parameters or the offer id and the API
 * base URL from city config. Notification text and URL are computed lazily and cached in fields,
 * and equality rests only on offer id, display mode and offer type.
 */
package via.driver.model.offer;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;
import java.util.Set;

import logging.core.Logger;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.BaseModel;
import via.driver.model.pushservice.ActionPushWebviewData;
import via.driver.location.LocaleHelper;
import via.driver.location.StringUtils;
import via.viavan.driver.R;

public class Offer extends BaseModel {
    private static final String URL_PARAM_DRIVER_ID = "driver_id";
    private static final String URL_PARAM_IS_COGNITO = "is_cognito";
    private static final String URL_PARAM_CITY_ID = "city_id";
    private static final String URL_PARAM_VAN_ID = "van_id";
    private static final String URL_PARAM_OFFER_ID = "offer_id";
    private static final String URL_PARAM_API_URL = "api_url";
    private static final String URL_PARAM_LANGUAGE = "language";
    private static final String URL_PARAM_OFFER_TYPE = "offer_type";

    private OfferDisplayMode displayMode;
    private OfferType offerType;
    private String notificationText;
    private String offerId;
    /**
     * The constructor always fills this field, so the building branch in getWebPageUrl runs only
     * during the constructor's own call.
     */
    private String mUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Offer offer = (Offer) o;
        // notificationText and mUrl are left out, so offers with the same id, display mode and
        // type are equal whatever their text or URL; hashCode uses the same three fields.
        return Objects.equals(offerId, offer.offerId)
                && displayMode == offer.displayMode
                && offerType == offer.offerType;
    }

    public OfferDisplayMode getDisplayMode() {
        return displayMode;
    }

    public String getNotificationText() {
        // When the push gave no text, a string resource for the offer type is used and cached;
        // types other than the three listed leave it null.
        if (notificationText == null) {
            switch (offerType) {
                case FLEX:
                    notificationText = ViaAppContext.getResources().
                            getString(R.string.you_have_a_new_flex_offer);
                    break;
                case BLUE:
                    notificationText = ViaAppContext.getResources().
                            getString(R.string.you_have_a_new_blue_offer);
                    break;
                case TIMED_BLUE:
                    notificationText = ViaAppContext.getResources().
                            getString(R.string.you_have_a_new_flash_blue_offer);
                    break;
                default:
                    break;
            }
        }
        return notificationText;
    }

    public String getOfferId() {
        return offerId;
    }

    public OfferType getOfferType() {
        return offerType;
    }

    public String getWebPageUrl() {

        if (mUrl == null) {
            // Builds the common parameters on the city-config webview URL, then appends offer_id
            // and the city-config api_url.
            mUrl = getBaseUriBuilder(ViaDriverApp.getConfigManager().getCityConfig().features.webOffers.webviewUrl)
                    .appendQueryParameter(URL_PARAM_OFFER_ID, getOfferId())
                    .appendQueryParameter(URL_PARAM_API_URL,ViaDriverApp.getConfigManager()
                            .getCityConfig().features.webOffers.offerServiceBaseUrl)
                    .build()
                    .toString();
        }

        try {
            // The escapes added by Uri.Builder are kept, so parameter values stay intact. If
            // parsing fails, the error is logged and the stored value is returned.
            mUrl = new URL(mUrl).toString();
        }catch(MalformedURLException e){
            e.printStackTrace();
            Logger.w(e, "getWebPageUrl");
        }
        return mUrl;
    }

    /**
     * creating an Offer from a {@link ActionPushWebviewData}
     * @param data
     */
    public Offer(ActionPushWebviewData data) {
        // displayMode must be assigned before any URL is built, because getBaseUriBuilder reads it
        // for offer_type; offerId is likewise set before getWebPageUrl is called.
        this.displayMode = data.getWebViewDisplayMode();
        this.notificationText = data.getNotificationText();
        this.offerId = data.getOfferId();
        this.offerType = OfferType.FLEX;

        // A blank or null base URL from the push falls back to the city-config webview URL.
        String baseUrl = StringUtils.isBlankOrNullString(data.baseWebviewUrl) ?
                ViaDriverApp.getConfigManager().getCityConfig().features.webOffers.webviewUrl :
                data.baseWebviewUrl;

        if (data.webViewParams != null) {
            Uri.Builder baseUriBuilder = getBaseUriBuilder(baseUrl);
            Set<String> paramKeys = data.webViewParams.keySet();
            for (String key : paramKeys) {
                // Push parameters follow the common ones; a key that repeats a common name is
                // appended again rather than replacing it.
                baseUriBuilder.appendQueryParameter(key, data.webViewParams.get(key));
            }
            mUrl = baseUriBuilder.build().toString();
        }else{
            // With no push parameters, the URL comes from getWebPageUrl, which also stores it in
            // mUrl.
            mUrl = getWebPageUrl();
        }
    }

    private Uri.Builder getBaseUriBuilder(String baseUrl) {
        // Parameters are appended in a fixed order: city_id, van_id, driver_id, is_cognito (always
        // "true"), offer_type as the display mode's enum name, and language from the current
        // locale tag.
        return Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter(URL_PARAM_CITY_ID, String.valueOf(ViaAppContext.getAppSettings().getCityId()))
                .appendQueryParameter(URL_PARAM_VAN_ID, ViaAppContext.getAppSettings().getVanIdString())
                .appendQueryParameter(URL_PARAM_DRIVER_ID, ViaAppContext.getAppSettings().getDriverId())
                .appendQueryParameter(URL_PARAM_IS_COGNITO, String.valueOf(Boolean.TRUE))
                .appendQueryParameter(URL_PARAM_OFFER_TYPE, getDisplayMode().toString())
                .appendQueryParameter(URL_PARAM_LANGUAGE,LocaleHelper.currentLanguageTag());
    }

    @Override
    public int hashCode() {
        return Objects.hash(offerId, displayMode, offerType);
    }

    @Override
    public String toString() {
        return "Offer{" +
                "offerId='" + offerId + '\'' +
                ", displayMode=" + displayMode +
                ", offerType=" + offerType +
                ", notificationText='" + notificationText + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
