package via.driver.bus;

/**
 * Implementations decide which bus instance backs every call made through this interface.
 */
public interface EventBusWrapper {

    <T> T getStickyEvent2(Class<T> eventType);

    boolean removeStickyEvent2(Object event);

    void register(Object subscriber);

    void postSticky2(Object event);

    void post2(Object event);

    void unregister(Object subscriber);
}
