/*
 * Fetches payroll status from the network and turns each response into a PayrollData for a
 * PayrollCallback. notifyCallback converts a successful response and reports a conversion failure
 * as onError. A network error goes straight to onError with its message. PayrollData copies the
 * response fields once, building the full icon URL from the configured image base and resolving
 * the title.
 */
package via.driver.payroll;

import java.util.Currency;

import via.driver.general.ViaDriverApp;
import via.driver.location.StringUtils;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.PayrollResponse;
import timber.log.Timber;

public class PayrollRepository {
                
                /**
                 * Each call ends in exactly one callback method: onPayrollReceived when conversion
                 * succeeds, onError otherwise.
                 */
                private void notifyCallback(
                                                PayrollResponse response,
                                                PayrollCallback callback
                ) {
                                // Building PayrollData can throw, for example on a bad currency
                                // code. In that case the callback receives onError.
                                PayrollData data;
                                try {
                                                data = new PayrollData(response);
                                } catch (RuntimeException e) {
                                                Timber.e(e, "notifyCallback() failed to build PayrollData");
                                                callback.onError(e.getMessage());
                                                return;
                                }
                                // Sits outside the try so that an exception thrown inside
                                // onPayrollReceived itself propagates instead of being reported as
                                // onError.
                                callback.onPayrollReceived(data);
                                
                }
                
                /**
                 * The request goes through the app's network manager, and each success or error it
                 * delivers maps to exactly one PayrollCallback method.
                 */
                public void fetchPayrollStatus(final PayrollCallback callback) {
                                ViaDriverApp.getNetworkManager()
                                                .payroll()
                                                .getPayrollStatusRequest(new ViaCallback<PayrollResponse>() {
                                                                @Override
                                                                public void onSuccess(PayrollResponse response) {
                                                                                notifyCallback(response, callback);
                                                                }
                                                                
                                                                @Override
                                                                public void onError(BaseError e) {
                                                                                Timber.e("onResponseError() called with: %s", e);
                                                                                // Only the error's message is passed on; the
                                                                                // BaseError itself is logged here.
                                                                                callback.onError(e.getMessage());
                                                                }
                                                });
                }
                
                /**
                 * An inner, non-static class, so each instance keeps a reference to the
                 * PayrollRepository that built it. Its package-private constructor limits creation
                 * to this package, and all its fields are final.
                 */
                public class PayrollData {
                                private final PayrollResponse.ShiftType shiftType;
                                private final String iconUrl;
                                private final String title;
                                private final float earnings;
                                private final Currency currency;
                                private final boolean boardedRider;
                                /**
                                 * Null means no scheduled switch, which applyPayrollData in the
                                 * view model handles by leaving the label empty.
                                 */
                                private final Integer scheduledSwitchInSeconds;
                                /**
                                 * Sets the delay, in seconds, before the poller's next request.
                                 */
                                private final int validityInSeconds;
                                
                                PayrollData(PayrollResponse response) {
                                                // The image base URL passes through
                                                // StringUtils.getUrlWithFile before joining and may
                                                // come back null.
                                                String baseUrl = StringUtils
                                                                                .getUrlWithFile(ViaDriverApp.getConfigManager().getCityConfig().features.payrollIndicator.imagesBaseUrl);
                                                String imageUrlFull = null;
                                                // The full icon URL is the base followed directly by
                                                // the icon name, so a base of images/ and an icon of
                                                // star.png give images/star.png. A missing icon or
                                                // base leaves it null.
                                                if (response.icon != null && baseUrl != null) {
                                                                imageUrlFull = String.format("%s%s", baseUrl, response.icon);
                                                }
                                                
                                                
                                                this.shiftType = response.shiftType;
                                                this.iconUrl = imageUrlFull;
                                                // Earnings come from the response's message field.
                                                this.earnings = response.message;
                                                // The title is resolved from the response's
                                                // localization key, with messageTitle passed as the
                                                // second argument.
                                                this.title = StringUtils.getLocalizedStringByName(response.lokaliseKeyForTitle, response.messageTitle);
                                                // Currency.getInstance throws
                                                // IllegalArgumentException for a code that is not an
                                                // ISO 4217 currency and NullPointerException for
                                                // null; notifyCallback turns either into onError.
                                                this.currency = Currency.getInstance(response.currency);
                                                this.boardedRider = response.hasBoardedRider;
                                                this.scheduledSwitchInSeconds = response.scheduledSwitchInSeconds;
                                                this.validityInSeconds = response.validityInSeconds;
                                }
                                
                                public Currency getCurrency() {
                                                return currency;
                                }
                                
                                public float getEarnings() {
                                                return earnings;
                                }
                                
                                public String getIconUrl() {
                                                return iconUrl;
                                }
                                
                                public Integer getScheduledSwitchInSeconds() {
                                                return scheduledSwitchInSeconds;
                                }
                                
                                public PayrollResponse.ShiftType getShiftType() {
                                                return shiftType;
                                }
                                
                                public String getTitle() {
                                                return title;
                                }
                                
                                public int getValidityInSeconds() {
                                                return validityInSeconds;
                                }
                                
                                public boolean hasBoardedRider() {
                                                return boardedRider;
                                }
                                
                                /**
                                 * Log-only text whose labels use m-prefixed names that differ from
                                 * the field names.
                                 */
                                @Override
                                public String toString() {
                                                return "PayrollData{" +
                                                                                "mShiftType=" + shiftType +
                                                                                ", mIconUrl='" + iconUrl + '\'' +
                                                                                ", mTitle='" + title + '\'' +
                                                                                ", mEarnings=" + earnings +
                                                                                ", mCurrency=" + currency +
                                                                                ", mHasBoardedRider=" + boardedRider +
                                                                                ", mScheduledSwitchInSeconds=" + scheduledSwitchInSeconds +
                                                                                ", mValidityInSeconds=" + validityInSeconds +
                                                                                '}';
                                }
                }
                
                /**
                 * Implemented by PayrollPoller, which clears its pending flag and schedules the
                 * next poll in either method.
                 */
                public interface PayrollCallback {
                                void onPayrollReceived(PayrollData data);
                                
                                void onError(String message);
                }
}
