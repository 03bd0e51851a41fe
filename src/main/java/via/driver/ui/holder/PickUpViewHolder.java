/*
 * Standard pickup card: it gives the base class the title as countdown text, the progress bar and
 * the toolbar list, and binds the rider name, header tap, note mask and call button. It never
 * reports a pending verification, so the base bind always calls bindDetails and updateControls,
 * and resetPickUpLayout is never reached from there.
 */
package via.driver.ui.holder;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import via.driver.binding.RideDetailsBinding2;
import via.driver.location.CallCapability;
import via.driver.model.person.PersonName;
import via.driver.ui.TaskActionController;
import via.driver.ui.touch.DebouncedClickListener;

/**
 * Pickup card view holder, based on BasePickUpViewHolder
 *
 */


public class PickUpViewHolder extends BasePickUpViewHolder {


    public PickUpViewHolder(RideDetailsBinding2 binding, TaskActionController taskController) {
        super(binding, taskController);
    }

    private void bindRiderNameText() {
        binding.subtitleText.setText(pickUpTask.getRiderName(PersonName.NameType.FULL));
    }


    @Override
    protected TextView getCountdownText() {
        return binding.titleText;
    }

    @Override
    protected ProgressBar getProgressBar() {
        return binding.progressBar;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return binding.toolbar.list;
    }

    @Override
    protected String getTag() {
        return PickUpViewHolder.class.getName();
    }

    @Override
    protected void bindDetails() {
        bindRiderNameText();
        binding.headerLayout.setOnClickListener(createTaskClickListener(pickUpTask, getTag()));
        // showNotes and expanded are inherited; the mask shows only when notes are on and the card
        // is collapsed, and the call button also needs calling to be available. This writes
        // isEnabled, which setCardEnabled also writes, so whichever runs later decides.
        boolean shouldShowMask = showNotes && !expanded;
        binding.setIsEnabled(shouldShowMask);
        binding.setShowCallButton(shouldShowMask && CallCapability.getInstance().isAvailable());
        binding.setIsExpanded(expanded);
        setIconClickListener(binding.warningIcon, pickUpTask);
    }

    @Override
    protected void updateControls() {
        super.updateControls();
        binding.setRideClass(pickUpTask.getRideClass());
        // A passenger count of zero or one counts as single.
        binding.setIsSinglePassenger(pickUpTask.getNPassengers() <= 1);
    }

    @Override
    protected void setActionListener(DebouncedClickListener listener) {
        binding.actionLayout.setOnClickListener(listener);
    }

    @Override
    protected void resetPickUpLayout() {
        //nothing to reset for this layout
    }

    @Override
    protected boolean isVerificationPending() {
        return false;
    }

    @Override
    protected boolean isLockDragged() {
        // Drag is locked whenever the task is not actionable.
        return !pickUpTask.isActionable();
    }
}
