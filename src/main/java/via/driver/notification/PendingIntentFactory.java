/*
 * Builds the PendingIntents the notifications use: per-offer open and decline intents, each
 * sendable once, and a single map-opening intent that is created on first use and then reused.
 */
package via.driver.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import via.driver.general.ViaAppContext;
import via.driver.service.HeartbeatService;
import via.driver.ui.activity.map.MapActivity;

public class PendingIntentFactory
{
    /**
     * Created on first request and reused afterwards, so the popup and directions builders share
     * one instance.
     */
    private PendingIntent cachedMapIntent;

    public PendingIntent createOfferActivityIntent(Long offerId, String offerType)
    {
        Intent notificationIntent = new Intent(ViaAppContext.getApp(), MapActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Extras carry the offer to the launched activity, and the flag marks the launch as coming
        // from an offer notification.
        notificationIntent.putExtra("HeartbeatService.EXTRA_FROM_FLEX_OFFER_NOTIFICATION", true);
        notificationIntent.putExtra("HeartbeatService.EXTRA_OFFER_ID", offerId);
        notificationIntent.putExtra("HeartbeatService.EXTRA_OFFER_TYPE", offerType);
        notificationIntent.setData(Uri.fromParts("offer", String.valueOf(offerId), offerType));

        // Extras do not tell PendingIntents apart, so the offer is also set as the data, which
        // does. One-shot means it can be sent only once.
        return PendingIntent.getActivity(ViaAppContext.getApp(), 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
    }

    public PendingIntent createOfferServiceIntent(Long offerId, String offerType)
    {
        // Starts HeartbeatService with the same offer extras and a foreground marker. Like the
        // open intent it uses request code 0, but its component differs, so the two never match.
        Intent offerDeclineIntent = new Intent(ViaAppContext.getApp(), HeartbeatService.class);
        offerDeclineIntent.putExtra("HeartbeatService.EXTRA_OFFER_ID", offerId);
        offerDeclineIntent.putExtra("HeartbeatService.EXTRA_OFFER_TYPE", offerType);
        offerDeclineIntent.putExtra("HeartbeatService.EXTRA_IS_FOREGROUND", true);
        // The data URI keeps intents for different offers apart; offer 42 of type t gives
        // offer:42#t.
        offerDeclineIntent.setData(Uri.fromParts("offer", String.valueOf(offerId), offerType));
        return PendingIntent.getService(ViaAppContext.getApp(), 0, offerDeclineIntent, PendingIntent.FLAG_ONE_SHOT);
    }

    public PendingIntent getMapIntent()
    {
        if (cachedMapIntent == null)
        {
            Intent activityIntent = new Intent(ViaAppContext.getApp(), MapActivity.class);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 1 with FLAG_UPDATE_CURRENT; clear-top and single-top bring an existing
            // MapActivity to the front instead of stacking a new one.
            cachedMapIntent = PendingIntent.getActivity(ViaAppContext.getApp(), 1, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return cachedMapIntent;
    }
}
