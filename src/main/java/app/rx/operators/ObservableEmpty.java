/*
 * A shared Observable that completes at once. Each subscriber receives onSubscribe and then
 * onComplete with no items, and call returns null.
 */
package app.rx.operators;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class ObservableEmpty extends Observable<Object> implements Callable<Object> {
    /**
     * The only instance, since the constructor is private.
     */
    public static final Observable<Object> INSTANCE = new ObservableEmpty();

    private ObservableEmpty() {
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    @Override
    public Object call() throws Exception {
        return null;
    }
}
