package via.driver.location;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allows storage of a list of listeners of type ListenerType, changing their state
 * and then notifying them.
 */
public final class ListenerRegistry<ListenerType> {
    private static final String TAG = ListenerRegistry.class.getSimpleName();
    private final Object lock = new Object();
    private final String logTag;
    private final List<ListenerType> listeners = new ArrayList<>();

    /**
     * C'tor that is used for identifying the context when printing to logs.
     *
     * @param logTag - the tag provided when printing context to LogCat in order to determine
     *               the originating context
     */
    public ListenerRegistry(String logTag) {
        this.logTag = logTag;
    }

    /**
     * Removes all the listeners.
     */
    private void clearListeners() {
        listeners.clear();
    }

    /**
     * Applies the provided action's method on each one of a list of listeners
     *
     * @param listeners - the list of listeners on which the action should happen to be applied
     * @param action    - the action to apply on the listeners
     */
    private void dispatch(List<ListenerType> listeners, ListenerAction<ListenerType> action) {
        for (ListenerType listener : listeners) {
            action.apply(listener);
        }
    }

    /**
     * Adds a provided ListenerType object to the listeners storage (in case it doesn't already exist).
     * The added listener's method will be called upon future notification of the action were applied
     * on the entity holding the ListenerRegistry.
     *
     * @param listener - the listener to add
     * @return true if the listener was added to the storage, and false otherwise (e.g. when the
     * listener is already managed by this ListenerRegistry)
     */
    public boolean addListener(ListenerType listener) {
        synchronized (lock) {
            if (!listeners.contains(listener)) {
                Log.d(logTag, TAG + " addListener: adding listener - " + listener);
                listeners.add(listener);
                return true;
            }
            return false;
        }
    }

    /**
     * A method to determine whether any listener is currently attached to this ListenerRegistry
     *
     * @return true if there is at least one listener attached to this ListenerRegistry
     */
    public boolean hasListeners() {
        synchronized (lock) {
            return !listeners.isEmpty();
        }
    }

    /**
     * Applies the provided action method on each of the listeners currently attached to this
     * ListenerRegistry.
     *
     * @param action - the action to be applied on the listeners
     */
    public void notifyListeners(ListenerAction<ListenerType> action) {
        List<ListenerType> listeners;

        synchronized (lock) {
            listeners = new ArrayList<>(this.listeners);
        }

        dispatch(listeners, action);
    }

    /**
     * Applies the provided action on each of the currently attached listeners, and then clears all
     * listeners that are currently managed by this ListenerRegistry.
     *
     * @param action - the action to apply
     */
    public void notifyAndClear(ListenerAction<ListenerType> action) {
        List<ListenerType> listeners;

        synchronized (lock) {
            listeners = new ArrayList<>(this.listeners);
            clearListeners();
        }

        dispatch(listeners, action);
    }

    /**
     * An interface defining the action to be applied on a listener of ListenerType
     *
     * @param <Parameter> - the type of listener on which to perform the action,
     */
    public interface ListenerAction<Parameter> {
        void apply(final Parameter entity);
    }
}
