/*
 * Carries the webview offer part of a push message and turns it into an offer event.
 * createOfferEvent wraps exactly one Offer built from this object. It marks the event UPDATE when
 * action is "SHOW" and STOP otherwise. The notification text falls back to a localized default
 * string, and the raw displayMode string is mapped onto OfferDisplayMode.
 */
package via.driver.model.pushservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import via.driver.general.ViaAppContext;
import via.driver.location.StringUtils;
import via.driver.model.offer.Offer;
import via.driver.model.offer.OfferDisplayMode;
import via.driver.model.offer.OffersEvent;
import via.driver.model.offer.OffersEventType;
import via.viavan.driver.R;

public class ActionPushWebviewData {
    private static final String SHOW = "SHOW";

    public HashMap<String, String> webViewParams;
    public String baseWebviewUrl;
    public String action;
    private String displayMode;

    private Notification notification;
    private double expirationTs;
    private String viewId;

    private Offer createOffer() {
        return new Offer(this);
    }

    /**
     * With no notification, or with notification text that counts as blank or null, the
     * new-flex-offer resource string is used instead.
     */
    private String getNotificstionText() {
        if (notification == null || StringUtils.isBlankOrNullString(notification.getText())) {
            return ViaAppContext.getResources().getString(R.string.you_have_a_new_flex_offer);
        }
        return notification.getText();
    }

    private boolean shouldDisplay() {
        // The match is exact and case-sensitive, so an action of "show" counts as not shown and
        // leads to a STOP event.
        return !StringUtils.isBlankOrNullString(action) && action.equals(SHOW);
    }

    public OffersEvent createOfferEvent() {
        // Both event types carry the offer, so a STOP event still tells its receiver which offer
        // to stop.
        OffersEventType offersEventType = shouldDisplay() ? OffersEventType.UPDATE : OffersEventType.STOP;
        List<Offer> offers = new ArrayList<>();

        offers.add(createOffer());

        return new OffersEvent(offersEventType, offers);
    }

    public String getNotificationText() {
        return getNotificstionText();
    }

    public String getOfferId() {
        return viewId;
    }

    public OfferDisplayMode getWebViewDisplayMode() {
        // Upper-casing with Locale.ROOT keeps the lookup independent of the device locale, so a
        // lower-case mode still matches its constant. A value with no matching constant makes
        // valueOf throw IllegalArgumentException.
        return OfferDisplayMode.valueOf(displayMode.toUpperCase(Locale.ROOT));
    }

    @Override
    public String toString() {
        return "ActionPushWebviewData{" +
                "webViewParams=" + webViewParams +
                ", baseWebviewUrl='" + baseWebviewUrl + '\'' +
                ", action='" + action + '\'' +
                ", displayMode='" + displayMode + '\'' +
                ", notification=" + notification +
                ", expirationTs=" + expirationTs +
                '}';
    }
}
