/*
 * Manages a MapActivity's binding to HeartbeatService and forwards heartbeat and offer commands to
 * the service's local binder. createConnection must run before bindHeartbeatService, because
 * binding passes the ServiceConnection that it builds. Once connected, the callback stores the
 * binder, marks the connector bound, notifies the listener and refreshes the map fragment.
 * unbindHeartbeatService clears that state itself and unbinds at most once per bind.
 */
package via.driver.ui.activity.map;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.service.HeartbeatService;

/**
 * This class is responsible for {@link HeartbeatService} connection
 *
 */
public class HeartbeatServiceConnector implements HeartbeatService.HeartbeatBinderProvider {

    private MapActivity activity;
    private boolean bound = false;
    /**
     * True from bindService until unbindHeartbeatService, whether or not a connection ever
     * arrived; bound becomes true only in the connection callback.
     */
    private boolean bindingRegistered = false;

    /**
     * Null until the service connects and again after any reset; the guarded methods below
     * silently do nothing while it is null.
     */
    HeartbeatService.LocalBinder binder;
    private ServiceConnection serviceConnection;

    HeartbeatServiceConnector(MapActivity activity) {
        this.activity = activity;
    }

    private void resetConnectionState() {
        Timber.d("onHeartbeatServiceUnbind");
        bound = false;
        binder = null;
    }

    @Override
    public HeartbeatService.LocalBinder getBinder() {
        return binder;
    }

    void bindHeartbeatService() {
        bindingRegistered = true;
        // Flags of 0 leave out BIND_AUTO_CREATE, so the connection completes only while the
        // service is already running.
        activity.bindService(new Intent(activity, HeartbeatService.class),
                serviceConnection, 0);
    }

    void stopHeartbeat() {
        if (binder != null) {
            binder.stopForegroundService();
        }
    }

    void createConnection(final OnConnectedListener listener) {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className,
                                           IBinder service) {
                Timber.d("onHeartbeatServiceConnected");
                bound = true;
                // The cast assumes an in-process service that returns its LocalBinder.
                binder = (HeartbeatService.LocalBinder) service;
                // The binder is stored first, so the listener can already use it.
                listener.onConnected();
                activity.refreshMapFragment();
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                Timber.d("onHeartbeatServiceDisconnected");
                resetConnectionState();
            }
        };
    }

    boolean isBound() {
        return bound;
    }

    void trackRide(Long rideId) {
        // Callers must wait until the connection exists, since binder is used here without a null
        // check.
        binder.startOffer(rideId);
    }

    void resumeHeartbeat() {
        if (binder != null) {
            binder.clearHeartbeatState();
        }
    }

    void refreshStatus() {
        // A heartbeat is requested only while the route manager reports an active shift.
        if (binder != null && ViaDriverApp.getRouteManager().isShiftActive())
            binder.requestHeartbeat();
    }

    void updateHeartbeat() {
        if (binder != null) {
            binder.sendHeartbeatNow();
        }
    }

    void sendRideUpdate(Long rideId) {
        // Like trackRide, this needs a connected binder.
        binder.declineOffer(rideId);
    }

    void unbindHeartbeatService() {
        // State is reset here because onServiceDisconnected is not called on unbind. The bound
        // registration check keeps unbindService from running twice.
        if (bindingRegistered) {
            bindingRegistered = false;
            resetConnectionState();
            activity.unbindService(serviceConnection);
        }
    }

    interface OnConnectedListener {
        void onConnected();
    }
}
