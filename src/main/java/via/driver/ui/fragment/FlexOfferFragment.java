/*
 * Shows one ride offer as a fragment with a countdown, accept, decline and dismiss buttons, and
 * marks its pickup on the host map. setupViews reads the offer and timing from the arguments,
 * fills the binding and starts either an animated progress bar or a plain CountDownTimer; either
 * one ends in onOfferTimeout. Accept and decline lock the buttons and hand the offer id to the
 * host's OfferDialogListener. The host then reports back through onAcceptSucceeded,
 * onDeclineSucceeded, onOfferActionFailed or onOfferCancelled. The offerClosed and offerResponded
 * flags gate these callbacks, and scheduleHide owns the single delayed close.
 */
package via.driver.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.databinding.BaseObservable;
import androidx.fragment.app.Fragment;

import via.driver.binding.FlexOfferFragmentBinding;
import via.driver.bus.event.BusEvent;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.ResourceUtils;
import via.driver.location.StringUtils;
import via.driver.model.location.Locality;
import via.driver.network.response.offer.FetchOfferResponse;
import via.driver.prefs.FeatureConfig;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.lifecycle.ScreenCallbacks;
import via.driver.ui.map.MapCallbacks;
import via.driver.ui.widget.animation.AnimatorListenerDispatcher;
import via.viavan.driver.R;
import timber.log.Timber;

/**
 * This Fragment class represents a Flex offer that can be displayed as a dialog/fragment.
 */
public class FlexOfferFragment extends BaseFragment<FlexOfferFragmentBinding> implements ScreenCallbacks {

    /**
     * Created only by startProgressBar; once set, a second call to startProgressBar is treated as
     * a timeout instead of starting another bar.
     */
    private ObjectAnimator progressAnimator;
    private CountDownTimer countdownTimer;
    /**
     * Both handlers are built with the no-argument constructor, so they post to the looper of the
     * thread that creates the fragment.
     */
    private Handler mainHandler = new Handler();
    private Handler expiryHandler = new Handler();
    /**
     * The runnable now posted on expiryHandler; kept so it can be removed before a new one is
     * posted or when the offer is answered.
     */
    private Runnable pendingExpiry;
    /**
     * The one hide runnable queued on mainHandler; scheduleHide removes it before posting a new
     * one, so only the latest delay counts.
     */
    private Runnable pendingHide;
    /**
     * True while an accept or decline request is pending; onOfferTimeout does nothing while it is
     * set, and onOfferActionFailed clears it.
     */
    private boolean offerClosed;
    /**
     * Set by scheduleHide and onAcceptSucceeded; once true, closeOfferWithDelay and the cancel
     * path return early, and canClose reports true.
     */
    private boolean offerResponded;

    private FetchOfferResponse offer;
    /**
     * Lets onProgressUpdate swap the progress drawable once per fragment instead of on every
     * frame.
     */
    private boolean rejectStylePending = true;
    private OfferDialogListener listener;
    private OfferBindingState offerTexts;

    /**
     * The three argument keys are read back in setupViews; the duration is multiplied by 1000
     * there, like the expiration gap.
     */
    public static Fragment newInstance(FetchOfferResponse offer, double currentServerTs, double duration) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("FLEX_OFFER_DATA", offer);
        arguments.putDouble("FLEX_CURRENT_SERVER_TS", currentServerTs);
        arguments.putDouble("FLEX_DURATION", duration);
        Fragment fragment = new FlexOfferFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Disables accept, decline and rating together so a second tap can't send another request
     * while one is pending.
     */
    private void lockOfferButtons() {
        // The animator keeps running, so any end callback that reaches onOfferTimeout while a
        // request is pending finds offerClosed true and does nothing.
        offerClosed = true;

        binding.setOfferSelected(false);
        binding.secondaryButton.setEnabled(false);

        binding.setRatingEnabled(false);
        binding.primaryButton.setEnabled(false);
    }

    /**
     * Builds a new builder on each call, holding the offer id as a string and the analytics offer
     * type; offer must already be set.
     */
    private AnalyticsEvent.AnalyticsParamsBuilder buildAnalyticsParams() {
        AnalyticsEvent.AnalyticsParamsBuilder paramsBuilder = new AnalyticsEvent.AnalyticsParamsBuilder();
        paramsBuilder.put(R.string.a_key_offer_id, String.valueOf(offer.getRideOfferId()));
        paramsBuilder.putInt(R.string.a_key_offer_type, offer.getOfferTypeForAnalytics());
        return paramsBuilder;
    }

