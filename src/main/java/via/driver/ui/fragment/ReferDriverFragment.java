/*
 * Shows a horizontally scrolling carousel with one card per car from the app settings' refer info,
 * cross-fading the centred card's price into its neighbour's as the user scrolls, and adds terms,
 * tracking-link and share controls. setupCarousel puts a spacer card at each end around the car
 * cards. A global layout listener records each car card's centre into cardCenters, and every
 * scroll, snap and auto-scroll step indexes that list together with selectedIndex. Auto-scroll
 * starts 3 s after resetAnimation, animates scrollX to the neighbouring card over 1 s, and bounces
 * at the ends. Touching the carousel stops it, and lifting the finger restarts the delay and snaps
 * to the nearest card.
 */
package via.driver.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.apache.commons.lang3.math.NumberUtils;

import via.driver.binding.SlidingPanelBinding;
import via.driver.general.ViaAppContext;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.LocaleHelper;
import via.driver.location.StringUtils;
import via.driver.intent.Navigator;
import via.driver.model.refer.ReferInfo;
import via.driver.model.van.CarouselVanInfo;
import via.driver.network.BaseError;
import via.driver.ui.activity.WebViewActivity;
import via.driver.ui.driverflow.PromoCodePresenter;
import via.driver.ui.view.ReferCarItemView;
import via.driver.ui.widget.animation.AnimatorListenerDispatcher;
import via.viavan.driver.R;
import timber.log.Timber;

public class ReferDriverFragment extends BaseVMFragment<SlidingPanelBinding, PromoCodePresenter> implements PromoCodePresenter.PromoCodeView {

    /**
     * Argument flag read in setupViews; when true the share flow starts as soon as the views are
     * set up.
     */
    public static final String KEY_SHOULD_INITIATE_SHARE = "KEY_SHOULD_INITIATE_SHARE";
    private static final String KEY_SOURCE = "KEY_SOURCE";

    private ReferInfo referInfo;
    /**
     * Content x of each car card's centre, filled on every layout pass, so cardCenters.get(i)
     * pairs with referInfo.getCars().get(i) and with layout child i + 1.
     */
    private ArrayList<Integer> cardCenters = new ArrayList<>();
    private ObjectAnimator scrollAnimator;
    /**
     * Two handlers keep the snap posts apart from the auto-scroll posts, so stopAutoScroll
     * clearing animationHandler leaves a pending snap in place.
     */
    private Handler scrollHandler = new Handler();
    private Handler animationHandler = new Handler();
    private Runnable autoScrollRunnable = () -> runAutoScroll();
    /**
     * Kept as fields so the same listener instances can be removed in onDestroyView.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener cardCentersListener = this::recordCardCenters;
    private final ViewTreeObserver.OnScrollChangedListener carouselScrollListener = this::updateCarouselPrices;

    /**
     * Viewport centre from the previous scroll callback, compared with the current one to tell the
     * scroll direction.
     */
    private int lastScrollX;
    /**
     * Index into the car list of the card whose price titleText shows; findNearestCards measures
     * from it and updateCarouselPrices moves it.
     */
    private int selectedIndex;
    /**
     * Half the screen width in pixels; adding it to getScrollX gives the content x under the
     * screen centre, e.g. 1080 wide gives 540.
     */
    private int centerOffset;
    private boolean autoScrollEnabled = true;
    /**
     * Auto-scroll step, +1 or -1; runAutoScroll flips it at either end so the carousel bounces.
     */
    private int scrollDirection = 1;

    @Override
    protected Integer getToolbarId() {
        return R.string.a_val_screen_drd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        viewModel = new PromoCodePresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Only the two slide animators are inflated; every other transition gets null, leaving the
        // default behaviour.
        if ((nextAnim == R.animator.slide_in_from_bottom) || (nextAnim == R.animator.slide_out_to_bottom)) {
            return AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the running animation and drops any queued auto-scroll step while the screen is
        // hidden.
        stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Snaps to the nearest card (a no-op before the first layout has filled cardCenters) and
        // restarts the 3 s auto-scroll delay.
        scheduleScrollToNearest();
        resetAnimation();
    }

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView while binding still points at the views.
        binding.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(cardCentersListener);
        binding.scrollView.getViewTreeObserver().removeOnScrollChangedListener(carouselScrollListener);
        super.onDestroyView();
    }

