/*
 * Tracks the current ride offer for the heartbeat service. setCurrentOffer is the entry point: a
 * changed non-null id is recorded and fetched through the repository, and a null id after a live
 * one dismisses the offer. showNewOffer clears stale sticky offer events, builds the spoken
 * announcement, shows it on the sensor manager and works out the offer's lifetime. On one Handler,
 * an expiry runnable clears the offer, and a tick runnable plays the go sound every 3 s for as
 * long as the offer lasts.
 */
package via.driver.service;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import via.driver.audio.SoundAction;
import via.driver.bus.event.offer.OfferCancelEvent;
import via.driver.bus.event.offer.OfferResponseEvent;
import via.driver.bus.event.offer.OfferStartEvent;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.StringUtils;
import via.driver.navigation.TurnInstructions;
import via.driver.network.response.offer.FetchOfferResponse;
import via.viavan.driver.R;

class OfferHelper {
  private HeartbeatService service;
  private Long currentOfferId;
  /**
   * Every id that processOffer has sent for fetching; a repeated id is reported but still fetched.
   */
  private List<Long> processedOfferIds = new ArrayList<>();

  /**
   * Created on the constructing thread's Looper, so the expiry and tick runnables all run there.
   */
  private Handler handler = new Handler();

  private Runnable expireRunnable;
  private Runnable tickRunnable;

  OfferHelper(HeartbeatService service) {
    this.service = service;
  }

  void showNewOffer(FetchOfferResponse fetchResponse) {
    Timber.d("!!! OfferHelper: showNewOffer !!!");

    // Sticky start and cancel events left from an earlier offer are removed before the new one is
    // shown.
    OfferStartEvent rejectOfferEvent = ViaAppContext.getAppAdapter().getStickyEvent(OfferStartEvent.class);
    OfferCancelEvent revokeOfferEvent = ViaAppContext.getAppAdapter().getStickyEvent(OfferCancelEvent.class);

    if (rejectOfferEvent != null) {
      Timber.e("Remove rejectOfferEvent");
      ViaAppContext.getAppAdapter().removeStickyEvent(rejectOfferEvent);
    }
    if (revokeOfferEvent != null) {
      Timber.e("Remove revokeOfferEvent");
      ViaAppContext.getAppAdapter().removeStickyEvent(revokeOfferEvent);
    }
    // Both timestamps come from the server, so the device clock has no effect; an expiration of
    // 1000 with a current time of 985 gives 15, scaled to 15,000 ms below.
    double lifetime = (fetchResponse.getExpirationTimestamp() - fetchResponse.getCurrentServerTs());
    Timber.d("Fetched new offer (%1$s)", fetchResponse.getRideOfferId());

    // prepare offer text for sensor
    String announceSpeech = "";

    if (fetchResponse.isFlexOffer()) {
      // Premium text is only added for a multiplier above 1, such as 1.5; a null or 1.0 multiplier
      // gives an empty string.
      Boolean isBenefit = fetchResponse.getZoneMultiplier() != null && fetchResponse.getZoneMultiplier() > 1;
      String premiumText = isBenefit ? service.getString(R.string.flex_offer_notification_multiplier, StringUtils.formatDecimal(fetchResponse.getZoneMultiplier()), new String(Character.toChars(128640))) + " " : "";
      ViaDriverApp.getSensorManager().setInstruction(TurnInstructions.createDefaultTurn());
      String template;

      // Private and express rides have their own configured titles; every other class uses the
      // general flex title.
      switch (fetchResponse.getRideClass()) {
        case PRIVATE:
          template = ViaAppContext.getAppSettings().getConfigString(R.string.key_flex_offer_notification_private_ride_title);
          break;
        case EXPRESS:
          template = ViaAppContext.getAppSettings().getConfigString(R.string.key_flex_offer_notification_express_ride_title);
          break;
        default:
          template = ViaAppContext.getAppSettings().getConfigString(R.string.key_flex_offer_notification_title);
          break;
      }

      //"$@" in template will be replaced
      template = template.replaceAll("\\$@", "\\$s");
      // The first format argument is the premium text, which carries its own trailing space; the
      // second is the brand's short name.
      announceSpeech = new String(Character.toChars(0x2728)) + " " + String.format(template, premiumText, ViaDriverApp.getConfigManager().getCityConfig().strings.templates.brandNameShort);

    } else if (fetchResponse.isBlueOffer()) {
      // Blue offers speak the server's summary, and offers of any other type keep the empty
      // announcement.
      announceSpeech = fetchResponse.getOfferSummary();
    }

    String offerTypeSensorText = service.getString(fetchResponse.getOfferTypeForAnalytics());

    ViaDriverApp.getSensorManager().showFlexOffer(announceSpeech, fetchResponse.getRideOfferId(), offerTypeSensorText);

    // Lifetime is converted to milliseconds before expiry is scheduled.
    service.offerController.scheduleExpiry((long) (lifetime * 1000));
  }

