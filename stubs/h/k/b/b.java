// Stand-in for the Waze SDK client (not served; kept under the name the app's code uses). No Waze app here: it never connects.
package h.k.b;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class b {

    /** Message types sent to the app's messenger; msg.what is the ordinal. */
    public enum e_2 {
        Waze_Message_CONNECTION_STATUS
    }

    private static final b INSTANCE = new b();

    /** getInstance */
    public static b s() {
        return INSTANCE;
    }

    /** init: reports the connection status (not connected) to the messenger. */
    public void t(Context context, Messenger messenger, c config, double lat, double lon) {
        Message msg = Message.obtain(null, e_2.Waze_Message_CONNECTION_STATUS.ordinal());
        Bundle data = new Bundle();
        data.putString("STATUS", "false");
        msg.setData(data);
        try {
            messenger.send(msg);
        } catch (RemoteException ignored) {
        }
    }

    /** isConnected */
    public boolean w() {
        return false;
    }

    /** navigate to lat, lon: nothing to hand the route to. */
    public void p(double lat, double lon) {
    }

    /** stop navigation */
    public void B() {
    }

    /** disconnect */
    public void C() {
    }
}
