package app.operators;

import reactive.Observable;

/**
 * Operator that wraps one upstream; construction only rejects a null source.
 */
public final class WrapSourceOperator<T> extends SourceOperator<T, T> {
    public WrapSourceOperator(final Observable<T> source) {
        super(source);
    }

}