    @Override
    protected void inflateBinding(LayoutInflater inflater) {
        super.inflateBinding(inflater);
    }

    @Override
    protected void preInflate(@Nullable Bundle savedInstanceState) {
        super.preInflate(savedInstanceState);
        referInfo = ViaAppContext.getAppSettings().getReferInfo();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        binding.leftIcon.setOnClickListener(this::onBackClicked);
        // The carousel, its controls and the analytics event are set up only when there is at
        // least one car; otherwise the sliding state is switched off and nothing else is wired.
        if (referInfo != null && referInfo.getCars() != null && !referInfo.getCars().isEmpty()) {
            binding.setSliding(true);
            setupTermsButton();
            setupTrackingLink();
            setupShareButton();
            setupCarouselTouch();
            setupCarousel();

            // Track opened event
            if (getArguments() != null) {
                boolean initiateShare = getArguments().getBoolean(KEY_SHOULD_INITIATE_SHARE);
                trackFragmentOpened(initiateShare, getArguments().getString(KEY_SOURCE));
                // Runs the same click handler as a tap, which is onShareClicked because
                // setupShareButton already ran above.
                if (initiateShare) binding.backButton.callOnClick();
            }
        } else {
            binding.setSliding(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refer_driver;
    }

    private void scrollToNearestCard() {
        // indices[0] is an index into the car list, so it is shifted by one to skip the leading
        // spacer child.
        int[] indices = findNearestCards();
        int adaptiveCardIndex = indices[0] + 1; // correct for Adaptive card
        ReferCarItemView cardView = (ReferCarItemView) binding.secondRowLayout.getChildAt(adaptiveCardIndex);
        binding.scrollView.smoothScrollTo(cardView.distanceFromCenter(centerOffset), 0);
    }

    /**
     * Clears earlier pending posts so a burst of calls ends in a single snap 100 ms after the last
     * one.
     */
    private void scheduleScrollToNearest() {
        if (cardCenters.isEmpty()) return;
        scrollHandler.removeCallbacksAndMessages(null);
        scrollHandler.postDelayed(() -> scrollToNearestCard(), 100);
    }

    /**
     * Each step starts from the live scroll position, so a step interrupted part way still lands
     * on a card centre.
     */
    private void runAutoScroll() {
        if (autoScrollEnabled) {
            Timber.d("start animation");
            animationHandler.removeCallbacksAndMessages(null);
            int currentPos = binding.scrollView.getScrollX();
            // Direction flips at the last and first card, so selectedIndex + scrollDirection stays
            // within the list; with 3 cars the index goes 0, 1, 2, 1, 0, 1 and so on.
            if (selectedIndex == referInfo.getCars().size() - 1) {
                scrollDirection = -1;
            } else if (selectedIndex == 0) {
                scrollDirection = 1;
            }
            int indexI = selectedIndex + scrollDirection;
            int newPos = cardCenters.get(indexI) - centerOffset;
            // Animates the scroll view's scrollX property so the viewport centre lands on the
            // target card's centre.
            scrollAnimator = ObjectAnimator.ofInt(binding.scrollView, "scrollX", currentPos, newPos);
            // The second callback queues the next step 500 ms later and the third turns
            // auto-scroll off; which animator events these map to is fixed by
            // AnimatorListenerDispatcher.
            scrollAnimator.addListener(new AnimatorListenerDispatcher(() -> {
            }, () -> scheduleAutoScroll(), () -> {
                onAutoScrollEnd();
            }, () -> {
            }));
            scrollAnimator.setDuration(1000);
            scrollAnimator.start();
        }
    }

    /**
     * Stops any current run first, then re-enables and starts after 3 s, so repeated calls never
     * stack several delayed starts.
     */
    private void resetAnimation() {
        Timber.d("resetAnimation");
        stopAutoScroll();
        // Needs at least two cars, since with one there is no neighbour to scroll to.
        if (referInfo != null && referInfo.getCars() != null && referInfo.getCars().size() > 1) {
            autoScrollEnabled = true;
            animationHandler.postDelayed(autoScrollRunnable, 3000);
        }
    }

    private void scheduleAutoScroll() {
        // Checked again here, so a touch that cleared the flag during the animation ends the loop.
        if (autoScrollEnabled) {
            animationHandler.postDelayed(autoScrollRunnable, 500);
        }
    }

    private void onAutoScrollEnd() {
        autoScrollEnabled = false;
    }

    /**
     * The flag alone would not stop an animation already running, so the animator is also
     * cancelled and queued steps are dropped.
     */
    private void stopAutoScroll() {
        autoScrollEnabled = false;
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        animationHandler.removeCallbacksAndMessages(null);
    }

    private void setupTrackingLink() {
        // The first row is shown and clickable only when a non-blank tracking URL is configured.
        String trackingUrl = ViaAppContext.getAppSettings().getConfigString(R.string.config_refer_driver_tracking_page_url);
        if (!StringUtils.isBlankOrNullString(trackingUrl)) {
            binding.firstRowLayout.setVisibility(View.VISIBLE);
            binding.firstRowLayout.setOnClickListener((view) -> openTrackingUrl(trackingUrl, view));
        }
    }

    private void setupShareButton() {
        binding.backButton.setOnClickListener(this::onShareClicked);
    }

    private void setupCarouselTouch() {
        binding.containerLayout.setOnTouchListener(this::onCarouselTouch);
    }

    private void setupTermsButton() {
        // The terms link is shown only when the refer info has non-blank terms text.
        if (!StringUtils.isBlankOrNullString(referInfo.getTermsConditions())) {
            binding.firstInfoText.setVisibility(View.VISIBLE);
            binding.firstInfoText.setOnClickListener(this::onTermsClicked);
        }
    }

    /**
     * Child order in secondRowLayout is spacer, one card per car, spacer; recordCardCenters and
     * scrollToNearestCard depend on that order.
     */
    private void setupCarousel() {
        if (referInfo != null && !referInfo.getCars().isEmpty()) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            centerOffset = displaymetrics.widthPixels / 2;

            // The two spacers are sized by centerCard so that the first and last car cards can
            // scroll to the screen centre.
            ReferCarItemView adaptiveCard = new ReferCarItemView(getActivity());
            ReferCarItemView adaptiveCard2 = new ReferCarItemView(getActivity());

            // Posted so each runs once its view is attached and child 1 has a measured width.
            adaptiveCard.post(() -> centerFirstCard(displaymetrics, adaptiveCard));
            adaptiveCard2.post(() -> centerLastCard(displaymetrics, adaptiveCard2));

            binding.secondRowLayout.addView(adaptiveCard);

            for (CarouselVanInfo info : referInfo.getCars()) {
                // Stores the currency-prefixed price on each car before its card view is built.
                info.setOriginalPrice(formatPrice(info.getPrice(), referInfo.getCurrencyFormat()));
                ReferCarItemView referCarItemView = new ReferCarItemView(getActivity(), info);
                binding.secondRowLayout.addView(referCarItemView);
            }

            binding.secondRowLayout.addView(adaptiveCard2);
            // The layout listener fills cardCenters and the scroll listener recomputes the price
            // labels on every scroll change.
            binding.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(cardCentersListener);
            binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(carouselScrollListener);
            binding.scrollView.setOnTouchListener(this::onScrollerTouch);

            // titleText starts with the first car's price and subtitleText with the second's (or
            // the first's again when there is only one), hidden at alpha 0 until scrolling fades
            // it in.
            String price = referInfo.getCars().get(0).getPrice();
            binding.titleText.setText(price);
            String price2 = referInfo.getCars().size() > 1 ? referInfo.getCars().get(1).getPrice() : price;
            binding.subtitleText.setText(price2);
            binding.secondInfoText.setText(referInfo.getTitle());
            binding.subtitleText.setAlpha(0.0f);
            binding.scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            resetAnimation();
        }
    }

    /**
     * Worked example: centres 300 and 900, selected 0, viewport centre moving right to 600;
     * cardRange 600, scrolled 300, percentageDelta 0.5, so the title slides down half its height
     * at alpha 0.5 while the subtitle rises to half height at alpha 0.5.
     */
    private void updateCarouselPrices() {
        int scrollX = binding.scrollView.getScrollX() + centerOffset;
        int[] indices = findNearestCards();
        int indexI = indices[1];
        // Direction comes from the previous viewport centre, not from the motion event.
        boolean isScrollingRight = scrollX > lastScrollX;
        int currentCenterX = cardCenters.get(selectedIndex);
        int nextCenterX = cardCenters.get(indexI);
        int cardRange = isScrollingRight ? nextCenterX - currentCenterX : currentCenterX - nextCenterX;
        int scrolledDistance = isScrollingRight ? scrollX - currentCenterX : currentCenterX - scrollX;
        // Guards against two cards sharing NumberUtils centre, which would mean dividing by zero.
        float percentageDelta = cardRange == 0 ? 0 : (float) Math.abs((double) scrolledDistance / cardRange);
        // Fraction left to travel, used to move the incoming subtitle up while the outgoing title
        // fades out.
        float downToTopDelta = 1 - percentageDelta;
        // Within 1 px of the neighbour's centre the selection moves to the nearer card, so the
        // next scroll measures from the new card.
        if (isScrollingRight && scrollX >= nextCenterX - 1 || (!isScrollingRight && scrollX <= nextCenterX + 1)) {
            selectedIndex = indices[0];
        }

        binding.subtitleText.setText(referInfo.getCars().get(indexI).getPrice());
        binding.titleText.setText(referInfo.getCars().get(selectedIndex).getPrice());
        // Both labels are offset by titleText's height, so the two prices swap places vertically
        // as percentageDelta goes from 0 to 1.
        binding.titleText.setTranslationY(binding.titleText.getHeight() * percentageDelta);
        binding.subtitleText.setTranslationY(binding.titleText.getHeight() * downToTopDelta);
        binding.subtitleText.setAlpha(1 - downToTopDelta);
        binding.titleText.setAlpha(downToTopDelta);
        lastScrollX = scrollX;
    }

    //View Events
    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void openTrackingUrl(String trackingUrl, View view) {
        Navigator.openReferral(getActivity(), trackingUrl);
    }

    private void onShareClicked(View view) {
        // When the settings require it, a promo code is requested first and sharing continues in
        // showPromoResponse; otherwise the chooser opens at once.
        if (ViaAppContext.getAppSettings().isReferralRequestRequired()) {
            viewModel.requestPromoCode();
        } else {
            shareInvite();
        }
    }

    private boolean onCarouselTouch(View view, MotionEvent event) {
        // Touches on the container stop auto-scroll at once, and DOWN/UP handling runs as for the
        // scroll view.
        stopAutoScroll();
        handleScrollTouch(event);
        // Forwarding the event lets a drag that starts on the container also scroll the carousel.
        return binding.scrollView.onTouchEvent(event);
    }

    private void onTermsClicked(View view) {
        if (getHostActivity() != null) {
            Navigator.openWebView(getHostActivity(), referInfo.getTermsConditions(), WebViewActivity.PageCategory.REFER_DRIVER_TERMS);
        }
    }

    /**
     * Replaces every {{REF_CODE}} placeholder with the login ref code; a null message or a blank
     * code leaves the text unchanged.
     */
    private void shareInvite() {
        String message = referInfo.getInviteMessageBody();
        String code = ViaAppContext.getAppSettings().getLoginRefCode();
        if (message != null && !StringUtils.isBlank(code)) {
            message = message.replaceAll("\\{\\{REF_CODE\\}\\}", code);
        }

        // Opens the system share chooser with the invite as plain text, using the invite title as
        // both subject and chooser title.
        ShareCompat.IntentBuilder.from(getActivity()).setType("text/plain").setText(message).setSubject(referInfo.getInviteTitle()).setChooserTitle(referInfo.getInviteTitle()).startChooser();
    }

    private void trackFragmentOpened(boolean initiateShare, String source) {
        AnalyticsEvent.AnalyticsParamsBuilder builder = new AnalyticsEvent.AnalyticsParamsBuilder();
        builder.addParam(R.string.a_key_initiate_share, String.valueOf(initiateShare));
        builder.addParam(R.string.a_key_referral_source, source);
        AnalyticsTracker.getInstance().trackEvent(R.string.a_key_refer_driver_opened, builder);
    }

    private String formatPrice(String price, String currency) {
        // A prefix is added only when NumberUtils accepts the text as a number, so "12" gets the
        // currency symbol while non-numeric text such as "Free" is kept unchanged.
        if (NumberUtils.isCreatable(price)) return LocaleHelper.currencySymbol(currency) + price;
        return price;
    }

    /**
     * Rebuilt from scratch on every layout pass, so resized cards yield fresh centres.
     */
    private void recordCardCenters() {
        cardCenters.clear();
        // Starts at 1 and stops one short of the end to skip both spacers.
        for (int i = 1; i < binding.secondRowLayout.getChildCount() - 1; i++) {
            ReferCarItemView referCarItemView = (ReferCarItemView) binding.secondRowLayout.getChildAt(i);
            cardCenters.add(referCarItemView.getCX());
        }
    }

    private void handleScrollTouch(MotionEvent event) {
        // Lifting the finger restarts the auto-scroll delay and snaps to the nearest card;
        // pressing only clears the flag, so a queued step does nothing when it runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            resetAnimation(); // resets animation after a delay
            scheduleScrollToNearest();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            autoScrollEnabled = false;
        }
    }

