/*
 * Drives a swipeable pickup card: each bind stores the task, rebinds or resets the subclass
 * layout, cancels any running timer and then branches on task status. For a task that is neither
 * completed nor a no-show, it wires click and swipe listeners. When that task is actionable, it
 * also runs a countdown toward the no-show deadline, updating the countdown text and optional
 * progress bar, storing the seconds left and asking the controller to call the rider near the end.
 * Subclasses supply the views and decide whether drag is locked and whether a verification reset
 * is due.
 */
package via.driver.ui.holder;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import logging.core.Logger;
import via.driver.analytics.event.RideIndicationViewCrashCaught;
import via.driver.binding.RideDetailsBinding2;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsTracker;
import via.driver.location.CallCapability;
import via.driver.location.LocaleHelper;
import via.driver.location.TimeUtils;
import via.driver.model.person.PersonName;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;
import via.driver.prefs.FeatureConfig;
import via.driver.ui.TaskActionController;
import via.driver.ui.touch.DebouncedClickListener;
import via.driver.ui.view.SwipeRevealLayout;
import via.driver.util.ui.DriverImageUtils;
import via.viavan.driver.R;

/**
 * base class to extend for different versions of pickup card
 *
 */
public abstract class BasePickUpViewHolder extends SwipeTaskViewHolder<PickUpTask> {

    protected RideDetailsBinding2 binding;
    /**
     * Whole seconds left before the no-show deadline as of the last timer tick; set to zero when
     * the wait ends, and passed to handlePickUpResult on a swipe action.
     */
    protected int remainingSeconds;
    /**
     * Task from the latest bind; listeners and timer callbacks read this field, so they act on
     * whatever task the holder shows at that moment.
     */
    protected PickUpTask pickUpTask;
    /**
     * At most one timer runs per holder, since startCountdown and bind both cancel the previous
     * one first.
     */
    protected CountDownTimer countDownTimer;
    /**
     * Set from getTag in the constructor, so it is the subclass's class name; used as the
     * DebouncedClickListener key, which makes every holder of the same class share one 250 ms
     * click window in ClickThrottle.
     */
    protected String riderId;

    public BasePickUpViewHolder(RideDetailsBinding2 binding, TaskActionController taskController) {
        super(binding.getRoot(), taskController);
        this.binding = binding;
        riderId = getTag();
        // A failure while setting up the ride indication list is logged and reported as an
        // analytics event instead of aborting construction.
        try {
            setupRecycler(getRecyclerView());
        }
        catch (Exception e) {
            Logger.e("Failed to get Ride Indication View");
            AnalyticsTracker.getInstance().trackEvent(new RideIndicationViewCrashCaught());
        }
    }

    @Override
    public void setCardEnabled(boolean enabled) {
        super.setCardEnabled(enabled);
        binding.setIsEnabled(enabled);
        // The call control is enabled only when the card is enabled and CallCapability reports
        // calling as available.
        binding.setIsCallEnabled(enabled && CallCapability.getInstance().isAvailable());
    }

    @Override
    public void bind(PickUpTask item) {
        pickUpTask = item;
        binding.swipeLayout.setLockDrag(isLockDragged());
        // When the subclass reports a pending verification, its reset rebuilds the layout in place
        // of the plain detail and control rebind.
        if (isVerificationPending()) {
            resetPickUpLayout();
        }
        else {
            bindDetails();
            updateControls();
        }
        // Stops a timer left from the previously bound task before updateForStatus may start a
        // fresh one through setupSwipeActions.
        cancelCountdown();
        updateForStatus(item);
    }

    protected void updateForStatus(PickUpTask pickUpTask) {
        // COMPLETED resets the swipe and shows the picked-up text; NO_SHOW shows the no-show
        // state; every other status gets live swipe actions plus any pending-action or
        // pending-no-show indicator.
        switch (pickUpTask.getStatus()) {
            case COMPLETED:
                resetSwipe(binding.swipeLayout, binding.filterOptions);
                showTaskText(R.string.task_dialog_text_passenger_picked_up);
                break;

            case NO_SHOW:
                showNoShowState();
                break;

            default:
                setupSwipeActions();
                showPendingState();
                break;
        }
    }

    protected abstract TextView getCountdownText();

    protected abstract ProgressBar getProgressBar();

    protected abstract RecyclerView getRecyclerView();

    protected abstract String getTag();

    protected abstract void bindDetails();

