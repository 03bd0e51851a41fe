package via.driver.location;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import via.driver.general.ViaAppContext;

/**
 * Phone calls from the app: whether this device can place them, and opening the dialer.
 */
public class PhoneDialer {

    public enum DialType {
        Dial, Call
    }

    public static boolean isPhoneCallSupported() {
        Context context = ViaAppContext.getApp();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && telephony != null && telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Dial opens the dialer with the number filled in; Call places the call (CALL_PHONE permission).
     */
    public static void dial(Context context, String phoneNumber, DialType dialType) {
        Intent intent = new Intent(dialType == DialType.Call ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                Uri.parse("tel:" + StringUtils.toDialableNumber(phoneNumber)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
