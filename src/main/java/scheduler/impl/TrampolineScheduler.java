/*
 * Scheduler that runs work on the thread that asks for it, not on a pool. Direct calls run at
 * once, sleeping first when a delay is given. Each worker puts its tasks into a priority queue
 * ordered by due time and then by arrival number. The first schedule call on a worker drains that
 * queue, while calls made from tasks already running only enqueue. Delayed worker tasks sleep the
 * draining thread until they are due.
 */
package scheduler.impl;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Runs tasks on the calling thread; worker tasks are queued and run in order of their due time.
 */
public final class TrampolineScheduler extends Scheduler {

    private static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    TrampolineScheduler() {
    }

    /**
     * @return the shared instance
     */
    public static TrampolineScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        // Runs synchronously before returning, so the EmptyDisposable it returns has nothing left
        // to cancel.
        RxJavaPlugins.onSchedule(run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the calling thread for the delay; TimeUnit.sleep returns at once for zero or
            // negative values.
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException ex) {
            // On interrupt the flag is restored, the error is reported, and the task never runs.
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    static final class TrampolineWorker extends Scheduler.Worker {

        final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();

        /**
         * Counts enqueue calls the drain loop has not yet accounted for; the caller that raises it
         * from zero does the draining.
         */
        private final AtomicInteger wip = new AtomicInteger();

        final AtomicInteger counter = new AtomicInteger();

        volatile boolean disposed;

        @Override
        public Disposable schedule(Runnable run) {
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // For example, now 1000 ms plus a 250 ms delay gives a due time of 1250.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            // The queue orders tasks by due time but does not wait for it, so SleepingRunnable
            // sleeps until the due time once it is polled.
            return enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        Disposable enqueue(Runnable run, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timedRunnable = new TimedRunnable(run, execTime, counter.incrementAndGet());
            queue.add(timedRunnable);

            // Only the first caller drains the queue; nested calls just enqueue.
            if (wip.getAndIncrement() == 0) {
                // missed is how many enqueues this pass has covered. For example, the first call
                // raises wip from 0 to 1 and runs its task, which schedules A and B; those calls
                // raise wip to 3 and return at once. The loop runs A and B, finds the queue empty
                // and subtracts 1, leaving 2. It loops, finds the queue empty again, subtracts 2,
                // reaches 0 and returns.
                int missed = 1;
                for (; ; ) {
                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }
                    TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else if (!polled.disposed) {
                        polled.run.run();
                    }
                }
            }

            // Only callers that did not drain reach here, and they get a handle to cancel their
            // queued task; the drainer's own task has already run.
            return Disposables.fromRunnable(new QueueRemover(timedRunnable));
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        final class QueueRemover implements Runnable {
            final TimedRunnable timed;

            QueueRemover(TimedRunnable timed) {
                this.timed = timed;
            }

            @Override
            public void run() {
                // Marking the task lets the drain loop skip it even if it was polled before the
                // removal.
                timed.disposed = true;
                queue.remove(timed);
            }
        }
    }

    static final class SleepingRunnable implements Runnable {
        private final Runnable delegate;
        private final TrampolineWorker worker;
        private final long execTime;

        SleepingRunnable(Runnable delegate, TrampolineWorker worker, long execTime) {
            this.delegate = delegate;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (worker.disposed) {
                return;
            }

            // Example: due at 1250 and now 1100, so the thread sleeps 150 ms; a due time already
            // in the past runs at once.
            long timeLeft = execTime - worker.now(TimeUnit.MILLISECONDS);
            if (timeLeft > 0) {
                try {
                    Thread.sleep(timeLeft);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    RxJavaPlugins.onError(e);
                    return;
                }
            }

            // Checked again after sleeping so that a dispose during the wait stops the task.
            if (worker.disposed) {
                return;
            }

            delegate.run();
        }
    }

    static final class TimedRunnable implements Comparable<TimedRunnable> {
        final Runnable run;
        final long execTime;
        final int count;

        volatile boolean disposed;

        TimedRunnable(Runnable run, Long execTime, int count) {
            this.run = run;
            this.execTime = execTime;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable that) {
            // Earlier due time comes first, and equal times fall back to the arrival count: counts
            // 3 and 4, both due at 1250, run 3 then 4.
            int result = ObjectHelper.compare(execTime, that.execTime);
            if (result == 0) {
                return ObjectHelper.compare(count, that.count);
            }
            return result;
        }
    }

}
