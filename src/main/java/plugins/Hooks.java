/*
 * Each method hands back its argument unchanged, so a subclass overrides only the ones it needs to
 * wrap or replace.
 */
package plugins;

import rx.Subscription;
import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Observable.Operator;

public abstract class Hooks {

    public <T> OnSubscribe<T> onObservableCreate(OnSubscribe<T> f) {
        return f;
    }

    public <T, R> Operator<? extends R, ? super T> onObservableLift(Operator<? extends R, ? super T> operation) {
        return operation;
    }

    /**
     * The type parameter T is unused; the same Throwable is returned.
     */
    public <T> Throwable onError(Throwable error) {
        return error;
    }

    public <T> Subscription onSubscribe(Subscription subscription) {
        return subscription;
    }

    public <T> OnSubscribe<T> onObservableSubscribe(Observable<? extends T> instance, OnSubscribe<T> f) {
        return f;
    }
}
