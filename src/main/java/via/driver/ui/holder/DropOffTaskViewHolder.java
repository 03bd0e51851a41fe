/*
 * Binds a drop-off task to a swipeable card. bind stores the task in a field that every later
 * click and swipe handler reads. It then sets display flags from the task's status and the city
 * config, and takes one of three paths by status: completed resets the swipe and shows the
 * dropped-off text, unsuccessful dims the card and locks it, and any other status wires the
 * pending listeners. If the inherited expanded flag is set, a spinning loading state is shown
 * after the switch. Fully opening the swipe completes the drop-off through the controller.
 */
package via.driver.ui.holder;

import android.view.View;

import via.driver.binding.StopItemBinding12;
import via.driver.general.ViaDriverApp;
import via.driver.location.CallCapability;
import via.driver.location.LocaleHelper;
import via.driver.location.StringUtils;
import via.driver.model.person.PersonName;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.TaskStatus;
import via.driver.ui.TaskActionController;
import via.driver.ui.view.SwipeRevealLayout;
import via.driver.util.ui.DriverImageUtils;
import via.driver.util.ui.ScreenUtils;
import via.viavan.driver.R;

public class DropOffTaskViewHolder extends SwipeTaskViewHolder<DropOffTask> {

    private StopItemBinding12 binding;
    /**
     * This is the task from the most recent bind, and all handlers act on it rather than on the
     * task they were created with.
     */
    private DropOffTask task;

    public DropOffTaskViewHolder(StopItemBinding12 binding, TaskActionController controller) {
        super(binding.getRoot(), controller);
        this.binding = binding;

        // setupRecycler acts only while its layout manager is unset, so calling it once here is
        // enough for the holder's lifetime.
        setupRecycler(binding.priceInclude.list);
    }

    private void setupCallListener() {
        // On full-screen devices drag is locked (see setupPendingState), so this button opens the
        // swipe in code instead.
        binding.actionButton.setOnClickListener(v -> expandSwipeLayout(v));
    }

