package via.driver.util;

import android.telephony.TelephonyManager;

public class NetworkDetailsUtil {

    /**
     * The name of the current registered operator; empty without a telephony service.
     */
    public static String getCarrierName(TelephonyManager telephonyManager) {
        return telephonyManager == null ? "" : telephonyManager.getNetworkOperatorName();
    }
}
