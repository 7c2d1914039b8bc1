package ir.hi.driver.utils;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserverBase<T> implements v3.i_2<T>, Disposable {

    final AtomicReference<y3.b_2> upstream = new AtomicReference<y3.b_2>();


    @Override
    public final void c(y3.b_2 d) {

        // The upstream can be set only once; onStart runs only on that first successful set.
        if (a4.b_2.setOnce(upstream, d)) {
            onStart();
        }
    }

    protected void onStart() {
    }


    @Override
    public final void dispose() {
        a4.b_2.dispose(upstream);
    }


    @Override
    public final boolean isDisposed() {
        // Reports disposed only once the reference holds the shared DISPOSED marker, not while it
        // is merely empty.
        return upstream.get() == a4.b_2.DISPOSED;
    }
}