    protected abstract void resetPickUpLayout();

    protected abstract void setActionListener(DebouncedClickListener listener);

    protected abstract boolean isVerificationPending();

    protected abstract boolean isLockDragged();

    protected void updateControls() {
        binding.setIsActionable(pickUpTask.isActionable());
        binding.setIsPendingAction(pickUpTask.isPendingAction());

        // Highlighted while a no-show is requested or already recorded; resolved once the pickup
        // is completed or recorded as a no-show. Both flags feed the choice of action background.
        boolean isPendingNoShow = pickUpTask.isPendingNoShow() ||
                pickUpTask.getStatus() == TaskStatus.NO_SHOW;
        binding.setIsHighlighted(isPendingNoShow);

        boolean isResolvedState = pickUpTask.getStatus() == TaskStatus.COMPLETED ||
                pickUpTask.getStatus() == TaskStatus.NO_SHOW;

        binding.setIsResolved(isResolvedState);

        int bgRes = DriverImageUtils.getPackageActionBackgroundRes(true, isResolvedState, isPendingNoShow);
        binding.setActionBackground(bgRes);
    }

    /**
     * A footer tap reports the card tap and, if the swipe layout is closed, peeks it open by a
     * quarter.
     */
    private void onArrivedClick(View v) {
        onTaskCardTapped(pickUpTask);
        if (binding.swipeLayout.isClosed()) {
            binding.swipeLayout.peek(0.25);
        }
    }

    private void onPassengerClick(View v) {
        onTaskCardTapped(pickUpTask);
    }

    private void onSwipeActionClick(View v) {
        // Details are requested only when no action is pending and either offline mode is on or
        // the card is expanded; an expanded card with a pending action sends false.
        boolean withDetails = !pickUpTask.isPendingAction() &&
                (FeatureConfig.getInstance().isOfflineModeEnabled() || binding.getIsExpanded());

        controller.handlePickUpResult(pickUpTask, withDetails, remainingSeconds, true);
    }

    private void setupClickListeners() {
        if (binding.footerLayout != null) {
            binding.footerLayout.setOnClickListener(this::onArrivedClick);
        }
        if (binding.toolbar != null) {
            binding.toolbar.emptyView.setOnClickListener(this::onPassengerClick);
        }
    }

    /**
     * totalMillis is the whole wait, from arrival to the no-show deadline, and serves only the
     * progress ratio; the timer itself runs for millisUntilNoShow, truncated to a long, ticking
     * every 100 ms.
     */
    protected void startCountdown(double totalMillis, double millisUntilNoShow) {
        cancelCountdown();
        countDownTimer = new CountDownTimer((long) millisUntilNoShow, 100) {
            @Override
            public void onTick(long millisUntilNoShow) {
                // Integer division drops the fraction: 125400 ms gives 125 seconds, passed to the
                // format resource as minutes 2 and seconds 5, with a trailing space appended.
                long seconds = millisUntilNoShow / 1000;
                remainingSeconds = (int) seconds;
                String text = String.format(LocaleHelper.currentLocale(),
                        ViaAppContext.getResources().getString(R.string.format_wait_time),
                        seconds / 60, seconds % 60) + " ";

                if (getProgressBar() != null) {
                    // Progress is the share of the whole wait already spent: with 300000 ms total
                    // and 120000 ms left, 100 - 40 gives 60.
                    int progress = 100 - (int) (millisUntilNoShow / totalMillis * 100);
                    getProgressBar().setProgress(progress);
                }
                getCountdownText().setText(text);

                // The threshold comes from the city config; once remainingSeconds is at or below
                // it, callRiderOnce is invoked on this tick and on each later one.
                boolean isTimeForAutoCall = remainingSeconds <=
                        ViaDriverApp.getConfigManager().getCityConfig().features.ride.callRider.auto
                                .remainingTimeUntilNoShowToInitiateCall;

                if (isTimeForAutoCall) {
                    controller.callRiderOnce(pickUpTask);
                }
            }

            @Override
            public void onFinish() {
                // Clearing the deadline makes a later startNoShowCountdown on this task go
                // straight to the finished state instead of restarting the timer.
                pickUpTask.setNoShowWaitUntilTs(0);
                resetNoShowCountdown();
            }
        };
        countDownTimer.start();
    }

