/*
 * Emits the given value to each subscriber at once, after passing onSubscribe an already disposed
 * Disposable. The source parameter is ignored.
 */
package app.rx.operators;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposables;

public final class SingleJust<T> extends Single<T> {

    final T value;

    public SingleJust(ObservableSource<? extends T> source, T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        observer.onSubscribe(Disposables.disposed());
        observer.onSuccess(value);
    }

}
