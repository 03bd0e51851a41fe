/*
 * Drives the payroll indicator bubble and its earnings dialog. onPayrollUpdated formats the amount
 * into the shared PayrollIndicatorState, then maps shift type and ride status to status text,
 * label, subtitle and an IndicatorState, and updateState posts visibility only when isActive
 * flips. Route updates refresh the poll and, after markPendingDisplay, may auto-open the dialog,
 * which a Handler closes after a configured timeout unless a close click or reset cancels it. The
 * owned PayrollPoller is started by startPolling and stopped by reset.
 */
package via.driver.payroll;

import static via.driver.payroll.PayrollIndicatorState.IndicatorState.NOT_INITIALIZE;
import static via.driver.payroll.PayrollIndicatorState.IndicatorState.OFFLINE;
import static via.driver.payroll.PayrollIndicatorState.IndicatorState.ONLINE_IN_RIDE;
import static via.driver.payroll.PayrollIndicatorState.IndicatorState.ONLINE_OFF_RIDE;

import android.os.Handler;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsEvent.AnalyticsParamsBuilder;
import via.driver.location.AnalyticsTracker;
import via.driver.location.LocaleHelper;
import via.driver.location.StringUtils;
import via.driver.model.route.StopPoint;
import via.driver.network.response.PayrollResponse;
import via.driver.payroll.PayrollIndicatorState.IndicatorState;
import via.driver.payroll.PayrollRepository.PayrollData;
import via.driver.shift.ShiftManager;
import via.viavan.driver.R;

public class PayrollIndicatorViewModel extends ViewModel {

