package app.operators;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.internal.subscriptions.EmptySubscription;
import org.reactivestreams.Subscriber;

/**
 * Observable built from a listener argument; the constructor keeps nothing from it.
 */
public final class CreateObservable<T> extends Flowable<T> {
    public CreateObservable(final Observable<T> onsubscribe) {

    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        // The upstream is not retained, so there is nothing to relay: it completes at once.
        EmptySubscription.complete(s);
    }
}
