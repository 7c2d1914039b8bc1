/*
 * Subscribes to the source on the given scheduler. Events then pass through on whatever thread the
 * source emits them. The downstream receives SubscribeOnObserver before the subscription task is
 * scheduled, so it can dispose early. SubscribeOnObserver holds two disposables, and dispose
 * cancels both: the scheduled task sits in the reference it extends, and the upstream's disposable
 * sits in the task field.
 */
package app.rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableSubscribeOn<T> extends UpstreamObservable<T, T> {

    final Scheduler scheduler;

    public ObservableSubscribeOn(ObservableSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<>(observer);
        // onSubscribe comes before scheduling. A dispose inside it leaves the reference disposed,
        // so setTask then disposes the scheduled task at once.
        observer.onSubscribe(parent);
        parent.setTask(scheduler.scheduleDirect(new SubscribeTask(parent)));
    }

    final class SubscribeTask implements Runnable {
        private final SubscribeOnObserver<T> parent;

        SubscribeTask(SubscribeOnObserver<T> parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            source.subscribe(parent);
        }
    }

    static final class SubscribeOnObserver<T> extends AtomicReference<Disposable>
            implements Observer<T>, Disposable {

        final Observer<? super T> downstream;

        final AtomicReference<Disposable> task;

        SubscribeOnObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
            this.task = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // setOnce disposes the upstream immediately if dispose already ran.
            DisposableHelper.setOnce(this.task, disposable);
        }

        @Override
        public void onNext(T item) {
            downstream.onNext(item);
        }

        @Override
        public void onError(Throwable throwable) {
            downstream.onError(throwable);
        }

        @Override
        public void onComplete() {
           downstream.onComplete();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(task);
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // Reflects only the scheduled-task side, which dispose always marks.
            return DisposableHelper.isDisposed(get());
        }

        void setTask(Disposable disposable) {
            DisposableHelper.setOnce(this, disposable);
        }
    }
}
