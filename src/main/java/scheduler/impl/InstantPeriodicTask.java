/*
 * Runs a Runnable again and again on an ExecutorService with no pause, each run submitting itself
 * again when it finishes. It tracks two futures: first for the initial submission and rest for the
 * latest resubmission. dispose() swaps both to CANCELLED, and any future set afterwards is
 * cancelled at once.
 */
package scheduler.impl;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs a task with no delay between runs: each run resubmits itself to the executor until disposed.
 */
final class InstantPeriodicTask implements Callable<Void>, Disposable {
    /**
     * This marker means disposed. It is compared by identity and never run.
     */
    static final FutureTask<Void> CANCELLED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);

    final Runnable task;
    final ExecutorService executor;
    final AtomicReference<Future<?>> rest = new AtomicReference<Future<?>>();
    final AtomicReference<Future<?>> first = new AtomicReference<Future<?>>();

    InstantPeriodicTask(Runnable task, ExecutorService executor) {
        this.task = task;
        this.executor = executor;
    }

    @Override
    public Void call() throws Exception {
        try {
            task.run();
            // The next run is submitted only after this one finishes, so runs never overlap. If
            // task.run() throws, the chain stops and the error goes to RxJavaPlugins.
            setRest(executor.submit(this));
        } catch (Throwable ex) {
            RxJavaPlugins.onError(ex);
        }
        return null;
    }

    @Override
    public void dispose() {
        cancel(first.getAndSet(CANCELLED));
        cancel(rest.getAndSet(CANCELLED));
    }

    @Override
    public boolean isDisposed() {
        // dispose() marks first before rest, so first alone tells whether disposal has begun.
        return first.get() == CANCELLED;
    }

    void setInitialFuture(Future<?> f) {
        set(first, f);
    }

    void setRest(Future<?> f) {
        set(rest, f);
    }

    private void set(AtomicReference<Future<?>> ref, Future<?> f) {
        for (;;) {
            Future<?> current = ref.get();
            // A future that arrives after disposal is cancelled, with interruption, instead of
            // stored.
            if (current == CANCELLED) {
                f.cancel(true);
                return;
            }
            // When another thread, such as a concurrent dispose(), changed the reference between
            // get and compareAndSet, the loop retries and repeats the CANCELLED check.
            if (ref.compareAndSet(current, f)) {
                return;
            }
        }
    }

    private static void cancel(Future<?> f) {
        if (f != null && f != CANCELLED) {
            f.cancel(true);
        }
    }
}
