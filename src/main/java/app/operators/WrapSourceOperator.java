/*
 * Same-type wrapper whose subscribers complete at once through SourceOperator.
 */
package app.operators;

import io.reactivex.Flowable;

public final class WrapSourceOperator<T> extends SourceOperator<T, T> {
    public WrapSourceOperator(final Flowable<T> source) {
        super(source);
    }

}
