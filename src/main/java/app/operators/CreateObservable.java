package app.operators;

import reactive.Observable;
import reactive.ResponseListener;

/**
 * Observable built from a listener argument; the constructor keeps nothing from it.
 */
public final class CreateObservable<T> extends Observable<T> {
    public CreateObservable(final ResponseListener<T> onsubscribe) {

    }
}
