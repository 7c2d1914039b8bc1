/*
 * Wraps a Flowable source through SourceOperator, which rejects null at construction and completes
 * each subscriber at once.
 */
package app.operators;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;

public final class ObserveOnOperator<T> extends SourceOperator<T, T> {
    public ObserveOnOperator(final Flowable<T> source, final int bufferSize, final boolean delayError, final boolean eager, final Action action) {
        super(source);
    }
}
