package app.rx.operators;

import io.reactivex.ObservableSource;

/**
 * Adds no state of its own; its behaviour comes from the superclass.
 */
public final class CompletableIgnoreElements<T> extends v3.b_2 {

    // The source is accepted but not retained.
    public CompletableIgnoreElements(ObservableSource<T> source){

    }
}
