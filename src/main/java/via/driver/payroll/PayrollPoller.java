/*
 * Fetches payroll status on a Handler and publishes each result through a LiveData. One Runnable
 * is posted either immediately by start, refreshPayroll or resumeRefresh, or after a delay set by
 * the previous response. requestPending, guarded by a lock, keeps at most one fetch outstanding.
 * Each response or error schedules the next poll, and stop clears the started flag and every
 * queued poll.
 */
package via.driver.payroll;

import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsEvent.AnalyticsParamsBuilder;
import via.driver.location.AnalyticsTracker;
import via.driver.location.StringUtils;
import via.driver.payroll.PayrollRepository.PayrollCallback;
import via.driver.payroll.PayrollRepository.PayrollData;
import via.viavan.driver.R;

public class PayrollPoller implements PayrollCallback {

                /**
                 * Read once at class load from the city config, so 30 seconds becomes 30000 ms.
                 */
                private static final long defaultIntervalMillis = TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigManager().getCityConfig().features.payrollIndicator.defaultRequestIntervalSeconds);
                private final Handler handler = new Handler();
                private final PayrollRepository repository;
                private final Runnable pollRunnable = this::sendRequest;
                private final Object lock = new Object();
                private MutableLiveData<PayrollData> payrollLiveData;
                private boolean requestPending = false;
                private boolean started = false;
                
                public PayrollPoller() {
                                payrollLiveData = new MutableLiveData<>();
                                repository = new PayrollRepository();
                }
                
                /**
                 * Clearing queued polls first means a refresh replaces the scheduled poll instead
                 * of adding a second timer.
                 */
                private void postImmediateRequest() {
                                handler.removeCallbacksAndMessages(null);
                                handler.post(pollRunnable);
                }
                
                private void scheduleDefaultPoll() {
                                scheduleNextPoll(null);
                }
                
                // Falls back to the configured default interval when no delay is given.
                private void scheduleNextPoll(@Nullable Long nextCheckMillis) {
                                long nextPollTime = defaultIntervalMillis;
                                if (nextCheckMillis != null) {
                                                nextPollTime = nextCheckMillis;
                                }
                                // A validity of 45 seconds from the last response arrives here as
                                // 45000 ms.
                                handler.postDelayed(pollRunnable, nextPollTime);
                }
                
                private void reportWebRequest() {
        
                                // Scheme and host come from the configured base URL, while the
                                // path is the fixed string status; they are used only for this
                                // analytics event.
                                String scheme = StringUtils.getUrlProtocol(ViaDriverApp.getConfigManager().getCityConfig().features.payrollIndicator.payrollIndicatorBaseUrl);
                                String host = StringUtils.getUrlHost(ViaDriverApp.getConfigManager().getCityConfig().features.payrollIndicator.payrollIndicatorBaseUrl);
                                String path = "status";
        
                                AnalyticsParamsBuilder builder = new AnalyticsParamsBuilder();
                                builder.addParam(R.string.a_key_payroll_scheme, scheme);
                                builder.addParam(R.string.a_key_payroll_host, host);
                                builder.addParam(R.string.a_key_payroll_path, path);
                                AnalyticsTracker.getInstance().trackEvent(R.string.a_event_payroll_web_requested, builder);
                }
                
                private void sendRequest() {
                                // A poll still queued after stop, or scheduled by a late callback,
                                // runs but returns here without fetching.
                                if (!started) {
                                                return;
                                }
                                synchronized (lock) {
                                                // While a fetch is outstanding, a new poll is
                                                // dropped and nothing is rescheduled; the
                                                // outstanding fetch's callback schedules the next
                                                // poll.
                                                if (requestPending) {
                                                                Timber.w("sendRequest: waiting for previous request to response ");
                                                                return;
                                                }
                                                requestPending = true;
                                                repository.fetchPayrollStatus(this);
                                                reportWebRequest();
                                }
                }
                
                public LiveData<PayrollData> getPayrollLiveData() {
                                return payrollLiveData;
                }
                
                @Override
                public void onError(String message) {
                                Timber.w("onError() called with: message = [" + message + "]");
                                synchronized (lock) {
                                                requestPending = false;
                                }
                                // Replaces the last published data with null so observers see the
                                // failure, then retries after the default interval.
                                payrollLiveData.postValue(null);
                                scheduleDefaultPoll();
                }
                
                @Override
                public void onPayrollReceived(PayrollData data) {
                                synchronized (lock) {
                                                requestPending = false;
                                }
                                payrollLiveData.postValue(data);
                                // The next poll follows the response's validity, so a validity of
                                // 0 polls again right away.
                                scheduleNextPoll(TimeUnit.SECONDS.toMillis(data.getValidityInSeconds()));
                }
                
                /**
                 * Neither refreshPayroll nor resumeRefresh checks started, so before start the
                 * posted poll returns in sendRequest without fetching.
                 */
                public void refreshPayroll() {
                                postImmediateRequest();
                }
                
                public void resumeRefresh() {
                                postImmediateRequest();
                }
                
                /**
                 * True only when the pre-shift display toggle is on and the route manager is not
                 * in pre-shift V1.
                 */
                public boolean shouldShowPayroll() {
                                boolean isPreShiftV1 = ViaDriverApp.getRouteManager().isPreShiftV1();
                                return CityFeatureToggles.isPayrollIndicatorInPreshiftShown() && !isPreShiftV1;
                }
                
                public void start() {
                                // started must be set before posting, or sendRequest would return
                                // without fetching.
                                started = true;
                                handler.post(pollRunnable);
                }
                
                public void stop() {
                                // Clearing started makes any poll that a late response schedules
                                // return without fetching.
                                started = false;
                                handler.removeCallbacksAndMessages(null);
                }
}
