/*
 * Abstracts the event bus operations: sticky lookup and removal, posting, and subscriber
 * registration.
 */
package via.driver.bus;

public interface EventBusWrapper {

    <T> T getStickyEvent(Class<T> eventType);

    boolean removeStickyEvent(Object event);

    void register(Object subscriber);

    void postSticky(Object event);

    void post(Object event);

    void unregister(Object subscriber);
}
