/*
 * Forwards each EventBusWrapper call to the greenrobot default EventBus singleton, so every
 * instance of this class shares one bus.
 */
package via.driver.bus;

import org.greenrobot.eventbus.EventBus;

public class EventBusWrapperImpl implements EventBusWrapper {

    @Override
    public <T> T getStickyEvent(Class<T> eventType) {
        return EventBus.getDefault().getStickyEvent(eventType);
    }

    @Override
    public boolean removeStickyEvent(Object event) {
        // A null event returns false without reaching EventBus.
        if (event == null) {
            return false;
        }
        return EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void register(Object subscriber) {
        final EventBus bus = EventBus.getDefault();
        // Checking isRegistered first makes repeated register calls harmless, since EventBus
        // throws when the same subscriber registers twice.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    @Override
    public void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public void unregister(Object subscriber) {
        final EventBus bus = EventBus.getDefault();
        // Likewise, unregistering a subscriber that is not registered is skipped rather than
        // passed to EventBus.
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

}
