/*
 * Binds a route stop point to a card showing its title, ETA and address, with a nested list of
 * task rows. bind recomputes every flag from the stop, rebuilds the title through
 * StopPointCardInfo, refreshes the nested TaskListAdapter with the controller's dropped ride ids,
 * and wires taps to the RouteStopCardPresenter. For an arrived stop with a break task, while the
 * driver is on break, a countdown timer writes the remaining wait into the ETA text every 100 ms.
 * When the timer finishes it refreshes the first task row and disables the card.
 */
package via.driver.ui.holder;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

import via.driver.analytics.event.SummaryButtonTapped;
import via.driver.binding.StopPointBinding;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.FeatureFlags;
import via.driver.location.AnalyticsTracker;
import via.driver.location.LocaleHelper;
import via.driver.location.StringUtils;
import via.driver.model.route.StopPoint;
import via.driver.ui.RouteStopCardPresenter;
import via.driver.ui.adapter.TaskListAdapter;
import via.driver.util.ui.NonScrollableLayoutManager;
import via.driver.util.ui.StopPointCardInfo;
import via.viavan.driver.R;

// stop point
public class StopPointViewHolder extends RecyclerView.ViewHolder {

    private StopPointBinding binding;
    private RouteStopCardPresenter controller;
    private TaskListAdapter adapter;
    /**
     * This is the countdown for the current break wait, and it is null when none is running.
     */
    private CountDownTimer waitTimer;

