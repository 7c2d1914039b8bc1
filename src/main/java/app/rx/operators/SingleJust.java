package app.rx.operators;

import io.reactivex.ObservableSource;

/**
 * Keeps only the given value; the source argument is not stored.
 */
public final class SingleJust<T> extends v3.k_2<T> {

    final T value;

    public SingleJust(ObservableSource<? extends T> source, T value) {
        this.value = value;
    }

}
