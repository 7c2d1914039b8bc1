/*
 * Wraps a Flowable source and discards every value passed to accept; subscribers get an immediate
 * completion from the base class.
 */
package app.operators;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public final class IgnoreConsumerOperator<T> extends SourceOperator<T, T> implements Consumer<T> {
    public IgnoreConsumerOperator(Flowable<T> source) {
        super(source);
    }

    @Override
    public void accept(T t) {

    }
}
