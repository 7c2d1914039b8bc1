package app.operators;

import reactive.Observable;

/**
 * Operator over one upstream whose constructor only checks it.
 */
public final class PassThroughOperator<T> extends SourceOperator<T, T> {
    public PassThroughOperator(Observable<T> source) {
        super(source);
    }
}
