package subscriptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

/**
 * Subscription that can contain multiple other {@link Subscription}.
 * <p>
 * When unsubscribing, this subscription will also call {@code unsubscribe} on the enclosed subscriptions.
 */
public final class CompositeSubscription implements Subscription {

    private Set<Subscription> subscriptions;
    private volatile boolean unsubscribed;

    /**
     * Every child is tried even if an earlier one throws. The errors are collected and passed to
     * Exceptions.throwIfAny only after the loop.
     */
    private static void unsubscribeAll(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        List<Throwable> es = null;
        for (Subscription s : subscriptions) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<Throwable>();
                }
                es.add(e);
            }
        }
        Exceptions.throwIfAny(es);
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    @Override
    public void unsubscribe() {
        // The volatile read avoids the lock on repeat calls. The second check under the lock
        // decides which single caller proceeds.
        if (!unsubscribed) {
            Set<Subscription> unsubscribe;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                unsubscribed = true;
                unsubscribe = subscriptions;
                // Clearing the set under the lock means later add and remove calls find nothing to
                // touch. The children are unsubscribed after the lock is released.
                subscriptions = null;
            }
            // we will only get here once
            unsubscribeAll(unsubscribe);
        }
    }

    /**
     * Adds a new {@link Subscription} to this {@code CompositeSubscription}
     * if the {@code CompositeSubscription} is not yet unsubscribed. If the
     * {@code CompositeSubscription} <em>is</em> unsubscribed, {@code add} will
     * indicate this by explicitly unsubscribing the new {@code Subscription} as
     * well.
     * 
     * @param s
     *            the {@link Subscription} to add
     */
    public void add(final Subscription s) {
        // An already-unsubscribed child is never stored. A null argument fails here with
        // NullPointerException.
        if (s.isUnsubscribed()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    // The set is allocated lazily on first add. Because it is a HashSet, adding
                    // the same subscription twice stores it once.
                    if (subscriptions == null) {
                        subscriptions = new HashSet<Subscription>(4);
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }
        // call after leaving the synchronized block so we're not holding a lock while executing this
        s.unsubscribe();
    }

    /**
     * Removes a {@link Subscription} from this {@code CompositeSubscription},
     * and unsubscribes the {@link Subscription}.
     *
     * @param s
     *            the {@link Subscription} to remove
     */
    public void remove(final Subscription s) {
        // Only a subscription actually found in the set is unsubscribed. An unknown one is left
        // alone, and so is any passed after this composite is unsubscribed.
        if (!unsubscribed) {
            boolean unsubscribe;
            synchronized (this) {
                if (unsubscribed || subscriptions == null) {
                    return;
                }
                unsubscribe = subscriptions.remove(s);
            }
            // if we removed successfully we then need to call unsubscribe on it (outside of the lock)
            if (unsubscribe) {
                s.unsubscribe();
            }
        }
    }

}
