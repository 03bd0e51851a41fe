// Stand-in for the Waze navigation SDK: a start connects when the Waze app (com.waze) is installed on the device, and the
// navigation keeps the destination it is given (destination()) until it stops.
package navigation.sdk.bridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class WazeSdk {
    private static final WazeSdk INSTANCE = new WazeSdk();
    private boolean connected;
    private double[] destination;

    public enum MessageType {
        Waze_Message_CONNECTION_STATUS
    }

    public static WazeSdk getInstance() {
        return INSTANCE;
    }

    /** Tells the messenger the connection status: connected when the device has the Waze app. */
    public void start(Context context, Messenger messenger, WazeSdkSettings settings, double lat, double lng) {
        try {
            context.getPackageManager().getPackageInfo("com.waze", 0);
            connected = true;
        } catch (PackageManager.NameNotFoundException e) {
            connected = false;
        }
        Message message = Message.obtain(null, MessageType.Waze_Message_CONNECTION_STATUS.ordinal());
        Bundle data = new Bundle();
        data.putString("STATUS", String.valueOf(connected));
        message.setData(data);
        try {
            messenger.send(message);
        } catch (RemoteException ignored) {
            // the handler is gone
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void navigateTo(double lat, double lng) {
        if (connected) destination = new double[] {lat, lng};
    }

    /** The lat and lng Waze navigates to, or null. */
    public double[] destination() {
        return destination;
    }

    public void stopNavigation() {
        connected = false;
        destination = null;
    }

    public void disconnect() {
        connected = false;
        destination = null;
    }

    public boolean isUsingCarPlay() {
        return false;
    }

    public boolean isUsingAndroidAuto() {
        return false;
    }
}