    private void setupSwipeListener() {
        binding.swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {

            @Override
            public void onOpened(SwipeRevealLayout swipeLayout) {
                // The drop-off is completed on the open event. The alpha reset then hides the
                // label and shows the option.
                onSwipeOpened();
                resetSwipeAlpha(binding.statusInclude);
            }

            @Override
            public void onClosed(SwipeRevealLayout swipeLayout) {

            }

            @Override
            public void onSlide(SwipeRevealLayout swipeLayout, float slideOffset) {
                super.onSlide(swipeLayout, slideOffset);
                // The label fades in over the first quarter of the slide: an offset of 0.1 gives
                // alpha 0.4. Past 0.5 the option replaces it.
                updateSwipeAlpha(binding.statusInclude, slideOffset);
            }
        });
    }

    private void expandSwipeLayout(View v) {
        binding.swipeLayout.setOpen(true);
    }

    private void onCompleteClicked(View v) {
        onTaskCardTapped(task);
        // When an open, actionable card is tapped, it slides back to 0.25. At that offset
        // updateSwipeAlpha shows the label at full alpha (0.25 / 0.25 = 1, below the 0.5
        // threshold).
        if (task.isActionable() && binding.swipeLayout.isOpen()) {
            binding.swipeLayout.slideTo(0.25);
        }
    }

    private void onCardClicked(View v) {
        onTaskCardTapped(task);
    }


    private void onActionClicked(View v) {
        // The second argument is true when the task is not pending an action.
        controller.reportUnsuccessfulDropOff(task, !task.isPendingAction(), showNotes);
    }

    private void onSwipeOpened() {
        // While the card is expanded into its loading state, opening the swipe does not complete
        // the drop-off again.
        if (!binding.getExpanded()) {
            controller.completeDropOff(task);
        }
    }

    private void setupClickListeners() {
        binding.dividerView.setOnClickListener(v -> onCompleteClicked(v));
        binding.priceInclude.emptyView.setOnClickListener(v -> onCardClicked(v));
    }

    private void setPassengerText(int textResId) {
        String firstName = task.getRiderName(PersonName.NameType.FULL);
        setTextFromResource(textResId, binding.statusInclude.secondLabel, firstName);
    }

    private void showUnsuccessful() {
        resetSwipeState(binding.swipeLayout, binding.statusInclude);
        binding.setDimmed(true);
    }

    private void setupPendingState() {

        binding.swipeLayout.setSwipeEnabled(false);
        setupClickListeners();

        // Only actionable tasks get the swipe and action listeners. Other pending tasks just show
        // the rider's full name.
        if (task.isActionable()) {
            setupSwipeListener();
            if (ScreenUtils.isFullScreen()) {
                binding.swipeLayout.setLockDrag(true);
                setupCallListener();
            }
            setActionListener(v -> onActionClicked(v));
        } else {
            binding.statusInclude.secondLabel.setText(task.getRiderName(PersonName.NameType.FULL));
        }
    }

    private void setActionListener(View.OnClickListener listener) {
        binding.setActionClickListener(listener);
    }

    @Override
    public void bind(DropOffTask task) {

        this.task = task;

        String dropOffName = task.getRiderName(PersonName.NameType.FULL);
        // In right-to-left locales the name passes through StringUtils.withRtlMark before display.
        if (LocaleHelper.isRightToLeft()) {
            dropOffName = StringUtils.withRtlMark(dropOffName);
        }
        binding.subtitleText.setText(dropOffName);
        binding.setRideClass(task.getRideClass());
        binding.setArrived(task.isActionable());
        // This is true for zero or one passenger.
        binding.setRideActive(task.getNPassengers() <= 1);
        binding.setSelected(this.task.isPendingAction());

        // Loading means completed status only. It also selects the icon background below, together
        // with dimmed.
        boolean loading = this.task.getStatus() == TaskStatus.COMPLETED;
        binding.setLoading(loading);
        binding.setSelected(task.isPendingAction());

        // Non-actionable tasks cannot be dragged. The pending path may lock drag again on
        // full-screen devices.
        binding.swipeLayout.setLockDrag(!this.task.isActionable());

        // The card is dimmed for a pending no-show or an unsuccessful drop-off.
        boolean dimmed = this.task.isPendingNoShow()
                || this.task.getStatus() == TaskStatus.UNSUCCESSFUL;
        binding.setDimmed(dimmed);
        binding.setIconResId(DriverImageUtils.getPackageActionBackgroundRes(false, loading, dimmed));

        setIconClickListener(binding.iconBadge, this.task);
        // expanded comes from SwipeTaskViewHolder.setExpanded, so it must be set before bind to
        // take effect here.
        binding.setExpanded(expanded);
        binding.iconEnd.setOnClickListener(createTaskClickListener(this.task, DropOffTaskViewHolder.class.getName()));

        binding.setChecked(showNotes);
        binding.setHighlighted(showNotes && CallCapability.getInstance().isAvailable());

        // The star needs both the city's no-show-on-drop-off feature and an actionable task.
        binding.setStarred(ViaDriverApp.getConfigManager().getCityConfig().features.ride.noShow.
                isAvailableOnDropoff && task.isActionable());

        binding.setSubtitle(StringUtils.getLocalizedStringByName
                ("unsuccessful_dropoff_not_delivered", ""));

        switch (task.getStatus()) {

            case COMPLETED:
                resetSwipe(binding.swipeLayout, binding.statusInclude);
                setPassengerText(R.string.task_dialog_text_passenger_dropped_off);
                break;


            case UNSUCCESSFUL:
                showUnsuccessful();
                break;

            // Every status other than COMPLETED or UNSUCCESSFUL is treated as pending.
            default:

                setupPendingState();
                break;

        }

        // This runs after the switch, so the loading state overrides whatever the status branch
        // set up.
        if (binding.getExpanded()) {
            setPassengerText(R.string.task_dialog_text_dropping_off_passenger);
            showLoading(binding.swipeLayout, binding.statusInclude, R.drawable.dropoff_rotate);
        }
    }

    @Override
    public void setShowNotes(boolean showNotes) {
        // Updates the checked flag at once, without waiting for the next bind.
        super.setShowNotes(showNotes);
        binding.setChecked(showNotes);
    }

}
