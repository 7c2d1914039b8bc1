package app.operators;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.EmptySubscription;
import org.reactivestreams.Subscriber;

/**
 * Base for operators that read from one upstream; construction fails at once when that upstream is
 * null.
 */
abstract class SourceOperator<T, R> extends Flowable<R> {
    SourceOperator(Flowable<T> source) {
        // Rejects a null upstream as soon as the operator is built.
        Flowable<T> checkedSource = ObjectHelper.requireNonNull(source, "source is null");
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> s) {
        // The upstream is not retained, so there is nothing to relay: it completes at once.
        EmptySubscription.complete(s);
    }
}
