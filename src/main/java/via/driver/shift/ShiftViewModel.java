/*
 * Backs the start-shift screen: it hands out touch listeners, exposes pre-shift data, starts a
 * shift and queries the break dialog, leaving data and requests to the app's route manager. Every
 * start goes through startShiftWithSource, which logs the tap as an analytics event before sending
 * the request. View-display logging records the pre-shift version, the main text and, for V2 data,
 * the configured button color.
 */
package via.driver.shift;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import via.driver.analytics.event.AutoStartShift;
import via.driver.analytics.event.StartShiftBaseEvent;
import via.driver.analytics.event.StartShiftButtonTap;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.ui.touch.FadeTouchListener;
import via.viavan.driver.R;

public class ShiftViewModel extends ViewModel {

    /**
     * Gives touched views fade feedback.
     */
    private final View.OnTouchListener defaultTouchListener = new FadeTouchListener();
    /**
     * Returns true for every event, so a view using it swallows all touches.
     */
    private final View.OnTouchListener consumingTouchListener = (v, event) -> true;

    /**
     * Names where a start came from; the string goes into tap events, except for AUTO, which sends
     * an automatic-start event without it.
     */
    public enum ShiftTapSource {
        PRIMARY("shift_selector_primary"),
        SECONDARY("shift_selector_secondary"),
        GO("go_button"),
        AUTO("auto");

        private final String stringVal;

        ShiftTapSource(String stringVal) {
            this.stringVal = stringVal;
        }
    }

    private void putButtonColor(ShiftManager.PreShiftData preShiftData,
                                AnalyticsEvent.AnalyticsParamsBuilder parms) {
        // The version check uses the argument, while the hex is read from the current pre-shift
        // data, so the cast needs that data to be V2 as well.
        if (preShiftData.getVersion() == ShiftManager.ShiftVersion.V2) {
            parms.putParam(R.string.a_key_start_shift_button_color,
                    ((ShiftManager.V2PreShiftData) getPreShiftData()).getButtonColorHex());
        }
    }

    private ShiftManager.PreShiftData getPreShiftData() {
        // Reads the route manager's current value each time rather than caching it.
        return ViaDriverApp.getRouteManager().getPreShiftData().getValue();
    }

    private void logViewDisplayed(ShiftManager.PreShiftData preShiftData, String mainText) {
        AnalyticsEvent.AnalyticsParamsBuilder parms = new AnalyticsEvent.AnalyticsParamsBuilder();

        // The version comes from the current pre-shift data rather than from the argument.
        parms.putParam(R.string.a_key_start_shift_version, getPreShiftData().getVersion().toString());

        parms.putParam(R.string.a_key_start_shift_main_text, mainText);

        putButtonColor(preShiftData, parms);

        AnalyticsTracker.getInstance().trackEvent(R.string.a_event_start_shift_view_displayed, parms);
    }

    private void trackShiftTap(ShiftTapSource source) {
        StartShiftBaseEvent event;

        if (source == ShiftTapSource.AUTO) {
            event = new AutoStartShift(getPreShiftData().getVersion().toString());
        } else {
            event = new StartShiftButtonTap(getPreShiftData().getVersion().toString(), source.stringVal);
        }

        AnalyticsTracker.getInstance().sendEvent(event);
    }

    public View.OnTouchListener getConsumingTouchListener() {
        return consumingTouchListener;
    }

    public View.OnTouchListener getDefaultTouchListener() {
        return defaultTouchListener;
    }

    public LiveData<ShiftManager.PreShiftData> getPreShiftLiveData() {
        return ViaDriverApp.getRouteManager().getPreShiftData();
    }

    public void logV1ViewDisplayed(ShiftManager.V1PreShiftData preShiftData) {
        // The main text is the V1 button text, or null when there is no first mode.
        logViewDisplayed(preShiftData, preShiftData.getButtonText() != null ? preShiftData.getButtonText().toString() : null);
    }

    public void trackViewDisplayed(ShiftManager.PreShiftData preShiftData, String mainText) {
        logViewDisplayed(preShiftData, mainText);
    }

    public LiveData<StartShiftData> startShiftWithSource(Integer selectedMode, ShiftTapSource source) {
        // The tap is logged before the request, so it is recorded even if the start never gets a
        // response.
        trackShiftTap(source);
        return ViaDriverApp.getRouteManager().startShift(selectedMode);
    }

    public LiveData<BreakDialogData> queryBreakDialog() {
        return ViaDriverApp.getRouteManager().queryBreakDialog();
    }
}
