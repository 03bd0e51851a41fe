/*
 * Turns a stock SeekBar a quarter turn. Measuring and size changes swap width and height, and
 * drawing rotates the canvas. Touches become progress counted upward from the bottom padding. The
 * listener is held here so update can pass fromUser and stay silent when progress does not change.
 */
package android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A SeekBar laid out, drawn and touched vertically: the bottom end is 0, the top end is the max.
 */
public class VerticalSeekBar extends SeekBar {

    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapping the sides makes the parent lay the track along this view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The parent measured with swapped specs, so swapping its result back makes the view's
        // height the bar's length.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // A -90 degree turn puts the track's start at the bottom, and shifting by -height brings
        // it back into view.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    /**
     * The listener is kept here, not handed to SeekBar, so that a touch reports fromUser.
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        update(progress, false);
    }

    private void update(int progress, boolean fromUser) {
        int old = getProgress();
        super.setProgress(progress);
        // the thumb is placed in onSizeChanged, with the sides swapped
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        // Comparing after super.setProgress catches values clamped to the old progress, so no
        // report is sent for them.
        if (listener != null && getProgress() != old) {
            listener.onProgressChanged(this, getProgress(), fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onStartTrackingTouch(this);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            float fromBottom = getHeight() - getPaddingBottom() - event.getY();
            // Example: height 100, touch 25 px above the bottom padding, max 200 gives round(200 *
            // 0.25) = 50. Touches outside the track clamp to 0 or max, and a height of zero or
            // less gives 0.
            update(height <= 0 ? 0 : Math.round(getMax() * Math.max(0f, Math.min(1f, fromBottom / height))), true);
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onStopTrackingTouch(this);
        }
        return true;
    }
}
