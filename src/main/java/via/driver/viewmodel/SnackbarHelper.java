/*
 * View helpers that show styled Material snackbars and install a timed long-press listener. Every
 * show* method funnels through showScanSnackbar$default into showScanSnackbar. That method builds
 * the Snackbar, restyles its message TextView with an icon, colours and text size, optionally adds
 * an action button, and shows it. Callers only choose the icon, the message and which arguments
 * keep their defaults.
 */
package via.driver.viewmodel;

import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

import via.driver.location.AnalyticsTracker;
import via.driver.v2.analytics.events.UnrecognizedRiderBannerDisplayed;
import via.driver.v2.network.plan.UnexpectedRideTaskData;
import via.driver.viewmodel.stops.StopPointViewModel;
import via.viavan.driver.R;

public final class SnackbarHelper {
    /**
     * Replaces the view's touch listener with one that returns true for every event. A click is
     * then reproduced only through performClick on a quick release.
     */
    public static final void setOnCustomLongClickListener(View view, long delayMillis, Runnable runnable) {
        Intrinsics.checkNotNullParameter(view, "$this$setOnCustomLongClickListener");
        Intrinsics.checkNotNullParameter(runnable, "onLongClick");
        view.setOnTouchListener(new View.OnTouchListener() {
            // Press time recorded on ACTION_DOWN and compared on ACTION_UP.
            private long downTimeMillis;
            // Built without a Looper argument, so it binds to the looper of the thread that calls
            // this method.
            private final Handler handler = new Handler();

            // Schedules the long click on press; a release before the delay counts as a normal click.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Other actions and null events do nothing but are still reported as handled.
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    downTimeMillis = System.currentTimeMillis();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            runnable.run();
                        }
                    }, delayMillis);
                } else if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: with delayMillis 800, a release at 300 ms calls performClick. A
                    // release at 900 ms does not, since the runnable has already run.
                    if (System.currentTimeMillis() - downTimeMillis < delayMillis) {
                        view.performClick();
                    }
                    // The null token removes every pending callback of this handler, cancelling a
                    // long press that has not fired yet.
                    handler.removeCallbacksAndMessages(null);
                }
                return true;
            }
        });
    }

    public static final void showDisabledNoShowButtonSnackBar(View view) {
        Intrinsics.checkNotNullParameter(view, "$this$showDisabledNoShowButtonSnackBar");
        String string = view.getResources().getString(R.string.no_show_snack_bar_message);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…o_show_snack_bar_message)");
        // Mask 48 sets bits 16 and 32, so action and duration default to null, while the black
        // background and white text are passed explicitly.
        showScanSnackbar$default(view, R.drawable.ic_no_show_timer_small, string, Integer.valueOf(R.color.black_snack_bar_color), R.color.white, null, null, 48, null);
    }

    public static final void showScanSnackbar(View view, int iconResId, String message, Integer backgroundColorResId, int textColorResId, final SnackBarActionButtonData snackBarActionButtonData, Long duration) {
        Intrinsics.checkNotNullParameter(view, "$this$showScanSnackbar");
        Intrinsics.checkNotNullParameter(message, "message");
        // A null duration becomes 0, Snackbar.LENGTH_LONG. A given Long is narrowed to int.
        Snackbar snackbar = Snackbar.make(view, message, duration != null ? (int) duration.longValue() : 0);
        Intrinsics.checkNotNullExpressionValue(snackbar, "Snackbar.make(this, mess… ?: Snackbar.LENGTH_LONG)");
        View snackbarView = snackbar.getView();
        Intrinsics.checkNotNullExpressionValue(snackbarView, "snackbar.view");
        // A null background leaves the Snackbar's own default background in place.
        if (backgroundColorResId != null) {
            snackbarView.setBackgroundColor(ContextCompat.getColor(view.getContext(), backgroundColorResId.intValue()));
        }
        // Looks up the message TextView inside the snackbar layout by the snackbar_text id.
        TextView textView = (TextView) snackbarView.findViewById(via.viavan.driver.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(view.getContext(), textColorResId));
        Intrinsics.checkNotNullExpressionValue(textView, "textView");
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        // Draws the icon at the start of the text; the zeros leave the other three sides without
        // drawables.
        textView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        textView.setCompoundDrawablePadding(view.getResources().getDimensionPixelOffset(R.dimen.gap_ssmedium));
        if (snackBarActionButtonData != null) {
            // The button label comes from the resource id, and a tap invokes the stored callback.
            snackbar.setAction(snackBarActionButtonData.getButtonTextResId(), new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    snackBarActionButtonData.getOnClick().invoke();
                }
            });
            snackbar.setActionTextColor(ContextCompat.getColor(view.getContext(), R.color.primary_400));
        }
        snackbar.show();
    }

    // Applies the default value of every argument whose bit is set in mask.
    public static void showScanSnackbar$default(View view, int iconResId, String message, Integer backgroundColorResId, int textColorResId, SnackBarActionButtonData snackBarActionButtonData, Long duration, int mask, Object marker) {
        // Bit 4 gives background grey_900, bit 8 text colour grey_0, bit 16 no action and bit 32 a
        // null (long) duration. Icon and message have no defaults.
        showScanSnackbar(view, iconResId, message, (mask & 4) != 0 ? Integer.valueOf(R.color.grey_900) : backgroundColorResId, (mask & 8) != 0 ? R.color.grey_0 : textColorResId, (mask & 16) != 0 ? null : snackBarActionButtonData, (mask & 32) != 0 ? null : duration);
    }

    public static final void showSuccessfulScanSnackbar(View view, StopPointViewModel.SuccessfulScanData successfulScanData, SnackBarActionButtonData snackBarActionButtonData, Long duration) {
        Intrinsics.checkNotNullParameter(view, "$this$showSuccessfulScanSnackbar");
        Intrinsics.checkNotNullParameter(successfulScanData, "data");
        String string = view.getResources().getString(successfulScanData.isPickup() ? R.string.successful_scan_pickup_message : R.string.successful_scan_dropoff_message, successfulScanData.getRiderName());
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(if (…_message, data.riderName)");
        // Mask 12 sets bits 4 and 8, so the null and 0 passed become grey_900 and grey_0. The
        // action and duration pass through.
        showScanSnackbar$default(view, R.drawable.ic_task_icon_done_with_background, string, null, 0, snackBarActionButtonData, duration, 12, null);
    }

    public static final void showSuccessfulUnexpectedTaskSnackbar(View view, UnexpectedRideTaskData unexpectedRideTaskData, SnackBarActionButtonData snackBarActionButtonData, Long duration) {
        Intrinsics.checkNotNullParameter(view, "$this$showSuccessfulUnexpectedTaskSnackbar");
        Intrinsics.checkNotNullParameter(unexpectedRideTaskData, "unexpectedRideTaskData");
        String string = view.getResources().getString(unexpectedRideTaskData.getMessageResId());
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(unex…ideTaskData.messageResId)");
        // Same mask 12 as the successful-scan case, with the message taken from the task data's
        // resource id.
        showScanSnackbar$default(view, R.drawable.ic_task_icon_done_with_background, string, null, 0, snackBarActionButtonData, duration, 12, null);
    }

    public static final void showUnrecognizedScanSnackbar(View view) {
        Intrinsics.checkNotNullParameter(view, "$this$showUnrecognizedScanSnackbar");
        String string = view.getResources().getString(R.string.unrecognized_scan_message);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…nrecognized_scan_message)");
        // Mask 60 sets bits 4, 8, 16 and 32, so colours, action and duration all take their
        // defaults.
        showScanSnackbar$default(view, R.drawable.ic_unrecognized_scan, string, null, 0, null, null, 60, null);
        // Runs after show on every call, so each displayed banner records one analytics event.
        AnalyticsTracker.getInstance().track(UnrecognizedRiderBannerDisplayed.INSTANCE);
    }
}
