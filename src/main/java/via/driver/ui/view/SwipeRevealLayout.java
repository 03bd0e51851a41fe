/*
 * A ViewDragHelper moves the main view sideways. Touches go through onInterceptTouchEvent and
 * onTouchEvent to the helper. Its callback keeps drags within the reveal range, reports the slide
 * offset, and on release picks open or closed through setOpenInternal. Calls from code to open,
 * close, slideTo and peek all end in settleTo. settleTo either starts a smooth slide, which
 * computeScroll carries on frame by frame, or shifts the view at once. The open flag is the state
 * they share; onLayout and peek read it to put the view back in place.
 */
package via.driver.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Card that slides its main view (the last child) sideways to reveal the view behind it (the first
 * child). Drag edge 1 slides to the right from the left edge, 2 to the left from the right edge.
 * Released past the swipe threshold it opens, otherwise it closes.
 */
public class SwipeRevealLayout extends FrameLayout {

    /**
     * Any other value passed to setDragEdge acts as DRAG_EDGE_RIGHT, because the code only tests
     * for DRAG_EDGE_LEFT.
     */
    public static final int DRAG_EDGE_LEFT = 1;
    public static final int DRAG_EDGE_RIGHT = 2;

    /** Callbacks of the slide; each does nothing unless overridden. */
    public static class SwipeListener {
        public void onClosed(SwipeRevealLayout view) {
        }

        public void onOpened(SwipeRevealLayout view) {
        }

        public void onSlide(SwipeRevealLayout view, float slideOffset) {
        }
    }

    private final ViewDragHelper dragHelper;
    private SwipeListener swipeListener;
    private int dragEdge = DRAG_EDGE_LEFT;
    /**
     * Compared with slideOffset, a fraction of the reveal width. With 0.5 and a reveal width of
     * 200, a slow release opens only at 100 px or more.
     */
    private float swipeThreshold = 0.5f;
    /**
     * Blocks only capture by touch; open, close and slideTo still move the view.
     */
    private boolean lockDrag;
    /**
     * Only fling detection reads this, so plain dragging still works when it is false.
     */
    private boolean swipeEnabled = true;
    private boolean shouldIgnoreLayoutChanges;
    /**
     * Set only by setOpenInternal; slideTo and peek move the view without changing it.
     */
    private boolean open;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the topmost child can be dragged. With no children mainView is null, so no
                // child matches.
                return !lockDrag && child == mainView();
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return revealWidth();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Left edge, reveal width 200: a left of 250 becomes 200 and -30 becomes 0. Right
                // edge: -250 becomes -200 and 30 becomes 0.
                return dragEdge == DRAG_EDGE_LEFT ? Math.max(0, Math.min(left, revealWidth()))
                        : Math.min(0, Math.max(left, -revealWidth()));
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                if (swipeListener != null) {
                    swipeListener.onSlide(SwipeRevealLayout.this, slideOffset());
                }
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // with swiping on, a fling towards the open side opens it however far it was dragged
                boolean fling = swipeEnabled && Math.abs(xvel) > dragHelper.getMinVelocity() && (xvel > 0) == (dragEdge == DRAG_EDGE_LEFT);
                // Threshold 0.5, reveal width 200, slow release at left 80: the offset is 0.4, so
                // the view closes.
                setOpenInternal(fling || slideOffset() >= swipeThreshold, true);
            }
        });
    }

    private View mainView() {
        // The last child of a FrameLayout draws on top, so it is the one that slides.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        // With one child there is nothing behind it, so the range is the layout's own width.
        return getChildCount() < 2 ? getWidth() : getChildAt(0).getWidth();
    }

    private float slideOffset() {
        View main = mainView();
        int range = revealWidth();
        // abs makes both edges give 0..1. A zero range returns 0 instead of dividing by zero.
        return main == null || range == 0 ? 0f : Math.abs(main.getLeft()) / (float) range;
    }

    private int openLeft() {
        return dragEdge == DRAG_EDGE_LEFT ? revealWidth() : -revealWidth();
    }

    private void settleTo(float fraction, boolean animation) {
        View main = mainView();
        if (main == null) return;
        // Right edge, reveal width 200, fraction 0.3: round(-200 × 0.3) gives -60.
        int left = Math.round(openLeft() * fraction);
        // Before the first layout there is nothing to animate, so the view is shifted at once.
        if (animation && isLaidOut()) {
            dragHelper.smoothSlideViewTo(main, left, main.getTop());
            // Makes computeScroll run and continue the slide.
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // offsetLeftAndRight moves the view by a delta, so the current left is subtracted to
            // reach the target.
            main.offsetLeftAndRight(left - main.getLeft());
        }
    }

    private void setOpenInternal(boolean open, boolean animation) {
        // Calling open() twice still places the view again, but the listener is told only when the
        // state flips.
        boolean changed = this.open != open;
        this.open = open;
        settleTo(open ? 1f : 0f, animation);
        if (changed && swipeListener != null) {
            if (open) {
                swipeListener.onOpened(this);
            } else {
                swipeListener.onClosed(this);
            }
        }
    }

    public void open(boolean animation) {
        setOpenInternal(true, animation);
    }

    public void close(boolean animation) {
        setOpenInternal(false, animation);
    }

    public void setOpen(boolean open) {
        setOpenInternal(open, false);
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isClosed() {
        return !open;
    }

    /** Slides the main view part of the way open (0..1) and leaves the state as it is. */
    public void slideTo(double fraction) {
        settleTo((float) fraction, true);
    }

    /** Shows a glimpse of what is behind, as a hint that the card can be swiped. */
    public void peek(double fraction) {
        slideTo(fraction);
        // After 300 ms the view goes back to whatever the open flag holds at that moment.
        postDelayed(() -> settleTo(open ? 1f : 0f, true), 300);
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setDragEdge(int dragEdge) {
        // Does not move the view; the new edge applies from the next drag, settle or layout.
        this.dragEdge = dragEdge;
    }

    public void setSwipeThreshold(float threshold) {
        this.swipeThreshold = threshold;
    }

    public void setLockDrag(boolean lock) {
        this.lockDrag = lock;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    public void setShouldIgnoreLayoutChanges(boolean ignore) {
        this.shouldIgnoreLayoutChanges = ignore;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View main = mainView();
        // Read before super.onLayout, which puts children back at their layout positions.
        int mainLeft = main == null ? 0 : main.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the slide across a layout pass, unless told to ignore layout changes
        if (main != null && !shouldIgnoreLayoutChanges) {
            // When open, the view goes to the full open position even if the reveal width changed.
            // When closed, it keeps its earlier offset, including a part slide from slideTo.
            main.offsetLeftAndRight((open ? openLeft() : mainLeft) - main.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always claims the event so the helper gets the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Moves the settle on one frame and asks for another until it is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
