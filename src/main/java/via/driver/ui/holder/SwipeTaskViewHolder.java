/*
 * Shared base for rider task cards built on a SwipeRevealLayout. It owns the swipe visuals: alpha
 * changes while sliding, a reset to a closed and locked state, and a loading state in which an
 * icon spins and its background pulses. Both animations are kept in fields so a later reset can
 * cancel them. It also runs a horizontal, non-scrolling indication list, and that list's item
 * count decides whether a card tap opens the rider notes screen. The owner sets the expanded and
 * showNotes flags before bind, and subclasses read them while binding.
 */
package via.driver.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.analytics.event.RiderNotesButtonTapped;
import via.driver.analytics.event.TaskCardTapped;
import via.driver.binding.FilterOptionsBinding;
import via.driver.general.ViaAppContext;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsTracker;
import via.driver.location.ResourceUtils;
import via.driver.location.RideIndications;
import via.driver.model.task.RiderTask;
import via.driver.ui.TaskActionController;
import via.driver.ui.adapter.RideIndicationAdapter;
import via.driver.ui.view.SwipeRevealLayout;
import via.driver.ui.widget.animation.AnimationListenerDispatcher;
import via.driver.ui.touch.DebouncedClickListener;
import via.viavan.driver.R;

public abstract class SwipeTaskViewHolder<T extends RiderTask> extends TaskViewHolder<T> {

    /**
     * This is package-visible so subclasses in this package can read it during bind.
     */
    boolean expanded;
    protected boolean showNotes;

    private RotateAnimation spinAnimation;
    private Animation iconAnimation;
    private LinearLayoutManager layoutManager;
    private RideIndicationAdapter adapter;

    SwipeTaskViewHolder(View v, TaskActionController taskController) {
        super(v, taskController);
    }

    void setIconClickListener(ImageView image, RiderTask task) {
        // The listener is debounced and keyed by the concrete holder's class name, with the task
        // captured at the time it is set.
        image.setOnClickListener(new DebouncedClickListener(getClass().getName(),
                v -> onNotesButtonTapped(task, v)));
    }

    private void onCardTapped(RiderTask task, View v) {
        controller.openRiderTask(task);
    }

    private void onNotesButtonTapped(RiderTask task, View v) {
        AnalyticsTracker.getInstance().trackEvent(new RiderNotesButtonTapped());
        showRiderNotes(task);
    }

    private void showRiderNotes(RiderTask task) {
        // The snapshot takes the showNotes value current at the moment of the tap.
        controller.showScreen(new RideNotesSnapshot(task, showNotes));
    }

