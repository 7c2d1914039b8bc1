/*
 * RxJava scheduler that sends all work to one ScheduledExecutorService. The executor is made by
 * SchedulerPoolFactory at construction, from either the RxSingleScheduler thread factory or a
 * caller's factory. Direct calls submit straight to that executor and return the task as its
 * Disposable. Each worker shares the executor but tracks its own tasks in a CompositeDisposable,
 * so disposing a worker cancels only its own tasks. Every submit path turns a
 * RejectedExecutionException into an RxJavaPlugins error and returns EmptyDisposable instead of
 * throwing.
 */
package scheduler.impl;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.schedulers.RxThreadFactory;
import io.reactivex.internal.schedulers.ScheduledDirectPeriodicTask;
import io.reactivex.internal.schedulers.ScheduledDirectTask;
import io.reactivex.internal.schedulers.ScheduledRunnable;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Scheduler backed by a single shared ScheduledExecutorService.
 */
public final class SingleScheduler extends Scheduler {
    final AtomicReference<ScheduledExecutorService> executor;

    /**
     * Created with no core threads and shut down as soon as it is built.
     */
    static final ScheduledExecutorService SHUTDOWN_EXECUTOR;

    static {
        SHUTDOWN_EXECUTOR = Executors.newScheduledThreadPool(0);
        SHUTDOWN_EXECUTOR.shutdown();
        // Thread priority comes from the rx2.single-priority system property, default 5, clamped
        // to 1..10: a value of 42 becomes 10 and 0 becomes 1.
        int priority = Math.max(1, Math.min(10, Integer.getInteger("rx2.single-priority", 5)));
        SINGLE_THREAD_FACTORY = new RxThreadFactory("RxSingleScheduler", priority, true);
    }

    /**
     * Declared after the static block yet assigned inside it, which Java allows because the block
     * only writes the field and never reads it.
     */
    static final RxThreadFactory SINGLE_THREAD_FACTORY;

    /**
     * Creates a new single scheduler.
     */
    public SingleScheduler() {
        executor = new AtomicReference<>();
        executor.lazySet(createExecutor(SINGLE_THREAD_FACTORY));
    }

    static ScheduledExecutorService createExecutor(ThreadFactory factory) {
        return SchedulerPoolFactory.create(factory);
    }

    @Override
    public Scheduler.Worker createWorker() {
        // Workers wrap the current executor, so all of them run on the same executor as direct
        // tasks.
        return new SingleWorker(executor.get());
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        ScheduledDirectTask task = new ScheduledDirectTask(RxJavaPlugins.onSchedule(run));
        try {
            Future<?> f;
            // Zero or negative delays are submitted at once rather than scheduled.
            if (delay <= 0) {
                f = executor.get().submit(task);
            } else {
                f = executor.get().schedule(task, delay, unit);
            }
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    public SingleScheduler(ThreadFactory factory) {
        executor = new AtomicReference<>();
        executor.lazySet(createExecutor(factory));
    }

    @Override
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        // Non-positive periods cannot use scheduleAtFixedRate, which throws
        // IllegalArgumentException for them. The run is therefore wrapped in InstantPeriodicTask
        // together with the executor.
        if (period <= 0L) {
            ScheduledExecutorService exec = executor.get();
            InstantPeriodicTask periodicWrapper = new InstantPeriodicTask(decoratedRun, exec);
            Future<?> f;
            try {
                if (initialDelay <= 0) {
                    f = exec.submit(periodicWrapper);
                } else {
                    f = exec.schedule(periodicWrapper, initialDelay, unit);
                }
                periodicWrapper.setInitialFuture(f);
            } catch (RejectedExecutionException ex) {
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
            return periodicWrapper;
        }

        // Positive periods use the executor's fixed-rate scheduling, and the task holds the future
        // so that disposing it cancels the repetition.
        ScheduledDirectPeriodicTask task = new ScheduledDirectPeriodicTask(decoratedRun);
        try {
            Future<?> f = executor.get().scheduleAtFixedRate(task, initialDelay, period, unit);
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    static final class SingleWorker extends Scheduler.Worker {
        final ScheduledExecutorService executor;

        final CompositeDisposable tasks;

        /**
         * Volatile so that schedule calls on other threads see a dispose at once.
         */
        volatile boolean disposed;

        SingleWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new CompositeDisposable();
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            Runnable decoratedRun = RxJavaPlugins.onSchedule(action);

            ScheduledRunnable runner = new ScheduledRunnable(decoratedRun, tasks);
            // Registering the runner in tasks lets disposing the worker cancel it.
            tasks.add(runner);

            try {
                Future<?> f;
                if (delayTime <= 0) {
                    // The Callable cast picks one submit overload, since ScheduledRunnable is both
                    // a Runnable and a Callable.
                    f = executor.submit((Callable<Object>) runner);
                } else {
                    f = executor.schedule((Callable<Object>) runner, delayTime, unit);
                }
                runner.setFuture(f);
            } catch (RejectedExecutionException ex) {
                // A rejected submission disposes the whole worker, which cancels its other tasks
                // as well.
                dispose();
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }

            return runner;
        }
    }
}
