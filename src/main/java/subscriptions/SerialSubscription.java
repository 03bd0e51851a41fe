package subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

/**
 * Represents a subscription where you can replace the underlying subscription with a new one. When this is unsubscribed,
 * the underlying subscription is unsubscribed.
 * 
 */
public final class SerialSubscription implements Subscription {

    /**
     * State is replaced as a whole immutable snapshot, so each compareAndSet checks the flag and
     * the subscription together.
     */
    final AtomicReference<State> state = new AtomicReference<State>(new State(false, Subscriptions.empty()));

    @Override
    public boolean isUnsubscribed() {
        return state.get().unsubscribed;
    }

    @Override
    public void unsubscribe() {
        AtomicReference<State> localState = state;
        // Retries when a concurrent set swapped the state. Only the thread whose compareAndSet
        // marks it unsubscribed calls the held subscription.
        for (;;) {
            final State oldState = localState.get();
            if (oldState.unsubscribed) {
                return;
            }
            // mark the state as unsubscribed
            final State newState = oldState.markUnsubscribed();
            if (localState.compareAndSet(oldState, newState)) {
                //unsubscribe the underlying exactly once
                oldState.subscription.unsubscribe();
                return;
            }
        }
    }

    /**
     * Sets the underlying subscription.
     * 
     * @param s Subscription
     */
    public void set(Subscription s) {
        if (s == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        AtomicReference<State> localState = state;
        // Replacing unsubscribes the previous subscription. Once this is unsubscribed, a new one is
        // unsubscribed at once instead of stored.
        for (;;) {
            final State oldState = localState.get();
            if (oldState.unsubscribed) {
                s.unsubscribe();
                return;
            } else {
                final State expected = oldState.withSubscription(s);
                if (localState.compareAndSet(oldState, expected)) {
                    oldState.subscription.unsubscribe();
                    return;
                }
            }
        }
    }
    
    /**
     * An immutable state container class
     */
    private static final class State {
        
        final boolean unsubscribed;
        final Subscription subscription;
        
        State(boolean unsubscribed, Subscription subscription) {
            this.unsubscribed = unsubscribed;
            this.subscription = subscription;
        }
        
        /**
         * Each change builds a new State with final fields, so a snapshot read by one thread never
         * changes under it.
         */
        State withSubscription(Subscription subscription) {
            return new State(unsubscribed, subscription);
        }
        
        State markUnsubscribed() {
            return new State(true, subscription);
        }
    }
}