    /**
     * Returns false so the scroll view still does its own scrolling after the touch is inspected.
     */
    private boolean onScrollerTouch(View view, MotionEvent event) {
        handleScrollTouch(event);
        return false;
    }

    /**
     * Both ends use the same sizing, based on the first car card's width.
     */
    private void centerFirstCard(DisplayMetrics displaymetrics, ReferCarItemView card) {
        centerCard(displaymetrics, card);
    }

    private void centerLastCard(DisplayMetrics displaymetrics, ReferCarItemView card) {
        centerCard(displaymetrics, card);
    }

    /**
     * Sets the spacer's inner width to half the space left beside the first car (child 1). For example, (1080 −
     * 600) / 2 = 240.
     */
    private void centerCard(DisplayMetrics displaymetrics, ReferCarItemView card) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) card.getChildAt(0).getLayoutParams();
        if (params != null) {
            ReferCarItemView firstCard = (ReferCarItemView) binding.secondRowLayout.getChildAt(1);
            int firstCardWidth = firstCard.getWidth();
            int newEmptySpace = displaymetrics.widthPixels - firstCardWidth;
            params.width = newEmptySpace / 2;
            card.getChildAt(0).setLayoutParams(params);
        }
    }

    // Returns the card to select and the nearest card other than the selected one
    private int[] findNearestCards() {
        // Viewport centre in content coordinates, compared against each card centre.
        int scrollX = binding.scrollView.getScrollX() + centerOffset;
        int minDistance = Math.abs(cardCenters.get(selectedIndex) - scrollX);
        // Default for the case with no other card: the loop never updates it, so with one car both
        // results are 0.
        int indexI = cardCenters.size() - 1;
        int nextMinDistance = Integer.MAX_VALUE;

        for (int i = 0; i < cardCenters.size(); i++) {
            int distance = Math.abs(cardCenters.get(i) - scrollX);
            // Finds the closest card other than the selected one; with equal distances the lower
            // index wins because the test is strict.
            if (i != selectedIndex && distance < nextMinDistance) {
                nextMinDistance = distance;
                indexI = i;
            }
        }

        int[] result = new int[2];
        // Switches only when the other card is strictly closer. Example: centres 300, 900, 1500,
        // selected 0, centre at 700 gives distances 400 and 200, so {1, 1}; at 500 it gives 200
        // and 400, so {0, 1}.
        result[0] = minDistance > nextMinDistance ? indexI : selectedIndex;
        result[1] = indexI;
        return result;
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            notifyListenerChanged();
        } else {
            notifyActivityReady();
        }
    }

    @Override
    public void showError(BaseError error) {
        if (getErrorResolver() != null) {
            getErrorResolver().processError(error);
        }
    }

    @Override
    public void showPromoResponse(@NonNull String promoResponse) {
        trackEvent("", promoResponse);
        shareInvite();
    }

    /**
     * Stores the share flag and analytics source in the arguments that setupViews reads.
     */
    public static Fragment newInstance(boolean initiateShare, String source) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOULD_INITIATE_SHARE, initiateShare);
        args.putString(KEY_SOURCE, source);
        Fragment fragment = new ReferDriverFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
