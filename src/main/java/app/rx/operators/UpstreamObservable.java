/*
 * Base for operators that keep the upstream ObservableSource in source for subclasses to subscribe
 * to.
 */
package app.rx.operators;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

abstract class UpstreamObservable<T, U> extends Observable<U> {

    protected final ObservableSource<T> source;

    UpstreamObservable(ObservableSource<T> source) {
        this.source = source;
    }
}
