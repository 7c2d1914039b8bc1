package app.rx.operators;

import io.reactivex.ObservableSource;

/**
 * Adds no state of its own; its behaviour comes from the superclass.
 */
public final class ObservableNever<T> extends v3.e<T> {

    // The source is accepted but not retained.
    public ObservableNever(ObservableSource<T> source){
    }
}
