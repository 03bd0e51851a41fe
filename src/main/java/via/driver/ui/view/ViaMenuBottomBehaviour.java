/*
 * Moves a CoordinatorLayout child as a bottom menu sheet with three resting tops: collapsed at the
 * peek height, open at openedHeight, and fully expanded to the child's own height. onLayoutChild
 * computes these offsets from the parent height, finds the first NestedScrollView or RecyclerView
 * inside the sheet, places the child for the current state and creates the ViewDragHelper. Touch
 * handling dereferences the drag helper and scroll reference it sets, so it must run first.
 * Touches feed the drag helper, whose callback keeps the sheet between the open and collapsed tops
 * and settles a released sheet through SettleRunnable. Scrolling the inner content while open
 * moves the sheet between the open and fully expanded tops, and state changes are reported to
 * stateListener.
 */
package via.driver.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.customview.view.AbsSavedState;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Vector;

import timber.log.Timber;

import via.driver.AttributeIds;
import via.driver.general.ViaAppContext;
import via.viavan.driver.R;

/**
 * V is the sheet view; only weak references to it and to its scrolling child are kept.
 */
public class ViaMenuBottomBehaviour<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Callback for monitoring events about bottom sheets.
     */
    public abstract static class BottomSheetCallback {

        /**
         * Called when the bottom sheet changes its state.
         *
         * @param bottomSheet The bottom sheet view.
         * @param newState The new state.
         */
        public abstract void onStateChanged(View bottomSheet, int newState);

        /**
         * Called when the bottom sheet is being dragged.
         *
         * @param bottomSheet The bottom sheet view.
         * @param slideOffset The new offset of this bottom sheet.
         */
        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    /**
     * Receives one of the STATE_ constants below.
     */
    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    /** The bottom sheet is dragging. */
    private static final int STATE_DRAGGING = 4;

    /**
     * The sheet rests at its peek height; this is the initial state.
     */
    private static final int STATE_COLLAPSED = 1;

    /** The bottom sheet sits at its opened height. */
    private static final int STATE_EXPANDED = 3;

    /**
     * The drag helper is animating a released sheet toward its target; a touch down in this state
     * is intercepted at once.
     */
    private static final int STATE_SETTLING = 2;

    /** The bottom sheet sits at its full height. */
    private static final int STATE_FULLY_EXPANDED = 5;

    /**
     * Means no pointer has landed on the scrolling child or on an open sheet.
     */
    private static final int INVALID_POINTER_ID = -1;

    /**
     * May be null; dispatchPositionChanged and setState skip the callbacks then.
     */
    private Vector<BottomSheetCallback> callbacks;

    /**
     * Advances the drag helper's settle animation once per frame, posting itself again while
     * continueSettling reports more to do, then commits targetState.
     */
    private class SettleRunnable implements Runnable {

        private final View view;

        private final int targetState;

        SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else {
                setState(this.targetState);
            }
        }
    }

    /**
     * Decides which touches may capture the sheet, where a release settles, and keeps movement
     * vertical within the open and collapsed tops.
     */
    private final ViewDragHelper.Callback dragCallback =
            new ViewDragHelper.Callback() {

                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    // A sheet that is already dragging is not captured again.
                    if (state == STATE_DRAGGING) {
                        return false;
                    }
                    // Gestures that went to the inner scrolling content, or began on an open
                    // sheet, stay with that content.
                    if (touchOnNested) {
                        return false;
                    }
                    // When fully expanded, the same pointer can only drag the sheet once the
                    // content has scrolled back to its top.
                    if (state == STATE_FULLY_EXPANDED && activePointerId == pointerId) {
                        View scroll = nestedScrollRef.get();
                        if (scroll != null && ViewCompat.canScrollVertically(scroll, -1)) {
                            // If the scrolling view is still dragging for this touch event, do not
                            // drag the bottom sheet.
                            return false;
                        }
                    }
                    // Only the child laid out by this behaviour can be captured.
                    return viewRef != null && viewRef.get() == child;
                }

                @Override
                public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                    dispatchPositionChanged(top);
                }

                @Override
                public void onViewDragStateChanged(int state) {
                    if (state == ViewDragHelper.STATE_DRAGGING) {
                        setState(STATE_DRAGGING);
                    }
                }

                @Override
                public void onViewReleased(View releasedChild, float xvel, float yvel) {
                    int top;
                    int targetState;
                    // An upward fling opens the sheet and a downward one collapses it; a release
                    // with no velocity picks by comparing the sheet's top with openedHeight.
                    if (yvel < 0) { // Moving up
                        top = openOffset;
                        targetState = STATE_EXPANDED;
                    } else if (yvel == 0.0f) {
                        if (releasedChild.getTop() <= openedHeight) {
                            top = collapsedOffset;
                            targetState = STATE_COLLAPSED;
                        } else {
                            top = openOffset;
                            targetState = STATE_EXPANDED;
                        }
                    } else {
                        top = collapsedOffset;
                        targetState = STATE_COLLAPSED;
                    }

                    // settleCapturedViewAt returns false when the sheet already sits at the
                    // target, so the state is set directly; otherwise the sheet stays SETTLING
                    // until SettleRunnable finishes.
                    if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
                        setState(STATE_SETTLING);
                        ViewCompat.postOnAnimation(
                                releasedChild,
                                new SettleRunnable(releasedChild, targetState));
                    } else {
                        setState(targetState);
                    }
                }

                @Override
                public int clampViewPositionHorizontal(View child, int left, int dx) {
                    // Returning the current left cancels any horizontal movement.
                    return child.getLeft();
                }

                @Override
                public int clampViewPositionVertical(View child, int top, int dy) {
                    // Drags cannot pass openOffset upward, so only nested scrolling or a layout in
                    // the fully expanded state brings the sheet to expandedOffset.
                    return constrain(
                            top,
                            openOffset, collapsedOffset);
                }

                @Override
                public int getViewVerticalDragRange(View child) {
                    return collapsedOffset - openOffset;
                }

                int constrain(int value, int min, int max) {
                    return value < min ? min : (value > max) ? max : value;
                }
            };

    private int state = STATE_COLLAPSED;
    private ViewDragHelper dragHelper;

    /**
     * Set on a down that lands on the scrolling child or on an open sheet; it blocks drag capture
     * until up or cancel clears it.
     */
    private boolean touchOnNested;
    private int activePointerId;

    /**
     * Y of the last down, used to measure the move distance against the touch slop.
     */
    private int initialY;

    /**
     * True when the down fell outside the sheet and no nested pointer was recorded; such gestures
     * are neither intercepted nor consumed.
     */
    private boolean touchOutside;
    /**
     * Open height in pixels, first from the styled attribute, later from the bottom of the view
     * with scrollChildId plus an extra dimension.
     */
    private int openedHeight;

    private int scrollChildId = -1;

    private WeakReference<View> nestedScrollRef;

    /**
     * A no-op default, so notifications need no null check.
     */
    private OnStateChangedListener stateListener = state -> { };

    private WeakReference<V> viewRef;
    private int parentHeight;
    private int peekHeight;

    /**
     * Top of the sheet when fully expanded: parent height minus the child's height, never below 0.
     * All offsets are tops in parent coordinates, so smaller means higher.
     */
    private int expandedOffset;
    /**
     * Top at the peek height, never above expandedOffset.
     */
    private int collapsedOffset;
    /**
     * Top at the open height, never above expandedOffset.
     */
    private int openOffset;
    /**
     * Counts scroll events skipped after a change of direction; it holds only 0 or 1.
     */
    private int scrollSkipCount;
    private boolean lastScrollDown = true;
    private void dispatchSlide(View bottomSheet, final float slideOffset) {
        for (BottomSheetCallback callback : callbacks) {
            callback.onSlide(bottomSheet, slideOffset);
        }
    }

    private void dispatchStateChanged(View bottomSheet, int state) {
        for (BottomSheetCallback callback : callbacks) {
            callback.onStateChanged(bottomSheet, state);
        }
    }

    private void dispatchPositionChanged(int top) {
        final View bottomSheet = viewRef.get();
        if (bottomSheet != null && callbacks != null) {
            // Below the collapsed offset the slide is relative to the opened height, above it
            // relative to the range between the collapsed and the open offset.
            if (top > collapsedOffset) {
                // Example: collapsedOffset 1760, top 1820 and openedHeight 600 give -60 / 600 =
                // -0.1.
                float slideOffset = (float) (collapsedOffset - top) / (openedHeight);
                dispatchSlide(bottomSheet, slideOffset);
            } else {
                // Gives 1 at openOffset and 0 at collapsedOffset: with 1760 and 1400, a top of
                // 1580 gives 180 / 360 = 0.5.
                float slideOffset =
                        (float) (collapsedOffset - top)
                                / ((collapsedOffset - openOffset));
                dispatchSlide(bottomSheet, slideOffset);
            }
        }
    }
    /**
     * For creation in code; peekHeight and openedHeight then start at 0.
     */
    public ViaMenuBottomBehaviour() {}

    /**
     * Index 0 of the styled attributes gives the peek height (240 px default) and index 1 the open
     * height (600 px default).
     */
    public ViaMenuBottomBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs,
                        AttributeIds.secondAttrSet);

        setPeekHeight(
                a.getDimensionPixelSize(
                        0,
                        240));

        openedHeight = (int) a.getDimension(
                1, 600.0F);
        a.recycle();
    }

    /**
     * Chooses whether the sheet takes a gesture from its children and feeds every event to the
     * drag helper unless the gesture started outside.
     */
    @Override
    public boolean onInterceptTouchEvent(
            CoordinatorLayout parent,
            V child,
            MotionEvent event) {
        if (!child.isShown()) {
            return false;
        }
        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            // Each down starts with no active pointer; a down while settling is intercepted at
            // once, skipping the bookkeeping below.
            resetActivePointer();
            if (this.state == STATE_SETTLING) {
                return true;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel ends the gesture; an outside gesture is released here without
                // reaching the drag helper.
                touchOnNested = false;
                activePointerId = INVALID_POINTER_ID;
                if (touchOutside) {
                    touchOutside = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                int initialX = (int) event.getX();
                initialY = (int) event.getY();
                // An open sheet treats any down as nested; otherwise only a down on the scrolling
                // child does. Either way drag capture is blocked for this gesture.
                if (this.state == STATE_EXPANDED) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    touchOnNested = true;
                } else {
                    View scroll = nestedScrollRef.get();
                    if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                        activePointerId = event.getPointerId(event.getActionIndex());
                        touchOnNested = true;
                    }
                }
                // Outside means no nested pointer was recorded and the point lies outside the
                // sheet's bounds.
                touchOutside = activePointerId == INVALID_POINTER_ID && !parent.isPointInChildBounds(child, initialX, initialY);
                break;
            default:
                // Do nothing.
        }
        if (!touchOutside && dragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        // Intercept a move that the drag helper did not capture because the gesture started
        // on one view and then moved outside the scrolling child.
        View scroll = nestedScrollRef.get();
        return action == MotionEvent.ACTION_MOVE
                && scroll != null
                && !touchOutside
                && this.state != STATE_DRAGGING
                && !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY())
                && Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop();
    }

    @Override
    public boolean onLayoutChild(
            CoordinatorLayout parent,
            V child,
            int layoutDirection) {
        // Kept so a sheet that is dragging or settling stays where it was after the parent lays it
        // out again.
        int savedTop = child.getTop();
        // First let the parent lay it out
        parent.onLayoutChild(child, layoutDirection);
        View scrollChildView = findScrollingChild(child);
        View withId = scrollChildView.findViewById(scrollChildId);
        if (withId != null) {
            int bottom = withId.getBottom();
            // openedHeight is only updated while collapsed, from the marked view's bottom plus the
            // extra dimension.
            if (openedHeight != bottom && state == STATE_COLLAPSED) {
                bottom += ViaAppContext.getResources().getDimensionPixelSize(R.dimen.menu_opened_state_additional_offset);
                openedHeight = bottom;
            }
        }

        parentHeight = parent.getHeight();

        int peekHeight;

        peekHeight = Math.max(0, this.peekHeight);

        // Example: parentHeight 2000, child height 1500, openedHeight 600 and peekHeight 240 give
        // expandedOffset 500, openOffset max(1400, 500) = 1400 and collapsedOffset max(1760, 500)
        // = 1760.
        expandedOffset = (Math.max(0, parentHeight - child.getHeight()));

        openOffset = (Math.max(parentHeight - openedHeight, expandedOffset));
        collapsedOffset = (Math.max(parentHeight - peekHeight, expandedOffset));

        scrollChildView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Each offset is added to the position the parent just gave; the open and collapsed states
        // also scroll the content back to its top.
        if (this.state == STATE_EXPANDED) {
            scrollChildView.scrollTo(0, 0);
            ViewCompat.offsetTopAndBottom(child, openOffset);
        } else if (this.state == STATE_FULLY_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, expandedOffset);
        } else if (this.state == STATE_COLLAPSED) {
            scrollChildView.scrollTo(0, 0);
            ViewCompat.offsetTopAndBottom(child, collapsedOffset);
        } else if (this.state == STATE_DRAGGING || this.state == STATE_SETTLING) {
            // Dragging and settling restore the top saved before the parent's layout.
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        }
        viewRef = new WeakReference<V>(child);

        // The drag helper is created once and reused on later layouts.
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }

        nestedScrollRef = new WeakReference<>(scrollChildView);

        // From API 23 any view reports scroll changes through View.setOnScrollChangeListener;
        // below that only a NestedScrollView gets a listener that reaches handleNestedScroll.
        if (scrollChildView instanceof ViewGroup) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollChildView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    onNestedScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
                });
            } else {
                 if (scrollChildView instanceof NestedScrollView) {
                    ((NestedScrollView) scrollChildView).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            handleNestedScroll(v, scrollX, scrollY, oldScrollX, oldScrollY);
                        }
                    });
                } else if (scrollChildView instanceof RecyclerView) {
                    ((RecyclerView) scrollChildView).setOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                        }
                    });
                }
            }
        }
        return true;
    }
    /**
     * Only the state constant is restored; the next layout places the sheet from it.
     */
    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
            SavedState ss = (SavedState)state;
            super.onRestoreInstanceState(parent, child, ss.getSuperState());
            this.state = ss.state;
            stateListener.onStateChanged(this.state);
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        return new SavedState(super.onSaveInstanceState(parent, child), this.state);
    }

    @Override
    public boolean onTouchEvent(
            CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown()) {
            return false;
        }
        int action = MotionEventCompat.getActionMasked(event);
        // A new down while dragging is consumed without reaching the drag helper.
        if (this.state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (dragHelper == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            resetActivePointer();
        }

        // Touches that started outside the sheet are not consumed, so the views below
        // still get them.
        return !touchOutside;
    }

    /**
     * The listener is attached only to ViewGroup scrolling children, so the cast holds.
     */
    private void onNestedScrollChanged(
            View consumed,
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY) {
        handleNestedScroll((ViewGroup) consumed, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    /**
     * Turns the content's scroll position into a sheet top; dy here is the new scrollY, not a
     * delta. Scrolling the content down raises the sheet from openOffset toward expandedOffset in
     * proportion to how far it has scrolled.
     */
    public void handleNestedScroll(
            ViewGroup peek,
            int scrollX,
            int dy,
            int oldScrollX,
            int oldScrollY
            ) {
        // Content scrolling is ignored while collapsed or settling.
        if (state == STATE_COLLAPSED || state == STATE_SETTLING) {
            return;
        }
        boolean scrollDown = false;
        if(dy > oldScrollY) {
            //scroll down
            scrollDown = true;
        } else {
            //scroll up
            scrollDown = false;
        }
        // The first event after a change of direction is skipped.
        if(scrollDown != lastScrollDown) {
            // After a reversal one event is dropped and counted; the next one in the new direction
            // is handled and resets the count.
            if(scrollSkipCount == 0) {
                scrollSkipCount++;
                return;
            }
        }
        scrollSkipCount = 0;
        lastScrollDown = scrollDown;

        // How far the content can scroll: the first child's height minus the scroll view's height.
        final int currentOffset = peek.getChildAt(0).getHeight() - peek.getHeight();

        // Example: currentOffset 1000 gives a divisor of 700; scrollY 350 gives 0.5, times (1400 -
        // 500) is 450, so newTop is 950. The sheet reaches expandedOffset at 70% of the scroll
        // range.
        double valueToCompute = (double) dy / (int) (currentOffset * .70);

        valueToCompute = (openOffset - expandedOffset) * valueToCompute;
        final View view = viewRef.get();
        final int topBeforeDrag = view.getTop();
        int  newTop = openOffset - (int) valueToCompute;

        // Set directly, so BottomSheetCallbacks are not told and the listener fires even when
        // nothing moves. Content at its top leaves the sheet open, and a sheet scrolled up to
        // expandedOffset is fully expanded.
        this.state = newTop >= openOffset ? STATE_EXPANDED
                : newTop > expandedOffset ? STATE_DRAGGING : STATE_FULLY_EXPANDED;
        stateListener.onStateChanged(this.state);
        // Clamped after the state is chosen so the sheet never rises above expandedOffset.
        if (newTop < expandedOffset) {
            newTop = expandedOffset;
        }

        // A top below openOffset sends the sheet to collapsedOffset; otherwise it goes to newTop.
        int onEndDragTop = newTop > openOffset ? collapsedOffset : newTop;
        int distance = Math.abs(topBeforeDrag - onEndDragTop);
        if (distance == 0) {
            return;
        }
        // The move runs on the next animation frame as a single jump of distance pixels.
        ViewCompat.postOnAnimation( view, () -> moveSheet(topBeforeDrag, onEndDragTop, view, distance));
    }

    /**
     * Raises the sheet by distance after a downward scroll and lowers it after an upward one, each
     * only when the recorded tops allow that direction.
     */
    private void moveSheet(int topBeforeDrag, int onEndDragTop, View view, int distance) {
        if (lastScrollDown) {
            if (topBeforeDrag < onEndDragTop) {
                return;
            }
            ViewCompat.offsetTopAndBottom(view, -distance);
        } else {
            // Lowering must not carry the top past openOffset.
            if (topBeforeDrag + distance > openOffset) {
                Timber.d("Bad condition");
                return;
            }
            // The sheet is only lowered when it cannot scroll up.
            if (!ViewCompat.canScrollVertically(view, -1)) {
                ViewCompat.offsetTopAndBottom(view, distance);
            }
        }
    }

    /**
     * Depth-first in child index order; the first NestedScrollView or RecyclerView found wins, and
     * null is returned when there is none.
     */
    private View findScrollingChild(View view) {
        if (view instanceof NestedScrollView || view instanceof RecyclerView) {
            return view;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    private void resetActivePointer() {
        activePointerId = INVALID_POINTER_ID;
    }

    /**
     * A repeated state returns early with no notification; a new one reaches stateListener and any
     * callbacks, and collapsing also scrolls the content back to its top.
     */
    private void setState(int state) {
        if (this.state == state) {
            return;
        } else {
            this.state = state;
            stateListener.onStateChanged(state);
        }
        View bottomSheet = viewRef.get();
        if (bottomSheet != null && callbacks != null) {
            dispatchStateChanged(bottomSheet, state);
        }
        if (state == STATE_COLLAPSED) {
            View scroll = nestedScrollRef.get();
            if (scroll != null) {
                scroll.scrollTo(0, 0);
            }
        }
    }

    /**
     * Negative values are stored as 0; a laid-out child is asked for a new layout, which
     * recomputes collapsedOffset from the stored peekHeight.
     */
    public void setPeekHeight(int peekHeight) {
        this.peekHeight = Math.max(0, peekHeight);
        collapsedOffset = (parentHeight - peekHeight);

        if (this.viewRef != null) {
            V child = this.viewRef.get();
            if (child != null) {
                child.requestLayout();
            }
        }
    }

    /**
     * Parcels the state constant after the superclass's saved state; the read order in the Parcel
     * constructor must match writeToParcel.
     */
    private static class SavedState extends AbsSavedState {
        final int state;

        SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            this.state = source.readInt();
        }

        SavedState(Parcelable superState,int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.state);
        }

        /**
         * Rebuilds SavedState from a Parcel using the given class loader for the superclass's
         * state.
         */
        public static final Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        });
    }

}
