/*
 * Request object that MfaCodeViewModel.sendSupportRequest posts. Its constructor gathers the
 * driver's id, city, Cognito username, email and carrier into a support message text.
 */
package via.driver.ui.fragment.auth;

import android.content.Context;
import android.telephony.TelephonyManager;

import via.driver.general.ViaAppContext;
import via.driver.location.TelephonyHelper;

public class CodeSupportRequest {

    public CodeSupportRequest() {
        String driverId = ViaAppContext.getAppSettings().getDriverId();
        long cityId = ViaAppContext.getAppSettings().getCityId();
        String phoneNumber = AuthenticationManager.getInstance().getCognitoAuth().getUsername();
        String email = ViaAppContext.getAppSettings().getDriverEmail();
        String carrierName = "";
        // Reading the carrier can throw; any exception is swallowed and the carrier stays empty,
        // so building the request never fails.
        try {
            TelephonyManager telManager = (TelephonyManager) ViaAppContext.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            carrierName = TelephonyHelper.networkOperatorName(telManager);
        } catch (Exception ignored) {
        }

        String message = "New Code Support Request\n" +
                "City Id: " + cityId + "\n" +
                "driver Id: " + driverId + "\n" +
                "Phone Number: " + phoneNumber + "\n" +
                "Email: " + email + "\n" +
                "Carrier: " + carrierName + "\n" +
                "OS: Android\n" +
                "App Version: 9.12.4";
    }
}
