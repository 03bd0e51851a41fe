/*
 * State setters, updateState and the shift status stream all route into update(), which starts or
 * stops a self-reposting runnable. A start runs one fetch at once and then repeats it after
 * pollingDelay. Fetch results and stops pass through onOffersEvent, which may raise an alert for a
 * new interstitial offer before posting the event. register() attaches forever observers that only
 * dispose() removes.
 */
package via.driver.offers;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Objects;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.offer.Offer;
import via.driver.model.offer.OfferDisplayMode;
import via.driver.model.offer.OfferType;
import via.driver.model.offer.OffersEvent;
import via.driver.model.offer.OffersEventType;
import via.driver.network.BaseError;
import via.driver.network.response.config.features.WebOffers;
import via.driver.offers.data.OffersFetchCallback;
import via.driver.offers.data.OffersFetcher;
import timber.log.Timber;

/**
 * Polls offers on the main looper while web offers are enabled, the heartbeat service runs and
 * polling is not paused, and publishes update, error and stop events through getOffers().
 */
public class OffersManager {

    private MutableLiveData<OffersEvent> offersLiveData = new MutableLiveData<>();
    private boolean serviceRunning;
    private boolean driverActive;
    private boolean inShift;
    private boolean hasRiderTask;
    private boolean hasTerminalTask;
    private boolean polling = false;
    private boolean paused;
    private long pollingDelay;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fetches, then reschedules itself, so a single startUpdates yields a fetch every pollingDelay
     * ms until stopUpdates clears the handler.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            fetcher.fetch();
            handler.postDelayed(this, pollingDelay);
        }
    };

    private OffersFetcher fetcher;
    private Offer currentOffer;

    private Observer<ShiftStatus> shiftStatusObserver = this::onShiftStatusChanged;

    public OffersManager() {
        // Both fetch outcomes become events here, and an error event carries no offers.
        fetcher = new OffersFetcher(new OffersFetchCallback() {
            @Override
            public void onOffersLoaded(List<Offer> offers) {
                Timber.d("onGetOffersSuccess: %s", offers);
                onOffersEvent(new OffersEvent(OffersEventType.UPDATE, offers));
            }

            @Override
            public void onOffersError(BaseError error) {
                Timber.e("onGetOffersError: %s", error);
                onOffersEvent(new OffersEvent(OffersEventType.ERROR, null));
            }
        });
    }

    private void notifyIfNewOffer(List<Offer> offers) {
        // The city config flag gates this step. Comparing with currentOffer means the same
        // interstitial arriving on every poll alerts only once. ERROR and STOP events carry null
        // offers, so they find no interstitial and reset the popup if one was being tracked.
        if (ViaDriverApp.getConfigManager().getCityConfig().features.webOffers.showWebOfferPushNotification) {
            Offer interstitialOffer = findInterstitial(offers);
            if (!Objects.equals(currentOffer, interstitialOffer)) {
                Timber.d("new notifiable offer = %s", interstitialOffer);
                ViaDriverApp.getSensorManager().dismissPopup();
                if (interstitialOffer != null) {
                    ViaDriverApp.getSensorManager().showGoAlert(interstitialOffer.getNotificationText());
                } else {
                    ViaDriverApp.getSensorManager().resetPopup();
                }
                currentOffer = interstitialOffer;
            }
        }
    }

    /**
     * Returns the first interstitial offer whose type is not NONE, or null for a null list or when
     * nothing matches.
     */
    private Offer findInterstitial(List<Offer> offers) {
        if (offers != null) {
            for (Offer offer : offers) {
                if (offer.getDisplayMode() == OfferDisplayMode.INTERSTITIAL && offer.getOfferType() != OfferType.NONE) {
                    return offer;
                }
            }
        }
        return null;
    }

    private boolean shouldPoll() {
        return CityFeatureToggles.isWebOffersEnabled() && serviceRunning && !paused;
    }

    private void onShiftStatusChanged(ShiftStatus status) {
        // Any shift status other than DELAYED forces polling to stop, whatever the other flags
        // are.
        if (status == ShiftStatus.DELAYED) {
            return;
        }
        update(false, true);
    }

    private void onOffersEvent(OffersEvent event) {
        Timber.d("onOffersUpdate: event = %s", event);
        notifyIfNewOffer(event.getOffers());
        // postValue hands the event to the main thread. If several events are posted before it
        // runs, observers see only the latest.
        offersLiveData.postValue(event);
    }

    private void refresh(boolean forceRestart) {
        update(forceRestart, false);
    }

    private void update(boolean forceRestart, boolean forceStop) {
        // forceStop overrides every other condition. A forced restart stops first because
        // startUpdates does nothing while polling is already true.
        boolean shouldPoll = !forceStop && shouldPoll();
        if (shouldPoll) {
            if (forceRestart) {
                Timber.d("refreshUpdates::forceRestart");
                stopUpdates();
            }
            startUpdates();
        } else {
            stopUpdates();
        }
    }

    private synchronized void startUpdates() {
        if (!polling) {
            Timber.d("Start updates");
            WebOffers webOffersConfig = ViaDriverApp.getConfigManager().getCityConfig().features.webOffers;
            // The config frequency is multiplied into milliseconds, so for example 30 gives a
            // delay of 30000 ms.
            long pollingFrequency = inShift ? webOffersConfig.pollingFrequencyInShift : webOffersConfig.pollingFrequencyPreShift;
            pollingDelay = pollingFrequency * 1000L;
            // The first fetch runs as soon as the main looper reaches it, without waiting a full
            // delay.
            handler.post(pollRunnable);
            polling = true;
        }
    }

    private synchronized void stopUpdates() {
        if (polling) {
            Timber.d("Stop updates");
            // The STOP event is sent before the callbacks are cleared, so subscribers learn that
            // offers are no longer being refreshed.
            onOffersEvent(new OffersEvent(OffersEventType.STOP, null));
            pollingDelay = 0;
            // A null token removes every pending callback and message on this handler, including
            // the queued poll.
            handler.removeCallbacksAndMessages(null);
            polling = false;
        }
    }

    private final Observer<OffersEvent> offersObserver = this::onOffersEvent;

    /**
     * Detaches both forever observers, drops pending polls and releases the runnable and fetcher
     * references.
     */
    public void dispose() {
        ViaDriverApp.getSyncManager().getOffers().removeObserver(offersObserver);
        ViaDriverApp.getRouteManager().getShiftStatus().removeObserver(shiftStatusObserver);

        handler.removeCallbacksAndMessages(null);
        pollRunnable = null;
        fetcher = null;
    }

    public LiveData<OffersEvent> getOffers() {
        return offersLiveData;
    }

    public void register() {
        // Observers are attached only when push messaging is available. Otherwise sync pushes and
        // shift status changes never reach this manager.
        if (CityFeatureToggles.isPushMessagingAvailable()) {
            ViaDriverApp.getSyncManager().getOffers().observeForever(offersObserver);
            ViaDriverApp.getRouteManager().getShiftStatus().observeForever(shiftStatusObserver);
        }
    }

    // A change of the shift state restarts polling, since the polling frequency depends on it
    public void updateState(boolean activeDriver, boolean inShift, boolean paused) {
        // A change of the active or paused flag refreshes without a restart. For example, pausing
        // makes shouldPoll false, so update stops polling.
        boolean stateChanged = this.driverActive != activeDriver || this.paused != paused;
        boolean requireForceRestart = this.inShift != inShift;

        // The fields are stored before refresh so that shouldPoll and startUpdates read the new
        // values.
        this.driverActive = activeDriver;
        this.inShift = inShift;
        this.paused = paused;
        if (stateChanged || requireForceRestart) {
            refresh(requireForceRestart);
        }
    }

    public void setHasTerminalTask(boolean hasTerminalTask) {
        // Refresh runs only on an actual change, so setting the same value again does nothing.
        if (this.hasTerminalTask != hasTerminalTask) {
            this.hasTerminalTask = hasTerminalTask;
            refresh(false);
        }
    }

    public void setHasRiderTask(boolean hasRiderTask) {
        if (this.hasRiderTask != hasRiderTask) {
            this.hasRiderTask = hasRiderTask;
            refresh(false);
        }
    }

    public void setServiceRunning(boolean serviceRunning) {
        // The service flag is an input of shouldPoll. Turning it off stops polling, and turning it
        // on starts polling when the toggle is on and polling is not paused.
        if (this.serviceRunning != serviceRunning) {
            this.serviceRunning = serviceRunning;
            refresh(false);
        }
    }
}
