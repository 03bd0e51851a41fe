/*
 * Converts offers events into view actions for two slots, banner and interstitial. On an update it
 * takes the first offer of each display mode and compares it with that slot's current offer. An
 * equal offer is ignored. Otherwise replacement depends on null checks and type importance, and
 * may emit CLOSE for the old offer followed by LOAD for the new one. A stop event closes both
 * current offers. clearBanner and clearInterstitial forget a slot without emitting anything.
 */
package via.driver.offers.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.List;
import java.util.Objects;

import via.driver.model.driver.ShiftStatus;
import via.driver.model.offer.Offer;
import via.driver.model.offer.OfferDisplayMode;
import via.driver.model.offer.OfferType;
import via.driver.model.offer.OfferViewAction;
import via.driver.model.offer.OffersEvent;
import timber.log.Timber;

public class OffersViewModel extends ViewModel implements Observer<OffersEvent> {

    private MutableLiveData<OfferViewAction> viewActions = new MutableLiveData<>();
    private Offer currentBanner;
    private Offer currentInterstitial;

    private void closeBanner(Offer offer) {
        // setValue delivers synchronously and must be called on the main thread, as LiveData
        // requires.
        viewActions.setValue(new OfferViewAction(offer, OfferViewAction.Type.CLOSE, OfferDisplayMode.BANNER));
    }

    private void closeInterstitial(Offer offer) {
        viewActions.setValue(new OfferViewAction(offer, OfferViewAction.Type.CLOSE, OfferDisplayMode.INTERSTITIAL));
    }

    /**
     * Returns the first offer whose display mode matches, or null for a null list or when nothing
     * matches.
     */
    private Offer findOffer(List<Offer> offers, OfferDisplayMode displayMode) {
        if (offers != null) {
            for (Offer offer : offers) {
                if (offer.getDisplayMode().equals(displayMode)) {
                    return offer;
                }
            }
        }
        return null;
    }

    /**
     * Example: with current banner A and a new offer B of a less important type, A stays in place.
     * A null offer always replaces a non-null current offer, which empties the slot.
     */
    private boolean shouldReplaceBanner(Offer offer) {
        if (Objects.equals(offer, currentBanner)) {
            return false;
        }
        if (offer == null || currentBanner == null) {
            return true;
        }
        return offer.getOfferType().isMoreOrSameImportant(currentBanner.getOfferType());
    }

    private boolean shouldReplaceInterstitial(Offer offer) {
        if (Objects.equals(offer, currentInterstitial)) {
            return false;
        }
        if (offer == null || currentInterstitial == null) {
            return true;
        }
        return offer.getOfferType().isMoreOrSameImportant(currentInterstitial.getOfferType());
    }

    private void loadBanner(Offer offer) {
        viewActions.setValue(new OfferViewAction(offer, OfferViewAction.Type.LOAD, OfferDisplayMode.BANNER));
    }

    private void loadInterstitial(Offer offer) {
        viewActions.setValue(new OfferViewAction(offer, OfferViewAction.Type.LOAD, OfferDisplayMode.INTERSTITIAL));
    }

    /**
     * A non-FLEX current offer is always closed before replacement, and an incoming FLEX offer
     * also triggers a close. Replacing a FLEX current offer with a non-FLEX one loads without
     * closing. With no current offer and a FLEX offer, CLOSE is emitted with a null offer.
     */
    private boolean bannerNeedsClose(Offer offer) {
        return (currentBanner != null && currentBanner.getOfferType() != OfferType.FLEX) ||
                (offer != null && offer.getOfferType() == OfferType.FLEX);
    }

    private boolean interstitialNeedsClose(Offer offer) {
        return (currentInterstitial != null && currentInterstitial.getOfferType() != OfferType.FLEX) ||
                (offer != null && offer.getOfferType() == OfferType.FLEX);
    }

    private void showBanner(Offer offer) {
        if (shouldReplaceBanner(offer)) {
            if (bannerNeedsClose(offer)) {
                closeBanner(currentBanner);
            }
            if (offer != null) {
                loadBanner(offer);
            }
            // The slot is updated even when the offer is null, so the next update compares against
            // an empty slot.
            currentBanner = offer;
        }
    }

    private void showInterstitial(Offer offer) {
        if (shouldReplaceInterstitial(offer)) {
            if (interstitialNeedsClose(offer)) {
                closeInterstitial(currentInterstitial);
            }
            if (offer != null) {
                loadInterstitial(offer);
            }
            currentInterstitial = offer;
        }
    }

    public LiveData<OfferViewAction> getViewActions() {
        return viewActions;
    }

    public void clearBanner() {
        // Forgets the banner without emitting an action, so the same offer arriving later is
        // loaded again.
        currentBanner = null;
    }

    public void clearInterstitial() {
        currentInterstitial = null;
    }

    @Override
    public void onChanged(OffersEvent offersEvent) {
        Timber.d("onOffersUpdate: %s", offersEvent);
        // Only UPDATE and STOP emit actions. ERROR events leave both slots as they are.
        switch (offersEvent.getOffersEventType()) {
            case UPDATE:
                showBanner(findOffer(offersEvent.getOffers(), OfferDisplayMode.BANNER));
                showInterstitial(findOffer(offersEvent.getOffers(), OfferDisplayMode.INTERSTITIAL));
                break;
            case STOP:
                // The close actions carry the current offers, which may be null, and the slots
                // keep those offers.
                closeBanner(currentBanner);
                closeInterstitial(currentInterstitial);
        }
    }

    public void clearOffers(ShiftStatus status) {
        // Passing null empties each slot through the normal replacement path. A FLEX current offer
        // is therefore dropped without a CLOSE action, while a non-FLEX one is closed.
        showBanner(null);
        showInterstitial(null);
    }
}