  /**
   * Internal callers pass a null id. The popup is reset, the offer is rejected, stops are
   * refreshed, timers are cancelled, any sticky response is removed, and a cancel event is posted.
   */
  void dismissOffer(Long offerId) {
    // reset sensors
    ViaDriverApp.getSensorManager().resetPopup();

    service.heartbeatRepository.rejectOffer(offerId);

    service.refreshStops();

    cancelTimers();

    OfferResponseEvent offerResponse = ViaAppContext.getAppAdapter().getStickyEvent(OfferResponseEvent.class);

    if (offerResponse != null) {
      ViaAppContext.getAppAdapter().removeStickyEvent(offerResponse);
    }

    ViaAppContext.getAppAdapter().post(new OfferCancelEvent());
  }

  void setCurrentOffer(Long newOfferId) {
    // Repeating the same id, or null while already null, changes nothing; for example, current 5
    // with new 7 is a new offer, and current 5 with null is a deletion.
    boolean isNewOffer = newOfferId != null && (currentOfferId == null || !currentOfferId.equals(newOfferId));
    boolean hasOfferBeenDeleted = newOfferId == null && currentOfferId != null;

    if (isNewOffer || hasOfferBeenDeleted) {
      currentOfferId = newOfferId;

      processOffer(isNewOffer);
    }
  }

  private void processOffer(boolean isNewOffer) {
    cancelTimers();

    if (isNewOffer) {
      if (processedOfferIds.contains(currentOfferId)) {
        Timber.e("This offer has been processed already. Queue-timer error?");
        // A repeat is only logged and reported; the code continues to the fetch.
        ViaAppContext.getApp().reportException(new Exception("This offer has been processed already. Queue-timer error?"));
      } else {
        processedOfferIds.add(currentOfferId);
      }

      service.heartbeatRepository.fetchOffer(currentOfferId);
    } else {
      // A deleted offer is dismissed with no id.
      dismissOffer(null);
    }
  }

  private void clearOffer() {
    dismissOffer(null);

    // Setting this to null tells playGoSound to stop repeating.
    expireRunnable = null;
  }

  private void scheduleExpiry(long milisInFuture) {
    // Old callbacks are removed before new runnables replace the references, so two tick loops
    // never run together.
    cancelTimers();

    this.expireRunnable = this::clearOffer;
    this.tickRunnable = this::playGoSound;

    handler.postDelayed(expireRunnable, milisInFuture);
    // The first sound plays at once, and each tick then posts the next one 3 s later.
    handler.post(tickRunnable);
  }

  private void playGoSound() {
    ViaDriverApp.getAudioManager().playSound(SoundAction.SoundActionType.GO);

    if (expireRunnable != null) { // offer is still there
      handler.postDelayed(tickRunnable, 3000L);
    } else {
      tickRunnable = null; // offer expired -> stop the sound
    }
  }

  /**
   * Callbacks are removed, but the references are kept.
   */
  void cancelTimers() {
    if (expireRunnable != null) {
      handler.removeCallbacks(expireRunnable);
    }
    if (tickRunnable != null) {
      handler.removeCallbacks(tickRunnable);
    }
  }
}
