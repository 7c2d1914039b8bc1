/*
 * Abstract RxJava Observer that keeps its upstream subscription in an atomic reference. It also
 * implements the local Disposable interface, so it can be stored in a DisposableContainer;
 * subclasses supply onNext, onError and onComplete.
 */
package ir.hi.driver.utils;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserverBase<T> implements io.reactivex.Observer<T>, Disposable {

    final AtomicReference<io.reactivex.disposables.Disposable> upstream = new AtomicReference<io.reactivex.disposables.Disposable>();


    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {

        // setOnce accepts only the first subscription, so onStart runs at most once; a later
        // subscription is disposed instead.
        if (io.reactivex.internal.disposables.DisposableHelper.setOnce(upstream, d)) {
            onStart();
        }
    }

    protected void onStart() {
    }


    @Override
    public final void dispose() {
        io.reactivex.internal.disposables.DisposableHelper.dispose(upstream);
    }


    @Override
    public final boolean isDisposed() {
        return upstream.get() == io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
    }
}
