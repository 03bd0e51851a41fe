// Stand-in for the Waze navigation SDK: there is no Waze app on this machine, so a start reports "not connected".
package navigation.sdk.bridge;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class WazeSdk {
    private static final WazeSdk INSTANCE = new WazeSdk();
    private boolean connected;

    public enum MessageType {
        Waze_Message_CONNECTION_STATUS
    }

    public static WazeSdk getInstance() {
        return INSTANCE;
    }

    /** Tells the messenger the connection status; without a Waze app it is always false. */
    public void start(Context context, Messenger messenger, WazeSdkSettings settings, double lat, double lng) {
        connected = false;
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
    }

    public void stopNavigation() {
        connected = false;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isUsingCarPlay() {
        return false;
    }

    public boolean isUsingAndroidAuto() {
        return false;
    }
}