                /**
                 * Read once when the class loads, from the city config's timeout in seconds; 8
                 * seconds becomes 8000 ms, and later config changes are not picked up.
                 */
                private static final long modalAutoCloseMillis = TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigManager().getCityConfig().features.payrollIndicator.modalViewAutoCloseTimeoutSeconds);
                /**
                 * Ten minutes, or 600 seconds: timed shifts with this much time left or less show
                 * a shift-ending message in place of the earnings amount.
                 */
                private static final long blueThresholdSeconds = TimeUnit.MINUTES.toSeconds(10L);
                /**
                 * Only closeRunnable is ever posted on this handler, so
                 * removeCallbacksAndMessages(null) cancels any pending auto-close.
                 */
                private final Handler handler = new Handler();
                private final PayrollPoller poller;
                private final PayrollIndicatorState state;
                private MutableLiveData<String> infoUrl;
                private MutableLiveData<DialogAction> dialogAction;
                private MutableLiveData<Boolean> visibility;
    /**
     * The last non-null data from onPayrollUpdated, kept for analytics; a null update leaves the
     * previous data in place.
     */
    @Nullable
    private PayrollData payrollData;
                /**
                 * Set by markPendingDisplay and consumed by the next onRouteUpdated that moves to
                 * a new stop point.
                 */
                private boolean pendingDisplay;
                private final Runnable closeRunnable = this::closeDialog;

                public PayrollIndicatorViewModel() {
                                poller = new PayrollPoller();
                                infoUrl = new MutableLiveData<>();
                                dialogAction = new MutableLiveData<>();
                                visibility = new MutableLiveData<>();
                                // Whether offline display is allowed is sampled once from
                                // poller.shouldShowPayroll at construction and never updated.
                                state = new PayrollIndicatorState(poller.shouldShowPayroll());
                }

                /**
                 * Builds the parameters for a payroll display event: the trigger's resource, the
                 * current status text and title, and the amount and currency once data has been
                 * received. Time left is added only for BLUE and TIMED_BLUE shifts.
                 */
                public AnalyticsParamsBuilder buildAnalytics(@NonNull DisplayTrigger trigger) {
                                AnalyticsParamsBuilder builder = new AnalyticsParamsBuilder();
                                builder.addResParam(R.string.a_key_payroll_source, trigger.analyticsStringRes);
                                builder.addParam(R.string.a_key_payroll_title, state.getStatusText());
                                builder.addParam(R.string.a_key_payroll_subtitle, state.getTitle());

                                if (payrollData != null) {
                                                builder.addParam(R.string.a_key_payroll_amount, String.valueOf(payrollData.getEarnings()));
                                                builder.addParam(R.string.a_key_payroll_currency, payrollData.getCurrency().getDisplayName());
                                                if (payrollData.getShiftType() == PayrollResponse.ShiftType.BLUE || payrollData.getShiftType() == PayrollResponse.ShiftType.TIMED_BLUE) {
                                                                builder.addParam(R.string.a_key_time_left_in_seconds, String.valueOf(payrollData.getScheduledSwitchInSeconds()));
                                                }
                                }
                                return builder;
                }

                /**
                 * Does nothing when the state is unchanged. Otherwise visibility is posted only
                 * when isActive flips. With offline not allowed, OFFLINE to ONLINE_OFF_RIDE goes
                 * from false to true and posts true, while NOT_INITIALIZE to OFFLINE posts
                 * nothing.
                 */
                private void updateState(PayrollIndicatorState.IndicatorState newState) {
                                if (newState == state.getState()) {
                                                return;
                                }
                                boolean wasActive = state.isActive();
                                state.setState(newState);
                                if (state.isActive() != wasActive) {
                                                visibility.postValue(state.isActive());
                                }
                }

                private void trackIndicatorTap() {
                                AnalyticsParamsBuilder builder = new AnalyticsParamsBuilder();
                                builder.addParam(R.string.a_key_payroll_value_displayed, state.getAmount());
                                AnalyticsTracker.getInstance().trackEvent(R.string.a_event_payroll_indicator_bubble_tap, builder);
                }

                /**
                 * Clears the state's visible flag while the countdown runs; closeRunnable later
                 * posts CLOSE through dialogAction.
                 */
                private void startAutoClose() {
                                state.setVisible(false);
                                handler.postDelayed(closeRunnable, modalAutoCloseMillis);
                }

                public PayrollIndicatorState getIndicatorState() {
                                return state;
                }

                public LiveData<String> getInfoUrl() {
                                return infoUrl;
                }

                public LiveData<DialogAction> getDialogAction() {
                                return dialogAction;
                }

                public PayrollPoller getPoller() {
                                return poller;
                }

                public LiveData<Boolean> getVisibility() {
                                return visibility;
                }

                /**
                 * Sets the visible flag back and cancels any pending auto-close so that no late
                 * CLOSE is posted. It then reports the reason's analytics string.
                 */
                public void onCloseClick(@NonNull CloseReason reason) {
                                Timber.d("onCloseClick: ");
                                state.setVisible(true);
                                handler.removeCallbacksAndMessages(null);
                                trackCloseReason(reason.analyticsStringRes);
                }

                @Override
                protected void onCleared() {
                                super.onCleared();
                                // Drops the pending auto-close so that the Runnable, which refers
                                // to this view model, does not run after the view model is
                                // cleared.
                                handler.removeCallbacksAndMessages(null);
                }

                public void onEarningsInfoClick() {
                                Timber.d("onEarningsInfoClick: ");
                                trackEarningsTap();
                                // The URL is read from the city config on each click and posted to
                                // infoUrl.
                                infoUrl.postValue(ViaDriverApp.getConfigManager().getCityConfig().features.payrollIndicator.additionalInformationUrl);
                }

                /**
                 * Opening starts the same countdown used for auto-display, then records the tap
                 * together with the amount currently stored.
                 */
                public void onOpenClick() {
                                Timber.d("onOpenClick: ");

                                startAutoClose();
                                trackIndicatorTap();

                }

                /**
                 * A null update moves ONLINE_OFF_RIDE, ONLINE_IN_RIDE or OFFLINE to ERROR, leaves
                 * NOT_INITIALIZE and ERROR unchanged, and keeps all text fields as they were.
                 */
                public void onPayrollUpdated(PayrollData data) {
                                if (data == null) {
                                                switch (state.getState()) {
                                                                case ONLINE_OFF_RIDE:
                                                                case ONLINE_IN_RIDE:
                                                                case OFFLINE: {
                                                                                updateState(PayrollIndicatorState.IndicatorState.ERROR);
                                                                }
                                                }
                                                return;
                                }
                                String iconUrl = data.getIconUrl();
                                state.setIconUrl(iconUrl);
                                state.setTitle(data.getTitle());
                                // Formats earnings in the current locale with the data's currency,
                                // so 12.5 in USD under a US English locale gives $12.50.
                                NumberFormat format = DecimalFormat.getCurrencyInstance(LocaleHelper.currentLocale());
                                format.setCurrency(data.getCurrency());
                                state.setAmount(format.format(data.getEarnings()));

                                // The amount must be stored before applyPayrollData, which reads
                                // it back from the state as the subtitle when no rider has
                                // boarded.
                                applyPayrollData(data);
                                payrollData = data;
                }

                /**
                 * Does nothing before the first payroll state. Otherwise it forces OFFLINE when no
                 * shift is active and asks for an immediate poll, whose result may change the
                 * state again.
                 */
                public void onResumeState() {
                                if (state.getState() == NOT_INITIALIZE) {
                                                return;
                                }
                                if (!ViaDriverApp.getRouteManager().isShiftActive()) {
                                                updateState(OFFLINE);
                                }
                                poller.resumeRefresh();
                }

                public void onRouteUpdated(@Nullable StopPoint sourceStop, boolean hasEmptyVan) {
                                // A null source stop, or one not yet reported as arrived, counts
                                // as having moved on to the next stop point.
                                boolean didMoveToNextStopPoint = sourceStop == null || !sourceStop.isReportedArrived();
                                Timber.d("onRouteUpdated() called with: didMoveToNextStopPoint = [" + didMoveToNextStopPoint + "], hasEmptyVan = [" + hasEmptyVan + "]");
                                poller.refreshPayroll();
                                // A pending display is consumed only on such a move, so updates
                                // made while still at an arrived stop keep it waiting; the poll
                                // refresh above happens on every update.
                                if (pendingDisplay && didMoveToNextStopPoint) {
                                                maybeAutoDisplay(hasEmptyVan);
                                                pendingDisplay = false;
                                }
                }

                /**
                 * Restarts the countdown from zero, but only while one is running, which
                 * startAutoClose marks by clearing the visible flag.
                 */
                public void restartAutoClose() {
                                if (state.isVisible()) {
                                                return;
                                }

                                handler.removeCallbacksAndMessages(null);
                                handler.postDelayed(closeRunnable, modalAutoCloseMillis);
                }

                public void startPolling() {
                                poller.start();
                }

                /**
                 * Cancels the auto-close, stops polling and returns to NOT_INITIALIZE, which posts
                 * visibility false if the indicator was active.
                 */
                public void reset() {
                                handler.removeCallbacksAndMessages(null);
                                poller.stop();
                                updateState(NOT_INITIALIZE);
                }

                public void markPendingDisplay() {
                                pendingDisplay = true;
                }

                /**
                 * Maps shift type and boarded-rider status to status text, label, IndicatorState
                 * and subtitle. The defaults are the offline status text, an empty label,
                 * ONLINE_IN_RIDE or ONLINE_OFF_RIDE by rider status, and the formatted amount as
                 * subtitle only when no rider has boarded.
                 */
                @MainThread
                private void applyPayrollData(@NonNull PayrollData data) {
                                String amount = data.hasBoardedRider() ? "" : state.getAmount();
                                IndicatorState newState = data.hasBoardedRider() ? ONLINE_IN_RIDE : ONLINE_OFF_RIDE;
                                int statusTextRes = R.string.service_notification_offline;
                                String label = "";

                                switch (data.getShiftType()) {
                                                // OFF keeps the offline status text and the empty
                                                // label, but overrides the state to OFFLINE.
                                                case OFF: {
                                                                newState = OFFLINE;
                                                                break;
                                                }
                                                case FLEX: {
                                                                if (data.hasBoardedRider()) {
                                                                                statusTextRes = R.string.on_ride;
                                                                                label = ViaAppContext.getResources().getString(R.string.always_looking_for_more_rides);
                                                                } else {
                                                                                statusTextRes = R.string.service_notification_online;
                                                                                label = ViaAppContext.getResources().getString(R.string.menu_title_getting_you_a_ride);
                                                                }
                                                                break;
                                                }
                                                // BLUE sets only the status text; the label stays
                                                // empty and the subtitle keeps its default.
                                                case BLUE: {
                                                                statusTextRes = R.string.blue;
                                                                break;
                                                }
                                                case ODH:
                                                case TIMED_BLUE: {
                                                                statusTextRes = R.string.flash_blue;
                                                                Integer timeLeft = data.getScheduledSwitchInSeconds();
                                                                // Without a switch time the label stays empty and
                                                                // the subtitle keeps its default.
                                                                if (timeLeft == null) {
                                                                                break;
                                                                }

                                                                label = StringUtils.formatTimeLeft(timeLeft);
                                                                // With 300 seconds left, which is within the
                                                                // 600-second threshold, the subtitle becomes the
                                                                // shift-ending string with 5 minutes. toMinutes
                                                                // truncates, so 359 seconds also shows 5.
                                                                if (timeLeft <= blueThresholdSeconds) {
                                                                                amount = ViaAppContext.getResources().getString(R.string.shift_ending_in_mins, TimeUnit.SECONDS.toMinutes(timeLeft)
                                                                                );
                                                                }
                                                                break;
                                                }
                                }

                                state.setStatusText(ViaAppContext.getResources().getString(statusTextRes));
                                state.setLabel(label);
                                updateState(newState);
                                state.setSubtitle(amount);
                }

                @MainThread
                private void closeDialog() {
                                dialogAction.postValue(DialogAction.CLOSE);
                }

                /**
                 * Opens the dialog only when the state is initialized, the van is empty, and one
                 * more condition holds. Either the state is not OFFLINE during an active shift, or
                 * offline display is allowed outside pre-shift V1. For example, OFFLINE outside
                 * pre-shift with offline allowed and an empty van starts the countdown and posts
                 * OPEN.
                 */
                private void maybeAutoDisplay(boolean hasEmptyVan) {
                                IndicatorState currentState = state.getState();
                                ShiftManager shiftManager = ViaDriverApp.getRouteManager();
                                boolean inPreShift = shiftManager.isPreShiftV1();
                                boolean isOnlineInShift = currentState != OFFLINE && shiftManager.isShiftActive();
                                boolean offlineDisplaySuppressed = inPreShift || !state.isOfflineAllowed();

                                boolean shouldAutoDisplay = isOnlineInShift || !offlineDisplaySuppressed;
                                if (shouldAutoDisplay && currentState != NOT_INITIALIZE && hasEmptyVan) {
                                                // The countdown is started before OPEN is posted, so
                                                // the dialog gets CLOSE after the configured timeout
                                                // unless it is closed first.
                                                startAutoClose();

                                                dialogAction.postValue(DialogAction.OPEN);
                                }
                }

                /**
                 * Resolves the close reason's resource to its string before sending the pop-up
                 * removal event.
                 */
                private void trackCloseReason(@StringRes int closeReason) {
                                AnalyticsParamsBuilder builder = new AnalyticsParamsBuilder();
                                builder.addParam(R.string.a_key_payroll_close_reason, ViaAppContext.getResources().getString(closeReason));
                                AnalyticsTracker.getInstance()
                                                .trackEvent(R.string.a_event_payroll_pop_up_remove, builder);
                }

                /**
                 * Requires payrollData to have been set by an earlier non-null update, since the
                 * earnings are read from it.
                 */
                private void trackEarningsTap() {
                                AnalyticsParamsBuilder builder = new AnalyticsParamsBuilder();
                                builder.addParam(R.string.a_key_payroll_amount, String.valueOf(payrollData.getEarnings()));
                                AnalyticsTracker.getInstance()
                                                .trackEvent(R.string.a_event_payroll_today_earnings_tap, builder);
                }

                /**
                 * Each close reason carries the string resource that trackCloseReason reports.
                 */
                public enum CloseReason {
                                AUTO_CLOSE(R.string.a_key_auto_time_out), X_TAPPED(R.string.a_key_x_tapped), TAPPED_OUTSIDE_DIALOG(R.string.a_key_tapped_outside_window);

                                @StringRes
                                int analyticsStringRes;

                                CloseReason(@StringRes int analyticsStringRes) {
                                                this.analyticsStringRes = analyticsStringRes;
                                }
                }

                /**
                 * Posted through dialogAction: OPEN by maybeAutoDisplay and CLOSE by the
                 * auto-close Runnable.
                 */
                public enum DialogAction {
                                OPEN, CLOSE
                }

                /**
                 * value holds 0 or 1 for each constant, and analyticsStringRes is the source that
                 * buildAnalytics reports.
                 */
                public enum DisplayTrigger {
                                AUTO_DISPLAY(0, R.string.a_payroll_auto_display), INDICATOR_TAP(1, R.string.a_payroll_indicator_tap);
                                public int value;
                                @StringRes
                                int analyticsStringRes;

                                DisplayTrigger(int value, @StringRes int analyticsStringRes) {
                                                this.analyticsStringRes = analyticsStringRes;
                                                this.value = value;
                                }
                }
}
