/*
 * Shows and hides a traffic indication banner (the top panel) above the map's bottom panel, and
 * reports analytics when an indication is displayed or removed. Showing fades the banner in over
 * 500 ms and pushes the bottom panel's top margin down by the banner height. An animated hide
 * moves the margin back by half that height and fades the banner out, then sets the margin to the
 * small gap. The stored indication links these steps: showIndication sets it, hideBanner clears
 * it, and both tracking methods report only while it is non-null.
 */
package via.driver.ui.activity.map;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import via.driver.binding.TwoPanelBinding;
import via.driver.general.ViaAppContext;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.ResourceUtils;
import via.driver.ui.activity.map.traffic.TrafficIndication;
import via.driver.ui.activity.map.traffic.TrafficIndicationListener;
import via.viavan.driver.R;

/**
 * This class presents logic of showing/hiding indication banner
 * according to the {@link TrafficIndication} it is given
 *
 */
class IndicationBannerPresenter implements TrafficIndicationListener {
    private TwoPanelBinding binding;
    /**
     * Null while no indication is held; it is compared by reference to detect a new indication.
     */
    private TrafficIndication indication;

    IndicationBannerPresenter(TwoPanelBinding binding) {
        this.binding = binding;
    }

    private void animateBanner(boolean visible, float startValue) {
        // Each frame derives its alpha and margin from this 0 to 1 fraction.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        RelativeLayout.LayoutParams mapBottomPanelLayoutParams = (RelativeLayout.LayoutParams)
                binding.bottomPanel.getLayoutParams();
        // If the banner height is 40 px, a startValue of 1 gives a 40 px shift and 0.5 gives 20
        // px.
        int pixelsCount = (int) (ResourceUtils.getDimensionPixelSize(R.dimen.indication_banner_height) * startValue);
        // The starting margin is captured once, so each frame offsets from the same base instead
        // of adding up.
        int initTopMarginPx = mapBottomPanelLayoutParams.topMargin;

        animator.addUpdateListener(animation -> applyAnimationFrame(pixelsCount, visible,
                initTopMarginPx, mapBottomPanelLayoutParams, animation));

        animator.start();
    }

    private AnalyticsEvent.AnalyticsParamsBuilder buildIndicationParams() {
        AnalyticsEvent.AnalyticsParamsBuilder builder = new AnalyticsEvent.AnalyticsParamsBuilder();
        // Reads the indication's analytics name, so callers must check that indication is non-null
        // first, as both tracking methods do.
        builder.put(ViaAppContext.getApp().getString(R.string.a_key_indication_type), indication.getAnalyticsName());
        builder.put(ViaAppContext.getApp().getString(R.string.a_key_indication_text),
                binding.footerText.getText().toString());
        return builder;
    }

    private boolean isBannerVisible() {
        return binding.topPanel.getVisibility() == View.VISIBLE;
    }

    private void applyAnimationFrame(int pixelsCount, boolean visible, int initTopMarginPx,
                                     RelativeLayout.LayoutParams mapBottomPanelLayoutParams,
                                     ValueAnimator animation) {
        float animationProgress = (float) animation.getAnimatedValue();
        // With pixelsCount 40 and progress 0.25, the delta is 10, so the margin is the initial
        // value plus 10 when showing, or minus 10 when hiding.
        float deltaFrameValue = pixelsCount * animationProgress;
        float alphaValue;
        int topMargin;

        if (visible) {
            alphaValue = animationProgress;
            topMargin = initTopMarginPx + (int) deltaFrameValue;
            // On the frame where progress is exactly 0, the panel becomes visible at alpha 0, so
            // it fades in rather than popping up.
            if (alphaValue == 0) {
                binding.topPanel.setVisibility(View.VISIBLE);
            }
        } else {
            alphaValue = 1 - animationProgress;
            topMargin = initTopMarginPx - (int) deltaFrameValue;
            // On the final hiding frame, hideBanner sets the fixed small-gap margin in place of
            // the computed one, and the return skips the alpha and margin updates.
            if (animationProgress == 1) {
                hideBanner();
                return;
            }
        }

        binding.topPanel.setAlpha(alphaValue);

        mapBottomPanelLayoutParams.setMargins(0, topMargin, 0,
                mapBottomPanelLayoutParams.bottomMargin);
        binding.bottomPanel.requestLayout();
    }

    private void hideBanner() {
        RelativeLayout.LayoutParams mapBottomPanelLayoutParams = (RelativeLayout.LayoutParams)
                binding.bottomPanel.getLayoutParams();

        binding.topPanel.setVisibility(View.GONE);
        // The margin goes to the small gap whatever value it held before.
        mapBottomPanelLayoutParams.setMargins(0, ResourceUtils.getDimensionPixelSize(R.dimen.gap_small), 0,
                mapBottomPanelLayoutParams.bottomMargin);

        binding.bottomPanel.requestLayout();

        // Clearing the indication makes the next showIndication count as new, so it is tracked
        // again.
        indication = null;
    }

    private void trackIndicationDisplayed() {
        if (indication != null) {
            AnalyticsTracker.getInstance().trackEvent(R.string.a_event_traffic_indication_displayed,
                    buildIndicationParams());
        }
    }

    private void trackIndicationRemoved() {
        if (indication != null) {
            AnalyticsTracker.getInstance().trackEvent(R.string.a_event_traffic_indication_removed,
                    buildIndicationParams());
        }
    }

    @Override
    public void showIndication(TrafficIndication trafficIndication, String message, int iconResId) {
        binding.footerText.setText(message);
        binding.logo.setImageResource(iconResId);

        // Track only if new indication is being shown
        if (indication != trafficIndication) {
            indication = trafficIndication;

            // A banner that is not yet visible is tracked later, by showTrafficPanel.
            if (isBannerVisible()) {
                trackIndicationDisplayed();
            }
        }
    }

    @Override
    public void setTrafficBlocking(boolean showAnimated) {
        // Tracking runs before hiding, because hideBanner nulls the indication and tracking would
        // then be skipped.
        trackIndicationRemoved();

        if (showAnimated) {
            // The animated hide moves the margin back by only half the banner height before
            // snapping to the small gap.
            animateBanner(false, 0.5f);
        } else {
            hideBanner();
        }
    }

    @Override
    public void showTrafficPanel() {
        animateBanner(true, 1);
        // The display is tracked as soon as the fade-in starts, not when it finishes.
        trackIndicationDisplayed();
    }
}
