/*
 * Pickup card that needs two taps to confirm a pickup. The first tap on the hint text moves from
 * NO_PICKUP to NEED_VERIFICATION and swaps in that state's layout constraints. A second tap opens
 * the swipe layout, returns to NO_PICKUP and flags the approval, while the cancel icon switches
 * back without approving. On the next bind the base class sees the flag through
 * isVerificationPending, and resetPickUpLayout reapplies the NO_PICKUP constraints and clears it.
 * Drag is always locked, so the swipe opens only from code.
 */
package via.driver.ui.holder;

import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import logging.core.Logger;
import via.driver.binding.RideDetailsBinding2;
import via.driver.general.ViaAppContext;
import via.driver.location.LocaleHelper;
import via.driver.location.StringUtils;
import via.driver.model.person.PersonName;
import via.driver.model.task.PickUpTask;
import via.driver.ui.TaskActionController;
import via.driver.ui.touch.DebouncedClickListener;
import via.viavan.driver.R;

/**
 * subclass of base pickup task, used when the pickup has to be verified
 *
 */

public class PickUpVerificationViewHolder extends BasePickUpViewHolder {

    /**
     * Each state names the layout resource whose constraints are cloned onto the stop point
     * content layout when that state is entered.
     */
    enum PickUpState {
        NO_PICKUP(R.layout.pickup_task_view_first_layer),
        NEED_VERIFICATION(R.layout.pickup_task_view_first_layer_approve);

        protected final int mLayoutRes;

        PickUpState(int layoutRes) {
            mLayoutRes = layoutRes;
        }
    }

    private PickUpState pickUpState = PickUpState.NO_PICKUP;
    /**
     * Set by the approving tap and cleared by resetPickUpLayout; isVerificationPending returns
     * this flag.
     */
    private boolean verificationApproved = false;

    public PickUpVerificationViewHolder(RideDetailsBinding2 binding, TaskActionController taskController) {
        super(binding, taskController);
    }

    @Override
    public void setCardEnabled(boolean enabled) {
        // The card counts as enabled only in NO_PICKUP, so while approval is awaited the base
        // class turns off both the card and its call control.
        super.setCardEnabled(enabled && pickUpState == PickUpState.NO_PICKUP);
    }

    @Override
    public void bind(PickUpTask item) {
        super.bind(item);
        // These listeners are reattached on every bind, after the base bind has run.
        binding.stopPointDetails.hintText.setOnClickListener(this::onPrimaryClick);
        binding.stopPointDetails.iconView.setOnClickListener(this::onCancelClick);
    }

    private void onPrimaryClick(View v) {
        advancePickUpState();
    }

    private void onCancelClick(View v) {
        cancelVerification();
    }

    private void onExpandClick(View v) {
        if (binding.swipeLayout.isClosed()) {
            binding.swipeLayout.peek(0.25);
        }
    }

    private void advancePickUpState() {
        // NO_PICKUP moves to NEED_VERIFICATION with a layout change; NEED_VERIFICATION opens the
        // swipe, then resets the state without a layout change and sets the approval flag for the
        // next bind.
        switch (pickUpState) {
            case NO_PICKUP:
                pickUpState = PickUpState.NEED_VERIFICATION;
                animateLayoutChange();
                break;

            case NEED_VERIFICATION:
                approveVerification();
                pickUpState = PickUpState.NO_PICKUP;
                verificationApproved = true;
                break;
        }
    }

    private void cancelVerification() {
        switch (pickUpState) {
            case NEED_VERIFICATION:
                pickUpState = PickUpState.NO_PICKUP;
                animateLayoutChange();
                break;

            case NO_PICKUP:
                // Cancel has an effect only during NEED_VERIFICATION; from NO_PICKUP it just logs
                // a warning.
                Logger.w("onPickupVerificationCancelClick: mPickUpState = %s, should not get here!", pickUpState);
                break;
        }
    }

    private void approveVerification() {
        binding.swipeLayout.open(true);
    }

    private void animateLayoutChange() {
        final ConstraintSet stopPointConstraintSet = new ConstraintSet();
        // Clones the constraints from the layout of the current state, so pickUpState must already
        // hold the new state when this runs.
        stopPointConstraintSet.clone(ViaAppContext.getApp(), pickUpState.mLayoutRes);
        stopPointConstraintSet.applyTo(binding.stopPointDetails.contentLayout);
        // Rebinding details after the constraints change updates the hint text to match the new
        // state.
        bindDetails();

        Transition sTransition = new ChangeBounds();
        sTransition.setInterpolator(new OvershootInterpolator());

        TransitionManager.beginDelayedTransition(binding.stopPointDetails.contentLayout, sTransition);
        // Controls are refreshed last so the action background matches the current task status.
        updateControls();
    }

    private void bindHintText() {
        // The pickup hint is the default and stays for NO_PICKUP; NEED_VERIFICATION shows the
        // approve text instead.
        int hint = R.string.stop_point_task_hint_pickup;

        switch (pickUpState) {
            case NO_PICKUP:
                break;

            case NEED_VERIFICATION:
                hint = R.string.approve_pickup;
                break;
        }

        binding.stopPointDetails.hintText.setText(hint);
    }

    private void bindRiderName() {
        String name = pickUpTask.getRiderName(PersonName.NameType.FULL);
        // In right-to-left locales the name is wrapped by StringUtils.withRtlMark before display.
        if(LocaleHelper.isRightToLeft()){
            name = StringUtils.withRtlMark(name);
        }
        binding.stopPointDetails.subtitleView.setText(name);
    }


    @Override
    protected TextView getCountdownText() {
        return binding.stopPointDetails.titleView;
    }


    @Override
    protected ProgressBar getProgressBar() {
        // With no progress bar, the base countdown skips every progress update.
        return null;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return binding.stopPointDetails.statusView.list;
    }

    @Override
    protected String getTag() {
        // Also becomes riderId, the debounce key shared by all holders of this class.
        return PickUpVerificationViewHolder.class.getName();
    }

    @Override
    protected void bindDetails() {
        bindRiderName();
        bindHintText();
        binding.stopPointDetails.detailsButton.setOnClickListener(createTaskClickListener(pickUpTask, getTag()));
    }

    @Override
    protected void resetPickUpLayout() {
        // Reapplies the layout of the current state, which advancePickUpState has already set back
        // to NO_PICKUP, and clears the approval flag so the next bind rebinds normally.
        animateLayoutChange();
        verificationApproved = false;
    }

    @Override
    protected void setActionListener(DebouncedClickListener listener) {
        // A tap on the content only peeks the closed swipe layout; the title and the action button
        // run the debounced swipe action.
        binding.stopPointDetails.contentLayout.setOnClickListener(this::onExpandClick);
        binding.stopPointDetails.titleView.setOnClickListener(listener);
        binding.stopPointDetails.actionButton.setOnClickListener(listener);
    }

    @Override
    protected boolean isVerificationPending() {
        return verificationApproved;
    }

    @Override
    protected boolean isLockDragged() {
        // Drag stays locked in every state.
        return true;
    }
}
