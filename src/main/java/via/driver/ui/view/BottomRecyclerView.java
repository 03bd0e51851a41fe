package via.driver.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import via.driver.general.ViaAppContext;
import via.driver.model.route.StopPoint;
import via.driver.prefs.FeatureConfig;
import via.driver.ui.adapter.StopPointAdapter;
import via.driver.ui.widget.PositionCallback;
import via.driver.util.ui.ScreenUtils;
import via.viavan.driver.R;
import timber.log.Timber;

/**
 * A RecyclerView of StopPoint cards that scrolls the cards to the position that matches the desired expansion state:
 * COLLAPSED, OPENED, PEEK or COMPLETED.
 */
public class BottomRecyclerView extends RecyclerView {

    // The threshold that is used to determine if the cards snap back to a position or not
    private static int defaultThreshold = 150;
    /**
     * Static, so every instance shares the last value set; applyDesiredState resets it to
     * defaultThreshold, then widens it for PEEK and COMPLETED.
     */
    private static int snapThreshold = defaultThreshold;
    private int collapsedPosition;
    private StateListener stateListener;
    private StopPoint.ExpansionState desiredCardState = StopPoint.ExpansionState.COLLAPSED;
    /**
     * Built with no looper argument, so it runs on the looper of the thread that constructs the
     * view.
     */
    private Handler handler = new Handler();
    /**
     * Kept as one instance so removeCallbacks can cancel exactly the posted task.
     */
    private Runnable autoCollapseTask = () -> autoCollapse();



    /**
     * Target of a scroll requested with applyScroll; when scrolling stops there the layout is
     * frozen. Null means no target.
     */
    private Integer pendingPosition;
    private boolean touching;
    private int touchStartY;
    private boolean cardLocked = false; // in case we locked a card as COMPLETED we don't want snapping when scrolling stops

    public BottomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Also stores the result in collapsedPosition. Example: screen 1920, title 120, shadow padding
     * 16 gives 1784.
     */
    private int computeCollapsedPosition(int userBottomPadding) {

        // The bottom position is the given value, or the screen height when it is 0.
        // Subtracting the menu title height and a small padding for the shadow gives the Collapsed position
        return collapsedPosition = (userBottomPadding == 0 ? ScreenUtils.getScreenHeight() : userBottomPadding) -
                getMenuTitleHeight() - ViaAppContext.getResources().getDimensionPixelSize(R.dimen.bottom_controls_top_padding_for_shadow);
    }

    // Applies the expansion state that we want to use at the moment for showing the driver content
    private void applyDesiredState(boolean applyScroll) {

        // Runs before any scroll, because a frozen layout would not move back to collapsed.
        unfreezeIfCollapsed();
        // With no adapter or no items there is nothing to position, but the auto-collapse timer is
        // still re-armed.
        if (getAdapter() == null || getAdapter().getItemCount() <= 0) {
            scheduleAutoCollapse();
            return;
        }

        // Starting from the current position means a state without a case causes no scroll.
        int desiredPosition = getCurrentListPosition();
        snapThreshold = defaultThreshold;

        switch (desiredCardState) {
            case PEEK:
                // Makes any top below the peek position snap to collapsed. Example: collapsed
                // 1784, peek 1200 gives threshold 584.
                snapThreshold = (collapsedPosition - getPeekPosition());
                desiredPosition = getPeekPosition();
                break;

            case OPENED:
                // OPENED is only kept after arrival is reported; setDesiredCardState re-enters
                // this method with COLLAPSED and does that scroll, while this pass keeps the
                // current position.
                if (getCurrentStopPoint() != null && getCurrentStopPoint().isReportedArrived()) {
                    desiredPosition = getOpenedCardPosition();
                } else {
                    setDesiredCardState(StopPoint.ExpansionState.COLLAPSED);
                }
                break;

            case COLLAPSED:
                desiredPosition = collapsedPosition;
                break;

            case COMPLETED:
                // Like PEEK, anything below the completed card's top snaps back to collapsed.
                snapThreshold = collapsedPosition - getCompletedCardPosition();
                desiredPosition = getCompletedCardPosition();
                break;

            default:
                break;
        }

        // Scrolls and notifies only when not already in place; stateListener must have been set by
        // then.
        if (getCurrentListPosition() != desiredPosition) {
            // Only applyCardState passes true, so only its scrolls end with the layout frozen at
            // the target.
            pendingPosition = applyScroll ? desiredPosition : null;
            scrollToCard(desiredPosition, true);
            stateListener.onStateChanged(desiredCardState);
        }

        // Re-arms auto-collapse, which calls back here with applyScroll false.
        scheduleAutoCollapse();
    }