    public StopPointViewHolder(StopPointBinding binding, RouteStopCardPresenter controller) {
        super(binding.getRoot());
        this.binding = binding;
        this.controller = controller;

        // The adapter starts empty. refreshStopAdapter fills it from the stop on each bind.
        this.adapter = new TaskListAdapter(new ArrayList<>(), controller.getTaskActions());
        // Change animations are turned off, so the full refresh on every bind and the timer's
        // single-row update redraw without a cross-fade. The cast requires the list's item
        // animator to be a SimpleItemAnimator.
        RecyclerView recyclerView = binding.indicationsList;
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new NonScrollableLayoutManager(binding.getRoot().getContext()));
        recyclerView.setAdapter(this.adapter);
    }

    private void bindTitle(StopPoint stopPoint) {
        StopPointCardInfo cardInfo = new StopPointCardInfo(stopPoint, controller.isRouteComplete(), false, "initTitle");
        bindStopCard(cardInfo);
    }

    private void onExpansionTapped(StopPoint stopPoint, View v) {
        // Tapping the address opens the card only when it is collapsed. A tap on an opened card
        // does nothing.
        if (stopPoint.getExpansionState() == StopPoint.ExpansionState.COLLAPSED) {
            controller.openCardForStop();
        }
    }

    private void onCurrentStopTapped(View v) {
        controller.openCardForStop();
    }

    private void onSummaryTapped(StopPoint stopPoint, View v) {
        AnalyticsTracker.getInstance().trackEvent(new SummaryButtonTapped());
        controller.requestArrivalUpdate(stopPoint);
    }

    private void startWaitTimer(double waitDuration) {
        // The duration is cast to whole milliseconds, and ticks come every 100 ms.
        waitTimer = new CountDownTimer((long) waitDuration, 100){
            @Override
            public void onTick(long l) {
                // With 125,400 ms left, sec is 125, and the string is formatted with minutes 2 and
                // seconds 5 plus a trailing space.
                long sec = l / 1000;
                String secondaryString = String.format(LocaleHelper.currentLocale(), ViaAppContext.getResources().getString(R.string.format_wait_time), sec / 60, sec % 60) + " ";
                binding.riderIcon.etaText.setText(secondaryString);
            }

            @Override
            public void onFinish() {
                onTimerFinished();
            }
        }.start();
    }

    private void cancelWaitTimer() {
        // Clearing the field means a later bind or cancel does not cancel a finished timer again.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    public void bind(StopPoint stopPoint) {

        StopPoint.ExpansionState expansionState = stopPoint.getExpansionState();
        binding.setExpansionState(expansionState);
        binding.setNoShowEnabled(stopPoint.isTasksCompleted());
        binding.setPickedUp(stopPoint.isCurrentStopPoint());
        binding.setNoShow(stopPoint.hasBreakTask());
        binding.setViewModel(controller);

        // Any running timer is cancelled on every bind before a new one may start. A new timer
        // runs only for an arrived stop with a break task while the driver is on break.
        cancelWaitTimer();
        if (stopPoint.hasBreakTask() && stopPoint.isReportedArrived() && ViaDriverApp.getRouteManager().isOnBreak()) {
            startWaitTimer(stopPoint.getBreakTask().getBreakTimeLeft());
        }

        // This sets the ETA text from the card info. A running timer's first tick, posted to the
        // main looper, then overwrites it with the countdown.
        bindTitle(stopPoint);

        binding.setHighlighted(stopPoint.getIsReroute());
        binding.setCancelEnabled(AnalyticsTracker.getInstance().isEnabled());
        binding.setAlert(stopPoint.isReportedArrived());
        binding.setCollapsed(stopPoint.isPendingArrival());

        binding.riderIcon.addressText.setOnClickListener(v -> onExpansionTapped(stopPoint, v));


        binding.setSelected(stopPoint.isPassingThroughToll());


        // Text from the feature flag wins when it is not blank. Otherwise the string resource is
        // used.
        if (!StringUtils.isBlank(FeatureFlags.stopCardTollReimbursedText)) {
            binding.titleText.setText(FeatureFlags.stopCardTollReimbursedText);
        } else {
            binding.titleText.setText(ViaAppContext.getResources().getText(R.string.stop_card_toll_reimbursed));
        }

        // Only the current stop's name is tappable. Other stops clear the listener so a recycled
        // view drops its old one.
        if (stopPoint.isCurrentStopPoint()) {
            binding.riderIcon.stopNameText.setOnClickListener(v -> onCurrentStopTapped(v));
        } else {
            binding.riderIcon.stopNameText.setOnClickListener(null);
        }

        // This matches the condition for showing the wait. onTimerFinished turns it off when the
        // countdown ends.
        binding.setEnabled(stopPoint.hasBreakTask() && stopPoint.isReportedArrived());

        refreshStopAdapter(stopPoint);

        // Both the controller's reroute check and a reported arrival are required. Otherwise the
        // container's click listener is cleared.
        boolean canArrive = canArrive(stopPoint);
        binding.setVisible(canArrive);
        if (canArrive) {
            setupSummaryClick(stopPoint);
        } else {
            binding.riderIcon.container.setOnClickListener(null);
        }
    }

    private void refreshStopAdapter(StopPoint stopPoint) {
        adapter.updateStop(stopPoint, controller.getDroppedRideIds());
        // The whole list is redrawn after updateStop, since the stop's rows may be added or
        // removed.
        adapter.notifyDataSetChanged();
    }

    private void bindStopCard(StopPointCardInfo cardInfo) {

        StopPoint stopPoint = cardInfo.getStopPoint();
        // The start icon is always set. The end drawable appears only on the current stop, and 0
        // means no drawable.
        binding.riderIcon.stopNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                cardInfo.getIconRes(), 0,
                stopPoint.isCurrentStopPoint() ? cardInfo.getDefaultColorRes() : 0, 0);
        binding.riderIcon.stopNameText.setText(cardInfo.getTitle());
        // A blank title or secondary text becomes INVISIBLE and keeps its space, while a blank
        // address below becomes GONE and collapses.
        binding.riderIcon.stopNameText.setVisibility(StringUtils.isBlank(cardInfo.getTitle()) ?
                View.INVISIBLE : View.VISIBLE);
        binding.riderIcon.stopNumberText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                0, stopPoint.isCurrentStopPoint() ? cardInfo.getSecondaryIconRes() : 0, 0);
        binding.riderIcon.stopNumberText.setText(cardInfo.getSecondaryText());
        binding.riderIcon.stopNumberText.setVisibility(StringUtils.isBlank(cardInfo.getSecondaryText()) ?
                View.INVISIBLE : View.VISIBLE);
        binding.riderIcon.etaText.setText(cardInfo.getEtaText());
        // The ETA is shown only when the city config enables it, the stop allows it and the text
        // is not blank.
        binding.riderIcon.setEtaShown(ViaDriverApp.getConfigManager().getCityConfig().features.ride.eta.showEtaInStopPoints
                && stopPoint.isETAVisible()
                && !StringUtils.isBlank(cardInfo.getEtaText()));
        binding.riderIcon.addressText.setText(cardInfo.getLocationText());
        binding.riderIcon.addressText.setVisibility(StringUtils.isBlank(cardInfo.getLocationText()) ?
                View.GONE : View.VISIBLE);
        String subAddress = stopPoint.getStopLocation().getSubAddress();
        binding.riderIcon.taskCountText.setText(subAddress);

        boolean isExpanded = stopPoint.getExpansionState() == StopPoint.ExpansionState.OPENED;
        // The line is visible for an opened current stop with a non-blank sub-address, or for any
        // stop without a break task, even with a blank sub-address.
        binding.riderIcon.taskCountText.setVisibility(
                (isExpanded && !StringUtils.isBlank(subAddress) && stopPoint.isCurrentStopPoint())
                || (!stopPoint.hasBreakTask()) ?
                View.VISIBLE : View.GONE);

        // The icon is selected for the current stop unless that stop's wait task is go-active.
        binding.riderIcon.getRoot().setSelected(
                stopPoint.isCurrentStopPoint() && (stopPoint.getWaitTask() == null || !stopPoint.getWaitTask().isGoActive()));
    }

    private void setupSummaryClick(StopPoint stopPoint) {
        binding.riderIcon.container.setOnClickListener(v -> onSummaryTapped(stopPoint, v));
    }

    private boolean canArrive(StopPoint stopPoint) {
        return controller.shouldRerouteAfterTasks(stopPoint) && stopPoint.isReportedArrived();
    }

    public void onTimerFinished() {
        // Row 0 is notified with the payload true, allowing the adapter to update it partially.
        adapter.notifyItemChanged(0, true);
        binding.setEnabled(false);
    }

}
