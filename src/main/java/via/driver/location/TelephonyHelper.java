/*
 * Returns the network operator name that the given TelephonyManager reports.
 */
package via.driver.location;

import android.telephony.TelephonyManager;

public class TelephonyHelper {

    public static String networkOperatorName(TelephonyManager tm) {
        return tm.getNetworkOperatorName();
    }
}