    /**
     * Runs on each call to setStateListener.
     */
    private void addScrollListener() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Idle handling order: snap first, then check the pending target against the
                    // snapped position.
                    if (!cardLocked) {
                        // we want to avoid snapping if the card is locked
                        snapToCollapsed(true);
                        notifyIfCollapsed();
                    }

                    // Freezes only once the list has settled exactly on the target.
                    if (pendingPosition != null && getCurrentListPosition() == pendingPosition) {
                        freezeLayout();
                    }


                    // Unable to scroll further down means the last card is fully shown.
                    if (!canScrollVertically(1)) {
                        stateListener.onScrolledToBottom();
                    }
                }
            }
        });
    }

    private void notifyIfCollapsed() {
        if (getCurrentListPosition() == collapsedPosition) {
            stateListener.onCollapsed();
        }
    }

    // compute the position at which the opened card begins (i.e. for multiples riders cards top is higher)
    private int getOpenedCardPosition() {
        StopPoint currentStopPoint = getCurrentStopPoint();
        if (currentStopPoint == null) {
            return screenHeightMinus(R.dimen.stop_card_opened_height);
        }

        int position;

        // An active go task takes priority over the completed and rider-count sizes.
        if (currentStopPoint.getWaitTask() != null && currentStopPoint.getWaitTask().isGoActive()) {
            return getGoTaskHeight();
        }

        if (currentStopPoint.isTasksCompleted()) { // when completed then use the completed card size and not the opened one
            return screenHeightMinus(R.dimen.stop_card_completed_height);
        }

        // Null rider tasks count as one rider.
        int ridersCount = currentStopPoint.getRiderTasks() == null ? 1 : currentStopPoint.getRiderTasks().size();
        if (ridersCount > 1) {
            position = dimenPixels(R.dimen.stop_card_opened_height_multiple_riders);
        } else {
            position = dimenPixels(R.dimen.stop_card_opened_height);
        }

        // If arrived at the stop point and not in full screen, leave out the action button and its gaps
        if (!ScreenUtils.isFullScreen() && currentStopPoint.isReportedArrived()) {
            // Removes the button and the gap on each side of it.
            position -= (dimenPixels(R.dimen.action_blue_button_height) + 2 * dimenPixels(R.dimen.gap_mmlarge));
        }

        int screenHeight = ScreenUtils.getScreenHeight();
        // Turns the card height into a top position, clamped at 0. Example: screen 1920, card 700
        // gives 1220; card 2000 gives 0.
        position = screenHeight - Math.min(position, screenHeight);

        return position;
    }

    // the desired position of a completed card
    private int getCompletedCardPosition() {
        // getDimension is truncated here, while screenHeightMinus rounds, so this can differ by a
        // pixel from the completed height used in getOpenedCardPosition.
        float completedHeight = ViaAppContext.getResources().getDimension(R.dimen.stop_card_completed_height);
        return ScreenUtils.getScreenHeight() - (int) completedHeight;
    }

    // the desired position of a peeking card
    private int getPeekPosition() {
        return screenHeightMinus(R.dimen.stop_card_peek_height);
    }

    private int getGoTaskHeight() {
        return screenHeightMinus(R.dimen.stop_card_go_height);
    }

    private int getMenuTitleHeight() {
        return (int) getResources().getDimension(R.dimen.stop_card_collapsed_height);
    }

    // Uses the given bottom position to compute the collapsed position, which becomes the top padding
    public void applyTopInset(int bottomPadding) {
        // The collapsed position becomes the top padding, so the first card starts there; the snap
        // is not animated.
        setPadding(0, computeCollapsedPosition(bottomPadding), 0, 0);
        snapToCollapsed(false);
    }

    // the top of the first child is the current position of the cards
    public int getCurrentListPosition() {
        // An empty list reports the collapsed position, so it counts as collapsed.
        if (getChildCount() > 0) {
            return getChildAt(0).getTop();
        } else {
            return collapsedPosition;
        }
    }

    public StopPoint.ExpansionState getDesiredCardState() {
        return desiredCardState;
    }

    /**
     * Negative when the cards sit above the collapsed position; BottomViewsBehavior uses it as a
     * translation.
     */
    public int getYFromCollapsedPosition() {
        return getCurrentListPosition() - collapsedPosition;
    }


    // lock the card in the COMPLETED state, so that it doesn't snap when scrolling stops
    public void lockCompleted() {
        // Restarts the timer from now.
        cancelAutoCollapse();
        scheduleAutoCollapse();
        // Set before the state is applied, so the coming idle callback skips snapping.
        cardLocked = true;
        setDesiredCardState(StopPoint.ExpansionState.COMPLETED);
    }

    // scroll the cards off screen, below the bottom
    public void scrollOffScreen() {
        float heightOfOpenedCard = ViaAppContext.getResources().getDimension(R.dimen.stop_card_opened_height);
        int numOfViews = getChildCount();
        // Target is below the view by one opened-card height per child. Example: height 1800, 3
        // children, 600 each gives 3600.
        int yPosition = this.getHeight() + (int) (numOfViews * heightOfOpenedCard);
        scrollToCard(yPosition, false);
    }

    public void collapseCard() {
        // Cleared first so snapping on scroll stop resumes.
        cardLocked = false;
        setDesiredCardState(StopPoint.ExpansionState.COLLAPSED);
    }

    private StopPointAdapter getStopPointListAdapter() {
        return (StopPointAdapter) getAdapter();
    }

    private StopPoint getCurrentStopPoint() {
        // Requires the adapter to be a StopPointAdapter and already set.
        return getStopPointListAdapter().getSelectedStopPoint();
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
        // addScrollListener runs again on every call.
        this.addScrollListener();
    }

    // screen height minus a given dimension
    private int screenHeightMinus(int pixelToDeduct) {
        return ScreenUtils.getScreenHeight() - dimenPixels(pixelToDeduct);
    }

    // return dimen pixels for a given dimen ID
    private int dimenPixels(int pixels) {
        return getResources().getDimensionPixelSize(pixels);
    }

    // set the card state and scroll to its position
    public void applyCardState(StopPoint.ExpansionState cardState) {
        // Sets the state directly and passes true, so the layout freezes at the target.
        desiredCardState = cardState;
        applyDesiredState(true);
    }

    // we might want to snap to an opened card if we had been dragged close to the opened position
    private void snapToOpenedIfNeeded(boolean applyScroll) {

        boolean isOpened = getCurrentStopPoint() != null && getCurrentStopPoint().getExpansionState() == StopPoint.ExpansionState.OPENED;

        // Above the snap line but still below the opened position.
        boolean closerToTheTop = ((getCurrentListPosition() < (collapsedPosition - snapThreshold)) && (getCurrentListPosition() > getOpenedCardPosition()));
        // Above the opened position by less than snapThreshold.
        boolean pastCollapse = ((getCurrentListPosition() < (getOpenedCardPosition())) && (getCurrentListPosition() > (getOpenedCardPosition() - snapThreshold)));

        // Only applies while the selected stop is OPENED.
        if (isOpened && (pastCollapse || closerToTheTop)) {
            scrollToCard(getOpenedCardPosition(), applyScroll);
        }
    }

    private void scheduleAutoCollapse() {
        // Timeout is configured in seconds. Example: 10 gives 10000 ms.
        long delay = TimeUnit.SECONDS.toMillis(FeatureConfig.getInstance().getTimeoutSeconds());
        cancelAutoCollapse();
        handler.postDelayed(autoCollapseTask, delay);
    }

    private void scrollToCard(int yPosition, boolean animated) {
        stopScroll();
        if (animated) {
            // The offset is computed when the delayed task runs, from the position at that moment.
            postDelayed(() -> scrollByOffset(yPosition), 100);
        } else {
            scrollByOffset(yPosition);
        }
    }


    /**
     * Only touches starting at or below the top of the cards are passed on; others return false,
     * leaving them unconsumed for views behind the empty area.
     */
    private boolean handleTouch(MotionEvent event) {

        int y = Math.round(event.getY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (y >= getCurrentListPosition()) {
                touchStartY = y;
                touching = true;
                // Any touch restarts the auto-collapse timer.
                cancelAutoCollapse();
                scheduleAutoCollapse();
                return super.dispatchTouchEvent(event);
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (touching) {
                // Positive when the finger moved up; more than 30 px counts as dragging. Example:
                // start 900, now 860 gives 40.
                int touchDelta = touchStartY - y;
                if (touchDelta > 30) {
                    // actively scrolling up
                    stateListener.onDragging();
                }

                return super.dispatchTouchEvent(event);
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (touching) {
                touchStartY = 0;
                touching = false;
                return super.dispatchTouchEvent(event);
            }
        }

        return false;
    }

    private void unfreezeIfCollapsed() {
        if (desiredCardState == StopPoint.ExpansionState.COLLAPSED && isLayoutFrozen()) {
            setLayoutFrozen(false);
        }
    }

    private void freezeLayout() {
        setLayoutFrozen(true);
        // Cleared so the freeze happens once per request.
        pendingPosition = null;
    }

    private void scrollByOffset(int destYPosition) {
        // scroll by the distance between the current position and the destination
        int delta = getCurrentListPosition() - destYPosition;
        if (delta != 0) {
            smoothScrollBy(0, delta);
        }
    }

    private void cancelAutoCollapse() {
        handler.removeCallbacks(autoCollapseTask);
    }

    // snap to the collapsed position when close to it, otherwise snap to opened if needed
    private void snapToCollapsed(boolean animated) {
        // With threshold 150 and collapsed 1784, any top greater than 1634 snaps to collapsed.
        if (getCurrentListPosition() > collapsedPosition - snapThreshold) {
            scrollToCard(collapsedPosition, animated);
        } else {
            snapToOpenedIfNeeded(animated);
        }
    }

    private void autoCollapse() {
        // Re-applies the desired state rather than forcing COLLAPSED, so a locked COMPLETED card
        // stays; it never freezes the layout.
        applyDesiredState(false);
    }

    public void pauseAutoCollapse() {
        cancelAutoCollapse();
    }

    public void resumeAutoCollapse() {
        scheduleAutoCollapse();
    }

    public void setDesiredCardState(StopPoint.ExpansionState newState) {
        Timber.d("BottomRecycler::Desired Card State = %s", newState.toString());
        // The guard only skips the assignment; the state is re-applied either way.
        if (desiredCardState != newState) {
            desiredCardState = newState;
        }
        applyDesiredState(false);
    }

    public void toggleCard() {

        // Opens from collapsed or peek; from any other position the cards go off screen.
        if (getCurrentListPosition() == collapsedPosition || (getCurrentListPosition() == getPeekPosition())) {
            scrollToCard(getOpenedCardPosition(), true);
        } else {
            scrollOffScreen();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes through handleTouch.
        return handleTouch(event);
    }

    public interface StateListener {
        void onCollapsed();
        void onScrolledToBottom();
        void onStateChanged(StopPoint.ExpansionState desiredCardState);
        void onDragging();
    }

    private PositionCallback visibilityListener;

    public void setOnVisibilityListener(PositionCallback listener) {
        visibilityListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Notifies after the visibility has been applied.
        if (visibilityListener != null)
            visibilityListener.onPositionSelected(visibility);
    }
}
