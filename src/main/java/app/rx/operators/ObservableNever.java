package app.rx.operators;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.ObservableSource;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Adds no state of its own; its behaviour comes from the superclass.
 */
public final class ObservableNever<T> extends Maybe<T> {

    // The source is accepted but not retained.
    public ObservableNever(ObservableSource<T> source){
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        // Never signals a value, an error or completion.
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
