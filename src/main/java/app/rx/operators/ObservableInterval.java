/*
 * Emits consecutive longs from start, one per period after initialDelay, and completes after
 * emitting end. IntervalObserver is both the periodic Runnable and the downstream's Disposable. It
 * holds the scheduled task or the worker as its resource, so disposing it stops the schedule.
 * Example: start 3 and end 5 emit 3, 4 and 5, then complete on the third tick.
 */
package app.rx.operators;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.schedulers.TrampolineScheduler;

public final class ObservableInterval extends Observable<Long> {

    final long start;
    final long end;
    final long initialDelay;
    final long period;
    final TimeUnit unit;
    final Scheduler scheduler;

    public ObservableInterval(long start,long end,long initialDelay, long period, TimeUnit unit,
                              Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
        this.start=start;
        this.end=end;
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        IntervalObserver task = new IntervalObserver(observer,start,end);
        // The downstream gets the disposable before scheduling. If it disposes at once, setOnce in
        // setResource finds the reference already disposed and disposes the new schedule
        // immediately.
        observer.onSubscribe(task);

        Scheduler sch = scheduler;

        // For a TrampolineScheduler a worker is created and kept as the resource, so disposing stops
        // that worker. Other schedulers get a direct periodic task.
        if (sch instanceof TrampolineScheduler) {
            Scheduler.Worker worker = sch.createWorker();
            task.setResource(worker);
            worker.schedulePeriodically(task, initialDelay, period, unit);
        } else {
            Disposable d = sch.schedulePeriodicallyDirect(task, initialDelay, period, unit);
            task.setResource(d);
        }
    }

    static final class IntervalObserver extends AtomicReference<Disposable> implements Disposable, Runnable {

        final Observer<? super Long> downstream;

        long count;
        final long end;

        IntervalObserver(Observer<? super Long> downstream, long count, long end) {
            this.downstream = downstream;
            this.count = count;
            this.end = end;
        }

        @Override
        public void run() {
            // Ticks that fire after disposal do nothing.
            if (!isDisposed()) {
                long c = count;
                downstream.onNext(c);
                // Completion needs an exact match. With start above end, the counter climbs past
                // end and this branch is not reached.
                if (c == end) {
                    // Disposed before onComplete so the periodic schedule stops and no later tick
                    // emits.
                    DisposableHelper.dispose(this);
                    downstream.onComplete();
                    return;
                }
                count = c + 1;
            }
        }


        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        public void setResource(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }
    }
}
