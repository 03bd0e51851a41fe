/*
 * An Android Handler that turns messages arriving through the Messengers that WazeNavigator hands
 * to the Waze SDK and FloatingButtonService into calls on a WazeNavigator.SdkEventListener. Code
 * 100 triggers the return-button callback, and a connection-status message triggers onConnected or
 * onSdkStopped.
 */
package via.driver.v2.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import navigation.sdk.bridge.WazeSdk;
import timber.log.Timber;

public final class WazeMessageHandler extends Handler {
  private final WazeNavigator.SdkEventListener listener;

  public WazeMessageHandler(WazeNavigator.SdkEventListener listener) {
    // Binding to the main looper makes every listener callback run on the main thread.
    super(Looper.getMainLooper());
    this.listener = listener;
  }

  @Override
  public void handleMessage(Message msg) {
    int messageType = msg.what;
    boolean connected = false;
    switch (messageType) {
      // message code for the return button
      case 100:
        listener.onReturnButtonPressed();
        break;
      default:
        // Other codes are used as indexes into WazeSdk.MessageType.values(); codes past its end are ignored.
        if (WazeSdk.MessageType.values().length > messageType) {
          if (WazeSdk.MessageType.values()[messageType] == WazeSdk.MessageType.Waze_Message_CONNECTION_STATUS) {
            String status = msg.getData().getString("STATUS");
            if ((status != null)) {
              // A missing STATUS string leaves connected false, so it is handled as a stop;
              // parseBoolean also yields false for any text other than "true", case ignored.
              connected = Boolean.parseBoolean(status);
            }
            Timber.d("Waze_Message_CONNECTION_STATUS! connected? " + connected);
            if (connected) {
              listener.onConnected();
            } else {
              this.listener.onSdkStopped();
            }
          }
        }
    }
  }
}
