package subscriptions;

import rx.Subscription;

/**
 * Helper methods and utilities for creating and working with {@link Subscription} objects
 */
public final class Subscriptions {

    /**
     * Subscription that does nothing on unsubscribe
     * 
     */
    static final class UnsubscribedSubscription implements Subscription {

        @Override
        public boolean isUnsubscribed() {
            return true;
        }

        @Override
        public void unsubscribe() {
            // do nothing
        }

    }

    /**
     * A single shared, stateless instance returned by every unsubscribed() call.
     */
    private final static UnsubscribedSubscription UNSUBSCRIBED = new UnsubscribedSubscription();

    /**
     * A {@link Subscription} that does nothing when its unsubscribe method is called.
     *
     * @return a {@link Subscription} that does nothing when its unsubscribe method is called.
     */
    public static Subscription empty() {
        // Returns a new ActionSubscription on each call. Unlike unsubscribed(), it reports false
        // until its own unsubscribe is called, and that call runs no action.
        return ActionSubscription.create();
    }

    /**
     * A {@link Subscription} that is unsubscribed by default. <p>
     * This {@link Subscription} instance has the following properties:
     * <ol>
     * <li>The {@link Subscription#unsubscribe()} function does nothing.</li>
     * <li>The {@link Subscription#isUnsubscribed()} function always return {@code true}.</li>
     * </ol>
     * </p>
     * 
     * @return a {@link Subscription} that is unsubscribed by default.
     */
    public static Subscription unsubscribed() {
        return UNSUBSCRIBED;
    }

}