    /**
     * Assumes the host activity is a MapActivity; any other host makes the cast throw.
     */
    private MapCallbacks getMapController() {
        return ((MapActivity) getHostActivity()).getMapFragment();
    }

    /**
     * Countdown clock for timeout
     */
    private void startCountdown(long duration) {
        // Used where isDeviceSupported is false, so the offer still times out without the animated
        // bar.
        binding.setOfferSelected(true);

        // Ticks are ignored. This path only fires the timeout once the given time has passed.
        countdownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                onOfferTimeout();
            }
        };
        countdownTimer.start();
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void setupViews() {
        // offerResponded is reset here so a freshly set up view starts out able to time out and
        // close.
        super.setupViews();
        offerResponded = false;
        long duration = 0;
        long timeToWait;
        double currentServerTs = 0;
        if (getArguments() != null) {
            offer = (FetchOfferResponse) getArguments().getSerializable("FLEX_OFFER_DATA");
            currentServerTs = getArguments().getDouble("FLEX_CURRENT_SERVER_TS");
            duration = (long) (getArguments().getDouble("FLEX_DURATION") * 1000);
        }
        offerTexts = new OfferBindingState();
        // With no offer argument, only the shared status text, spinner colours and click listeners
        // below are set up.
        if (offer != null) {
            offerTexts.setPickupAddress(offer.getPickupAddress());
            binding.setOfferState(offerTexts);
            // whole seconds left until the offer expires, in milliseconds
            timeToWait = (long) (offer.getExpirationTimestamp() - currentServerTs) * 1000L;
            // Example: expiration 1000.7 and server time 970.2 give 30.5, truncated to 30, so
            // timeToWait is 30000 ms.
            if (FeatureConfig.getInstance().isDeviceSupported()) {
                startProgressBar(timeToWait, duration);
            } else {
                startCountdown(timeToWait);
            }

            binding.setShowingDetails(offer.isFlexOffer());
            binding.setExpanded(offer.isBlueOffer());

            Double pickupTs;
            if (ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_flex_offer_pickup_eta)
                    && (pickupTs = offer.getPickupEtaTs()) != null) {
                // Uses the offer's own server time, not the argument. Example: 150 seconds ahead
                // gives 2 minutes; 30 seconds gives 0, which the next lines raise to 1. A server
                // time of 0 also ends up as 1.
                long eta = (offer.getCurrentServerTs() == 0 ? 0 : (long) (pickupTs - offer.getCurrentServerTs()));
                eta /= 60;
                eta = eta == 0 ? 1 : eta;
                binding.setSubtitle(getString(R.string.flex_offer_dialog_text_offer_eta, String.valueOf(eta)));
            } else {
                binding.setSubtitle("");
            }

            boolean hasOffer = ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_flex_offer_long_ride) && offer.isLongRide();
            binding.setHasOffer(hasOffer);
            binding.setCount(offer.getMinutesToDropoff());

            Double tripDuration = offer.getTripDuration();
            if (tripDuration != null) {
                // Divided by 60 and truncated, so 1500 becomes 25; a missing duration shows 0.
                binding.setPosition((int) (tripDuration / 60));
            } else {
                binding.setPosition(0);
            }

            binding.pickupText.setText(offer.getOfferTitle());
            binding.statusText.setText(offer.getPrincipleRate());
            binding.hintText.setText(offer.getPrincipleRateEndTime());
            if (offer.getSecondaryRate() == null) {
                binding.actionText.setVisibility(View.GONE);
            } else {
                binding.actionText.setText(offer.getSecondaryRate());
            }

            if (offer.getRideInfo() == null) {
                binding.footerText.setVisibility(View.GONE);
            } else {
                binding.footerText.setText(offer.getRideInfo());
            }

            Double zoneMultiplier = offer.getZoneMultiplier();
            // A multiplier of exactly 1 or none hides the rocket icon and price, and the title
            // gets no prefix.
            boolean displayMultiplier = zoneMultiplier != null && zoneMultiplier > 1;
            binding.setActionEnabled(displayMultiplier);
            String prefix = "";
            if (displayMultiplier) {
                binding.iconImage.setImageResource(R.drawable.rocket_icon_bg);
                String multiplierText = StringUtils.formatDecimal(zoneMultiplier);
                binding.priceText.setText(multiplierText);
                binding.dropoffText.setText(getString(R.string.flex_offer_dialog_multiplier_applied, multiplierText));
                // The prefix is the formatted multiplier followed by "x " and is placed into the
                // ride-class title string below.
                prefix = String.format("%1$sx ", multiplierText);
            }
            int res;
            switch (offer.getRideClass()) {
                case EXPRESS:
                    res = R.string.flex_offer_dialog_text_new_express_ride;
                    break;
                case PRIVATE:
                    res = R.string.flex_offer_dialog_text_new_private_ride;
                    break;
                default:
                    res = R.string.flex_offer_dialog_text_new_ride;
                    break;
            }
            offerTexts.setDialogText(getString(res, prefix));
            binding.iconImage.setVisibility(displayMultiplier ? View.VISIBLE : View.INVISIBLE);
            binding.priceText.setVisibility(displayMultiplier ? View.VISIBLE : View.INVISIBLE);
            String rideTitle = offer.getGuaranteedFare();
            // Without a guaranteed fare the timer flag and rating text are left as they are.
            if (rideTitle != null) {
                binding.setTimerVisible(true);
                binding.ratingText.setText(rideTitle);
            }

            int finalRes;
            // Only express and private rides restyle the bar and accept button; other classes keep
            // the layout's defaults and get the generic accept text.
            switch (offer.getRideClass()) {
                case EXPRESS:
                    binding.progressBarRating.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.progress_bar_flex_express_ride_horizontal));
                    finalRes = R.string.key_flex_offer_dialog_button_accept_express;
                    binding.primaryButton.setBackground(ResourceUtils.getDrawable(R.drawable.selector_button_express_offer));
                    break;
                case PRIVATE:
                    binding.progressBarRating.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.progress_bar_flex_private_ride_horizontal));
                    finalRes = R.string.key_flex_offer_dialog_button_accept_private;
                    binding.primaryButton.setBackground(ResourceUtils.getDrawable(R.drawable.selector_button_purple_offer));
                    break;
                default:
                    finalRes = R.string.key_flex_offer_dialog_button_accept;
            }
            binding.setMessage(ViaAppContext.getAppSettings().getConfigString(finalRes));
            binding.setTitle(ViaAppContext.getAppSettings().getConfigString(R.string.key_flex_offer_dialog_text_offer_accepted));

            AnalyticsTracker.getInstance().track(R.string.a_event_offer_displayed_in_foreground, buildAnalyticsParams());
        }
        // Runs even without an offer, so the rating control and button listeners are always set
        // up.
        binding.setRatingEnabled(true);
        binding.statusText.setText(ViaAppContext.getAppSettings().getConfigString(R.string.key_flex_offer_dialog_text_accepting_offer));
        binding.progressBarOffer.getIndeterminateDrawable().setColorFilter(ResourceUtils.getColor(R.color.gray51), PorterDuff.Mode.MULTIPLY);
        binding.progressBarScan.getIndeterminateDrawable().setColorFilter(ResourceUtils.getColor(R.color.white), PorterDuff.Mode.MULTIPLY);

        binding.primaryButton.setOnClickListener(this::onAcceptClicked);
        binding.closeIcon.setOnClickListener(this::onDismissClicked);
        binding.secondaryButton.setOnClickListener(this::onDeclineClicked);
    }

    /**
     * Switches the progress bar to the reject style once less than half of the starting progress is left
     */
    private void onProgressUpdate(int startProgress, ValueAnimator animation) {
        // startProgress is rangeMax, the value the animator starts from. Example: with rangeMax
        // 10000 the drawable changes once progress falls below 5000.
        int progress = (int) animation.getAnimatedValue();
        double procentOfPastTime = ((double) progress) / startProgress;
        if (rejectStylePending && procentOfPastTime < 0.5) {
            binding.progressBarRating.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.progress_bar_flex_reject_horizontal_alt));
            rejectStylePending = false;
        }
    }

    public void onOfferTimeout() {
        // Skipped while a request is pending, so an animator or timer ending mid-request doesn't
        // close the offer.
        if (!offerClosed) {
            binding.setLoadingOffers(true);
            binding.setOfferSelected(false);
            binding.priceText.setVisibility(View.INVISIBLE);
            binding.iconImage.setVisibility(View.VISIBLE);
            closeOfferWithDelay();
            clearMapOverlay();
        }
    }

    public void startProgressBar(long timeToWait, long duration) {
        Timber.d("Offer ProgressBar Init :: timeToWait = %s, duration = %s", timeToWait, duration);
        // A negative or zero wait closes the offer at once. A call after the bar already exists is
        // also treated as a timeout rather than starting a second animator.
        if (progressAnimator != null || timeToWait <= 0) {
            onOfferTimeout();
            return;
        }
        binding.setOfferSelected(true);
        // Long waits defer the bar. Example: timeToWait 45000 posts the expiry after 25000 ms, and
        // onExpiryTimeout then starts a full 20-second bar.
        if (20000L < timeToWait) {
            scheduleExpiry(timeToWait);
        } else {
            binding.progressBarRating.setVisibility(View.VISIBLE);

            // Sets the starting fill to the share of the full duration still left. Example: 15000
            // ms left of 30000 gives 5000 of 10000, half full, draining linearly to 0 in 15
            // seconds.
            int rangeMax = (int) (10000L * timeToWait / duration);
            binding.progressBarRating.setMax(10000);
            progressAnimator = ObjectAnimator.ofInt(binding.progressBarRating, "progress", rangeMax, 0);
            progressAnimator.setDuration(timeToWait);
            // The end callback runs onOfferTimeout; the cancel paths remove listeners first so
            // stopping the bar doesn't trigger it.
            progressAnimator.addListener(new AnimatorListenerDispatcher(null, this::onOfferTimeout, null, null));
            progressAnimator.addUpdateListener(animation -> this.onProgressUpdate(rangeMax, animation));
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.start();
        }
    }

    public void onOfferCancelled() {
        // When the fragment isn't resumed, the view isn't updated; a bus event is posted and the
        // host is asked about the dialog by class name instead.
        if (!isResumed()) {
            ViaAppContext.getAppAdapter().post(new BusEvent());
            if (getHostActivity() != null) {
                getHostActivity().containsDialog(getClass().getName());
            }
            return;
        }
        binding.setOfferSelected(false);
        binding.setScanEnabled(false);
        binding.setProgressVisible(false);
        // Since the two flags were just cleared, this branch is taken whenever checkedAll isn't
        // set.
        if (!binding.getProgressVisible() && !binding.getScanEnabled() && !binding.getCheckedAll()) {
            // An offer already answered or already hiding isn't shown as cancelled again.
            if (offerResponded) {
                return;
            }
            binding.priceText.setVisibility(View.INVISIBLE);
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.setOffersLoading(false);
            //close the offer after 5 sec on cancel
            scheduleHide(5000L);
            binding.setClosing(true);

            // Listeners are removed before cancel so the end callback doesn't run onOfferTimeout
            // after the cancel UI is shown.
            if (progressAnimator != null) {
                progressAnimator.removeAllListeners();
                progressAnimator.cancel();
            }
            binding.setRatingEnabled(false);
            binding.primaryButton.setEnabled(false);
        } else {
            Timber.d("Ignore cancel offer event");
        }
    }

    private void onExpiryTimeout() {
        // Both values equal, so the bar starts full and runs for the last 20 seconds.
        startProgressBar(20000L, 20000L);
        pendingExpiry = null;
    }

    /**
     * Starts the progress bar 20 seconds before the offer expires
     */
    private void scheduleExpiry(long timeToWait) {
        if (pendingExpiry != null) {
            expiryHandler.removeCallbacks(pendingExpiry);
        }
        pendingExpiry = this::onExpiryTimeout;
        // Only reached when timeToWait exceeds 20000, so the delay is always positive.
        expiryHandler.postDelayed(pendingExpiry, timeToWait - 20000L);
    }

    private void cancelExpiry() {
        if (pendingExpiry != null) {
            expiryHandler.removeCallbacks(pendingExpiry);
        }
    }

    public void onAcceptSucceeded() {
        // Set before the lifecycle check, so even an accept reported in the background stops later
        // timeout and cancel closes.
        offerResponded = true;
        if (!isResumed()) {
            ViaAppContext.getAppAdapter().post(new BusEvent());
            if (getHostActivity() != null) {
                getHostActivity().containsDialog(getClass().getName());
            }
            return;
        }
        binding.setProgressVisible(false);
        binding.setOfferSelected(false);
        binding.setScanEnabled(true);
        binding.statusText.setText(ViaAppContext.getAppSettings().getConfigString(R.string.key_flex_offer_dialog_text_offer_accepted));
        binding.secondaryButton.setEnabled(false);
        binding.setRatingEnabled(false);
        binding.primaryButton.setEnabled(false);
        // Shows the accepted state for one second before the fragment is removed.
        scheduleHide(1000L);
    }

    private void showPickupOnMap() {
        // Skipped when checkedAll is set. It runs through view.post from onViewCreated, so
        // offerContainer has its laid-out height when passed to the map.
        if (getMapController() != null && !binding.getCheckedAll()) {
            Locality pickup = offer.getPickupLocation();
            getMapController().onMarkerSelected(pickup.getLatLng(), binding.offerContainer.getHeight());
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAttach(Context context) {
        super.onAttach(context);
        attachListener(context);
    }

    /**
     * The host must implement OfferDialogListener; any other host fails at attach instead of later
     * on a button tap.
     */
    protected void attachListener(Context context) {
        try {
            this.listener = (OfferDialogListener) context;
        } catch (ClassCastException ex) {
            throw new IllegalAccessError("Context Must implement OfferDialogListener");
        }
    }

    public void onOfferActionFailed() {
        if (getHostActivity() != null) {
            getHostActivity().getFragmentNavigator().dismissProgressDialog();
        }
        binding.setOfferSelected(true);
        binding.setProgressVisible(false);
        binding.setOffersLoading(false);
        // Clearing offerClosed lets the timeout run again after a failed request.
        offerClosed = false;
        if (binding.getStatus()) {
            return;
        }

        // If the bar finished while the request was pending, its ending was ignored by
        // onOfferTimeout, so the timeout is applied now.
        if (progressAnimator != null && !progressAnimator.isRunning()) {
            onOfferTimeout();
        }
        binding.secondaryButton.setEnabled(true);
        if (!binding.getCheckedAll()) {
            // Falls back to a generic text with the city's short brand name when the offer has no
            // summary.
            String message = offer.getOfferSummary();
            if (StringUtils.isBlank(message)) {
                message = getString(R.string.flex_offer_dialog_text_new_via_ride,
                        ViaDriverApp.getConfigManager().getCityConfig().strings.templates.brandNameShort);
            }
            offerTexts.setDialogText(message);
            binding.setRatingEnabled(true);
            binding.primaryButton.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the map state once the offer's view is gone, whatever path closed it.
        clearMapOverlay();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(this::showPickupOnMap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flex_offer;
    }

    public void onDeclineSucceeded() {
        binding.setOfferSelected(false);
        binding.setSelectionEnabled(true);
        // Decline success hides after one second, the same as accept.
        scheduleHide(1000L);
    }

    @Override
    public boolean canClose() {
        // True while a request is in progress, after acceptance, after any scheduled hide, or when
        // checkedAll is set.
        return binding.getProgressVisible() || binding.getScanEnabled() || offerResponded || binding.getCheckedAll();
    }

    public void closeOfferWithDelay() {
        // An offer already answered or hiding keeps its own close timing.
        if (offerResponded) {
            return;
        }
        if (!isResumed()) {
            ViaAppContext.getAppAdapter().post(new BusEvent());
            if (getHostActivity() != null) {
                getHostActivity().containsDialog(getClass().getName());
            }
            return;
        }
        binding.setOfferSelected(false);
        binding.setScanEnabled(false);
        binding.setProgressVisible(false);

        binding.priceText.setVisibility(View.INVISIBLE);
        binding.iconImage.setVisibility(View.VISIBLE);
        //close the offer after 5 sec
        scheduleHide(5000L);
        Timber.d("closeOfferWithDelay hide progressBarReject");
        binding.secondaryButton.setEnabled(false);
    }

    /**
     * Stops every delayed path, namely the bar, the pending hide, the expiry and the countdown, so
     * none of them touch the binding later. It also dismisses any progress dialog.
     */
    public void releaseResources() {
        if (getHostActivity() != null) {
            getHostActivity().getFragmentNavigator().dismissProgressDialog();
        }
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (pendingHide != null) {
            mainHandler.removeCallbacks(pendingHide);
        }
        cancelExpiry();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void onAcceptClicked(View view) {
        acceptOffer();
    }

    private void acceptOffer() {
        lockOfferButtons();
        binding.setProgressVisible(true);
        binding.primaryButton.setText(ViaAppContext.getAppSettings().getConfigString(R.string.key_flex_offer_dialog_text_accepting_offer));
        // Stops a deferred bar from starting while the accept request is pending.
        cancelExpiry();
        AnalyticsTracker.getInstance().track(R.string.a_event_flex_offer_accept_button_tapped, buildAnalyticsParams());
        listener.onOfferAccepted(offer.getRideOfferId());
    }

    private void onDismissClicked(View view) {
        // A zero delay still goes through scheduleHide, so the offer is marked responded and any
        // earlier pending hide is replaced.
        scheduleHide(0);
    }

    private void onDeclineClicked(View view) {
        declineOffer();
    }

    private void declineOffer() {
        lockOfferButtons();
        binding.setOffersLoading(true);
        binding.iconImage.setVisibility(View.INVISIBLE);
        binding.priceText.setVisibility(View.INVISIBLE);
        cancelExpiry();
        // When checkedAll is set, declining closes the fragment directly and never notifies the
        // listener.
        boolean previewMode = binding.getCheckedAll();

        if (!previewMode) {
            listener.onOfferDeclined(offer.getRideOfferId());
        } else {
            closeFragment();
        }
    }

    private void notifyListenerClosed() {
        // Called from the exit animator set up in onCreateAnimator, so the host hears of the close
        // through that animator's listener.
        listener.onOfferClosed();
    }

    private void hideOfferUi() {
        // Runs from mainHandler after the chosen delay; the field is cleared afterwards so
        // releaseResources finds nothing left to remove.
        clearMapOverlay();
        closeFragment();
        pendingHide = null;
    }

    private void scheduleHide(long delay) {
        // Marking the offer responded here blocks later timeout and cancel paths from scheduling a
        // second, different delay.
        offerResponded = true;
        binding.setOfferSelected(false);
        if (getHostActivity() != null) {
            getHostActivity().getFragmentNavigator().dismissProgressDialog();
        }
        if (pendingHide != null) {
            mainHandler.removeCallbacks(pendingHide);
        }
        pendingHide = this::hideOfferUi;
        mainHandler.postDelayed(pendingHide, delay);
    }

    private void clearMapOverlay() {
        MapActivity mapActivity = (MapActivity) getHostActivity();
        if (mapActivity != null) {
            // Passes the long-ride flag computed in setupViews to the map controller.
            getMapController().onLocationEnabled(binding.getHasOffer());
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending hide and expiry and stops the bar and the countdown, so nothing of this
        // screen runs after it is destroyed.
        releaseResources();
        MapActivity mapActivity = (MapActivity) getHostActivity();
        if (mapActivity != null) {
            // Runs after releaseResources, so no delayed callback can act on the screen once
            // navigation mode is cleared.
            mapActivity.clearNavigationMode();
        }
        super.onDestroy();
    }

    private void closeFragment() {
        // Popping the back stack is only done while resumed; otherwise the same bus event and host
        // check as the other lifecycle guards are used.
        if (!isResumed()) {
            ViaAppContext.getAppAdapter().post(new BusEvent());
            if (getHostActivity() != null) {
                getHostActivity().containsDialog(getClass().getName());
            }
        } else if (getHostActivity() != null) {
            getHostActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On M and later the listener is attached from onAttach(Context), so this check keeps it
        // from being attached twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachListener(activity);
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int animResId) {
        Animator animator = null;
        // Only the two slide animations are inflated; any other resource returns null.
        if (animResId == R.animator.slide_in_from_bottom) {
            animator = AnimatorInflater.loadAnimator(getActivity(), animResId);
        } else if (animResId == R.animator.slide_out_to_bottom) {
            animator = AnimatorInflater.loadAnimator(getActivity(), animResId);
            // Only the exit slide-out gets the listener that reports the close to the host.
            if (animator != null && !enter) {
                animator.addListener(new AnimatorListenerDispatcher(this::notifyListenerClosed));
            }
        }
        return animator;
    }

    /**
     * Implemented by the host activity; each method receives the offer id or a close signal from
     * this fragment's buttons and animations.
     */
    public interface OfferDialogListener {

        void onOfferAccepted(Long rideOfferId);

        void onOfferClosed();

        void onOfferDeclined(Long rideOfferId);
    }

    /**
     * Holds the two texts the layout binds to; the setters notify the binding with fixed property
     * ids so the views refresh.
     */
    public class OfferBindingState extends BaseObservable {
        private String dialogText;

        private String pickupAddress;

        public String getDialogText() {
            // Blank or whitespace-only text is reported as null, so the layout treats it the same
            // as no text.
            return StringUtils.isBlank(dialogText) ? null : dialogText;
        }

        public void setDialogText(String dialogText) {
            this.dialogText = dialogText;
            notifyPropertyChanged(196);
        }

        public String getPickupAddress() {
            return StringUtils.isBlank(pickupAddress) ? null : pickupAddress;
        }

        public void setPickupAddress(String pickupAddress) {
            this.pickupAddress = pickupAddress;
            notifyPropertyChanged(205);
        }
    }
}
