/*
 * A subscription whose unsubscribed state is marked by storing EMPTY_ACTION in an atomic
 * reference.
 */
package subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.functions.Action0;

public final class ActionSubscription implements Subscription {

    final AtomicReference<Action0> action;

    public static ActionSubscription create() {
        return new ActionSubscription();
    }

    public ActionSubscription() {
        action = new AtomicReference<Action0>();
    }
    
    @Override
    public boolean isUnsubscribed() {
        // A new instance holds null, so it reports not unsubscribed until unsubscribe runs.
        return action.get() == EMPTY_ACTION;
    }

    @Override
    public final void unsubscribe() {
        if (action.get() != EMPTY_ACTION) {
            // getAndSet lets only one racing caller see the previous action, so that action runs
            // at most once; the null check covers a reference that was never set.
            Action0 a = action.getAndSet(EMPTY_ACTION);
            if (a != null && a != EMPTY_ACTION) {
                a.call();
            }
        }
    }

    /**
     * A {@link Action0} that does nothing when called.
     */
    final static Action0 EMPTY_ACTION = new Action0() {

        @Override
        public void call() {
            /* ignore the call */
        }

    };

}
