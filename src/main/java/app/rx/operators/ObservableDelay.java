/*
 * Shifts each upstream event later in time. Every subscription gets its own scheduler worker, and
 * DelayObserver turns each onNext, onComplete and onError into a task scheduled on that worker.
 * Items and completion wait delay units. An error waits the same time only when delayError is set;
 * otherwise it is scheduled with zero delay. Terminal tasks dispose the worker after signalling,
 * which drops any task still pending. Disposing from downstream cancels both the upstream and the
 * worker.
 */
package app.rx.operators;

import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.observers.SerializedObserver;

public final class ObservableDelay<T> extends UpstreamObservable<T, T> {

    final long delay;
    final boolean delayError;
    final TimeUnit unit;
    final Scheduler scheduler;

    public ObservableDelay(ObservableSource<T> source, long delay, TimeUnit unit, Scheduler scheduler,
                           boolean delayError) {
        super(source);
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        // Without delayed errors the downstream is wrapped before events are rescheduled.
        Observer sensitive = delayError ? observer : new SerializedObserver<>(observer);
        // One worker per subscriber, so tasks of separate subscriptions never share a worker.
        Scheduler.Worker worker = scheduler.createWorker();
        source.subscribe(new DelayObserver<>(sensitive, delay, unit, worker, delayError));
    }

    static final class DelayObserver<T> implements Observer<T>, Disposable {

        final TimeUnit unit;
        final boolean delayError;
        final long delay;
        final Observer<? super T> downstream;
        final Scheduler.Worker worker;
        Disposable upstream;

        DelayObserver(Observer<? super T> downstream, long delay, TimeUnit unit, Scheduler.Worker worker, boolean delayError) {
            this.downstream = downstream;
            this.delay = delay;
            this.unit = unit;
            this.worker = worker;
            this.delayError = delayError;
        }

        @Override
        public void onComplete() {
            worker.schedule(new CompleteTask(), delay, unit);
        }

        @Override
        public void onError(Throwable e) {
            // Example: with delay 100 ms and delayError false, an item arrives at t=0 and an error
            // at t=10. The error task runs near t=10 and disposes the worker, so the item due at
            // t=100 is never delivered.
            worker.schedule(new ErrorTask(e), delayError ? delay : 0, unit);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate accepts only the first upstream disposable. The downstream receives this
            // object, so its dispose reaches both the upstream and the worker.
            if (DisposableHelper.validate(upstream, disposable)) {
                this.upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(final T item) {
            worker.schedule(new NextTask(item), delay, unit);
        }

        @Override
        public void dispose() {
            upstream.dispose();
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Reports the worker's state, so it becomes true once a terminal task has run, even
            // though the upstream was not disposed there.
            return worker.isDisposed();
        }

        final class NextTask implements Runnable {
            private final T item;

            NextTask(T item) {
                this.item = item;
            }

            @Override
            public void run() {
                downstream.onNext(item);
            }
        }

        final class ErrorTask implements Runnable {
            private final Throwable error;

            ErrorTask(Throwable error) {
                this.error = error;
            }

            @Override
            public void run() {
                try {
                    downstream.onError(error);
                } finally {
                    // Disposed in finally so the worker is released even if the downstream throws.
                    worker.dispose();
                }
            }
        }

        final class CompleteTask implements Runnable {

            @Override
            public void run() {
                try {
                    downstream.onComplete();
                } finally {
                    worker.dispose();
                }
            }
        }
    }
}
