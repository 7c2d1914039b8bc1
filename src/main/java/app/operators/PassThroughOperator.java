/*
 * Same-type wrapper over SourceOperator; construction fails on a null source.
 */
package app.operators;

import io.reactivex.Flowable;

public final class PassThroughOperator<T> extends SourceOperator<T, T> {
    public PassThroughOperator(Flowable<T> source) {
        super(source);
    }
}
