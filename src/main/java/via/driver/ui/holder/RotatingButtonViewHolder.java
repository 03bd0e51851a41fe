/*
 * Holds a button row: a tap on the label resets the route stop card scroll, and its icon can spin
 * continuously. startSpin runs the rotation only when bus route selection is enabled and the
 * device is supported, and it leaves a running spin alone. stopSpin cancels the spin. setSelected
 * maps onto the binding's expanded flag.
 */
package via.driver.ui.holder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import via.driver.binding.IconLabelBinding;
import via.driver.general.config.CityFeatureToggles;
import via.driver.prefs.FeatureConfig;
import via.driver.ui.RouteStopCardPresenter;

public class RotatingButtonViewHolder extends RecyclerView.ViewHolder {

    private IconLabelBinding binding;
    private RouteStopCardPresenter controller;
    private Animation spinAnimation;

    public RotatingButtonViewHolder(IconLabelBinding binding, RouteStopCardPresenter controller) {
        super(binding.getRoot());
        this.binding = binding;
        this.controller = controller;
        this.binding.label.setOnClickListener(v -> onButtonClicked(v));

        if (spinAnimation == null) {
            // The icon makes one full turn about its centre every 2000 ms, repeating forever at a
            // constant speed.
            spinAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            spinAnimation.setDuration(2000);
            spinAnimation.setRepeatCount(Animation.INFINITE);
            spinAnimation.setRepeatMode(Animation.RESTART);
            spinAnimation.setInterpolator(new LinearInterpolator());
        }
    }

    private void onButtonClicked(View v) {
        controller.resetScroll();
    }

    public void setSelected(boolean selected) {
        binding.setExpanded(selected);
    }

    public void startSpin() {

        if (CityFeatureToggles.isBusRouteSelectionEnabled() &&
                FeatureConfig.getInstance().isDeviceSupported()) {
            // The spin starts only if it has never started or has ended, so repeated calls do not
            // restart a running spin from zero.
            if (!spinAnimation.hasStarted() || spinAnimation.hasEnded()) {
                binding.icon.startAnimation(spinAnimation);
            }
        }
    }

    public void stopSpin() {
        // Cancelling leaves the animation object in place, so a later startSpin can run it again.
        if (spinAnimation != null){
            spinAnimation.cancel();
        }
    }
}
