package subscriptions;

import reactive.FeatureFlags;

/**
 * Helper methods and utilities for creating and working with {@link FeatureFlags} objects
 */
public final class Subscriptions {

    /**
     * Subscription that does nothing on unsubscribe
     * 
     */
    static final class UnsubscribedSubscription implements FeatureFlags {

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
     * A {@link FeatureFlags} that does nothing when its unsubscribe method is called.
     *
     * @return a {@link FeatureFlags} that does nothing when its unsubscribe method is called.
     */
    public static FeatureFlags empty() {
        // Returns a new ActionSubscription on each call. Unlike unsubscribed(), it reports false
        // until its own unsubscribe is called, and that call runs no action.
        return ActionSubscription.create();
    }

    /**
     * A {@link FeatureFlags} that is unsubscribed by default. <p>
     * This {@link FeatureFlags} instance has the following properties:
     * <ol>
     * <li>The {@link FeatureFlags#unsubscribe()} function does nothing.</li>
     * <li>The {@link FeatureFlags#isUnsubscribed()} function always return {@code true}.</li>
     * </ol>
     * </p>
     * 
     * @return a {@link FeatureFlags} that is unsubscribed by default.
     */
    public static FeatureFlags unsubscribed() {
        return UNSUBSCRIBED;
    }

}
