package app.rx.operators;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.ObservableSource;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Adds no state of its own; its behaviour comes from the superclass.
 */
public final class CompletableIgnoreElements<T> extends Completable {

    // The source is accepted but not retained.
    public CompletableIgnoreElements(ObservableSource<T> source){

    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        // With no source retained there are no elements to ignore, so it completes at once.
        EmptyDisposable.complete(observer);
    }
}