    protected void startNoShowCountdown() {
        cancelCountdown();

        // A deadline of zero or less means no wait applies, so the card goes directly to the
        // finished state.
        if (pickUpTask.getNoShowWaitUntilTs() <= 0) {
            resetNoShowCountdown();
        }
        else {
            binding.setWaitFinished(false);
            // Server times are multiplied by 1000 into milliseconds, so they are handled as
            // seconds. With no arrival time the current time is used, making elapsed time zero.
            double right = (pickUpTask.getArrivedTimestamp() == 0)
                    ? TimeUtils.getCurrentServerTime() : pickUpTask.getArrivedTimestamp();
            double left = (TimeUtils.getCurrentServerTime() - right) * 1000;
            double millisToNoShow = (pickUpTask.getNoShowWaitUntilTs() - TimeUtils.getCurrentServerTime()) * 1000; //in millis
            // Arrival 60 s ago with 120 s still to go gives 180000 ms total and a starting
            // progress of 33 before the timer takes over.
            if (millisToNoShow > 0) {
                double totalMillis = left + millisToNoShow;
                if (getProgressBar() != null) {
                    int progress = (int) ((left / (totalMillis)) * 100);
                    getProgressBar().setProgress(progress);
                }
                startCountdown(totalMillis, millisToNoShow);
            }
            else {
                resetNoShowCountdown();
            }
        }
    }

    protected void showPendingState() {
        // A pending pickup shows the picking-up text with its spinner; a pending no-show shows the
        // not-showing text with its own spinner; any other task changes nothing here.
        if (pickUpTask.isPendingAction()) {
            showTaskText(R.string.task_dialog_text_picking_up_passenger);
            showLoading(binding.swipeLayout, binding.filterOptions, R.drawable.pickup_rotate);
        }
        else if (pickUpTask.isPendingNoShow()) {
            showTaskText(R.string.task_dialog_text_passenger_not_showing);
            showLoading(binding.swipeLayout, binding.filterOptions, R.drawable.no_show_rotate);
        }
    }

    protected void resetNoShowCountdown() {
        // Zero remaining seconds is what a later swipe action reports once the wait is over; the
        // progress bar is filled and the countdown text cleared.
        remainingSeconds = 0;
        binding.swipeLayout.setShouldIgnoreLayoutChanges(false);
        binding.setWaitFinished(true);
        if (getProgressBar() != null) {
            getProgressBar().setProgress(100);
        }
        getCountdownText().setText("");
    }

    protected void showNoShowState() {
        resetSwipeState(binding.swipeLayout, binding.filterOptions);
        showTaskText(R.string.task_dialog_text_passenger_no_show);
    }

    protected void showTaskText(int descriptionRes) {
        // The description resource is filled with the rider's full name and written to the swipe
        // layer's second label.
        String fullName = pickUpTask.getRiderName(PersonName.NameType.FULL);
        setTextFromResource(descriptionRes, binding.filterOptions.secondLabel, fullName);
    }

    protected void setupSwipeActions() {
        // Each call closes the swipe and rewires the click listeners, so a recycled holder starts
        // from a closed card for the new task.
        binding.swipeLayout.close(false);
        setupClickListeners();
        // Only actionable tasks get the countdown, the debounced action listener and the swipe
        // listener; others just show the rider name in the label.
        if (pickUpTask.isActionable()) {
            startNoShowCountdown();
            DebouncedClickListener listener = new DebouncedClickListener(
                    riderId,
                    this::onSwipeActionClick);

            setActionListener(listener);
            binding.swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout s) {
                    resetSwipeAlpha(binding.filterOptions);
                }

                @Override
                public void onOpened(SwipeRevealLayout s) {
                    // Opening the swipe starts the payment flow unless the card is already
                    // selected; open, close and slide all adjust the swipe layer's alpha.
                    if (!binding.getIsSelected()) {
                        controller.startPaymentFlow(pickUpTask);
                    }
                    resetSwipeAlpha(binding.filterOptions);
                }

                @Override
                public void onSlide(SwipeRevealLayout s, float slideOffset) {
                    updateSwipeAlpha(binding.filterOptions, slideOffset);
                }
            });
        }
        else {
            binding.filterOptions.secondLabel.setText(pickUpTask.getRiderName(PersonName.NameType.FULL));
            if (binding.contentLayout != null) {
                binding.contentLayout.setOnClickListener(v -> {
                });
            }
        }
    }

    protected void cancelCountdown() {
        // Null until the first countdown starts, hence the check.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
