package app.operators;

import functions.Consumer;
import reactive.Observable;

/**
 * Operator that also serves as a consumer whose accept does nothing with each value.
 */
public final class IgnoreConsumerOperator<T> extends SourceOperator<T, T> implements Consumer<T> {
    public IgnoreConsumerOperator(Observable<T> source) {
        super(source);
    }

    @Override
    public void accept(T t) {

    }
}