    void setupRecycler(RecyclerView recycler) {

        // This runs once per holder. Later calls are ignored because the layout manager is already
        // set, and a null recycler leaves the adapter unset.
        if (recycler != null && layoutManager == null) {

            layoutManager = new LinearLayoutManager(ViaAppContext.getApp(),
                    LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    // Always returning false keeps the indication row from scrolling sideways,
                    // even if its items overflow.
                    return false;
                }
            };

            adapter = new RideIndicationAdapter();

            recycler.setLayoutManager(layoutManager);
            recycler.setAdapter(adapter);
        }
    }

    /**
     * A new RideIndications builds the items from the given task. The adapter must already exist
     * from setupRecycler.
     */
    public void updateTaskList(T dropOffTask) {
        final RideIndications indications =
                new RideIndications();
        adapter.setItems(indications.getIndications(dropOffTask));
    }

    public void refresh() {
        adapter.clearItems();
    }


     void resetSwipe(SwipeRevealLayout swipeLayout, FilterOptionsBinding optionsLayout) {

        resetSwipeState(swipeLayout, optionsLayout);
        resetSwipeAlpha(optionsLayout);
    }

     void resetSwipeState(SwipeRevealLayout swipeLayout, FilterOptionsBinding optionsLayout) {

        // The swipe is closed and drag locked, then both animations are stopped and both icon
        // views hidden.
        swipeLayout.setOpen(false);
        swipeLayout.setLockDrag(true);
        stopAnimations(optionsLayout.firstIcon, optionsLayout.divider);
    }

     void showLoading(SwipeRevealLayout swipeLayout, FilterOptionsBinding optionsLayout,
                                 Integer loadingResId) {

        swipeLayout.setOpen(false);
        swipeLayout.setLockDrag(true);
        // Unlike resetSwipeState, this also stops the layout from ignoring layout changes before
        // the loading animation starts.
        swipeLayout.setShouldIgnoreLayoutChanges(false);
        startLoadingAnimation(optionsLayout.firstIcon, loadingResId, optionsLayout.divider);
        resetSwipeAlpha(optionsLayout);
    }

    void resetSwipeAlpha(FilterOptionsBinding optionsLayout) {
        optionsLayout.firstLabel.setAlpha(0);
        optionsLayout.firstOption.setAlpha(1);
    }

    void updateSwipeAlpha(FilterOptionsBinding optionsLayout, float slideOffset) {

        // At offset 0.1 the label alpha is 0.4 and the option is 0. From 0.25 to just under 0.5
        // the label is 1 and the option 0. At 0.6 the label is 0 and the option 1.
        final float firstOptionAlpha = Math.min(slideOffset / 0.25f, 1);
        final boolean passedStopThreshold = slideOffset >= 0.5f;
        optionsLayout.firstLabel.setAlpha(passedStopThreshold ? 0 : firstOptionAlpha);
        optionsLayout.firstOption.setAlpha(passedStopThreshold ? 1 : 0);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setShowNotes(boolean showNotes) {
        this.showNotes = showNotes;
    }

    /**
     * Logs the tap and shows the rider notes screen when enabled and there are indications to show.
     * @param task
     */
    void onTaskCardTapped(RiderTask task) {

        AnalyticsTracker.getInstance().trackEvent(new TaskCardTapped());
        // The tap is tracked every time. Notes open only when the toggle is on and the indication
        // list has at least one item.
        if (CityFeatureToggles.shouldDisplayRiderNotesOnTaskTap() && adapter.getItemCount() > 0) {
            showRiderNotes(task);
        }
    }

    void setTextFromResource(Integer showTaskResId, TextView textView, String arg) {
        // The resource is formatted with arg as its format argument.
        final String string = ViaAppContext.getResources().getString(showTaskResId, arg);
        textView.setText(string);
    }

    private Animation createIconPulseAnimation(final View divider) {
        // The scale is the ratio of the max size to the base size: 48 over 40 gives 1.2. The pulse
        // grows to it and back in 350 ms halves, because the repeat mode is REVERSE.
        final float amount = ViaAppContext.getResources().getDimension(R.dimen.task_view_icon_bg_animation_max_size)
                / ViaAppContext.getResources().getDimension(R.dimen.task_view_icon_bg_animation_size);
        final ScaleAnimation anim = new ScaleAnimation(1f, amount, 1f, amount, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(350L);
        // restores the background size when the pulse ends
        AnimationListenerDispatcher listener = new AnimationListenerDispatcher(null, () -> {
            ViewGroup.LayoutParams params = divider.getLayoutParams();
            params.width = ViaAppContext.getResources().getDimensionPixelSize(R.dimen.task_view_icon_bg_animation_size);
            params.height = ViaAppContext.getResources().getDimensionPixelSize(R.dimen.task_view_icon_bg_animation_size);
            divider.setLayoutParams(params);
        }, null);
        anim.setAnimationListener(listener);
        return anim;
    }

    private void startLoadingAnimation(ImageView divider, int taskViewIconRorateResId, View icon_bg) {

        divider.setImageDrawable(ResourceUtils.getDrawable(taskViewIconRorateResId));
        // Each call builds a new spin, one turn every 750 ms about the image's centre, and the
        // field holds it for stopAnimations.
        spinAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(750L);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.RESTART);
        spinAnimation.setInterpolator(new LinearInterpolator());
        divider.startAnimation(spinAnimation);

        iconAnimation = createIconPulseAnimation(icon_bg);
        icon_bg.startAnimation(iconAnimation);
    }

    private void stopAnimations(View divider, View icon_bg) {

        // Both stored animations are cancelled and dropped. clearAnimation then detaches whatever
        // each view is running, and INVISIBLE hides the views while keeping their space.
        if (spinAnimation != null) {
            spinAnimation.cancel();
            spinAnimation = null;
        }
        if (iconAnimation != null) {
            iconAnimation.cancel();
            iconAnimation = null;
        }
        icon_bg.clearAnimation();
        icon_bg.setVisibility(View.INVISIBLE);
        divider.clearAnimation();
        divider.setVisibility(View.INVISIBLE);
    }

    DebouncedClickListener createTaskClickListener(RiderTask task, String name) {
        // The name is the debounce key, and the tap opens the rider task through the controller.
        return new DebouncedClickListener(name, v -> onCardTapped(task, v));
    }
}
