/*
 * Reports whether the device can make phone calls and sends ride-calling notices to the ride-task
 * listeners registered on its single instance.
 */
package via.driver.location;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import via.driver.ui.driverflow.RideTaskViewModel;

/**
 * Whether this device can call a rider, and the screens that hear when a ride is being called.
 */
public class CallCapability {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final CallCapability instance = new CallCapability();
    private final List<RideTaskViewModel.RideTaskListener> listeners = new CopyOnWriteArrayList<>();

    public static CallCapability getInstance() {
        return instance;
    }

    public boolean isAvailable() {
        // Asked again on every call, with no caching, so a change in the device's telephony state
        // shows up on the next call.
        return PhoneDialer.isPhoneCallSupported();
    }

    public void addListener(RideTaskViewModel.RideTaskListener listener) {
        // The contains check keeps each listener registered at most once, so a screen that
        // registers twice is notified once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(RideTaskViewModel.RideTaskListener listener) {
        listeners.remove(listener);
    }

    public void notifyCallingRide(long rideId) {
        // Listeners are called synchronously on the caller's thread, working from a snapshot of
        // the copy-on-write list.
        for (RideTaskViewModel.RideTaskListener listener : listeners) {
            listener.onRideCalled(rideId);
        }
    }
}
