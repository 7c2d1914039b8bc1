/*
 * Moves upstream events onto a scheduler worker through a queue. For a TrampolineScheduler there
 * is no worker: the downstream subscribes to the source directly. ObserveOnObserver uses its
 * inherited atomic integer as a work counter. Each signal increments it, only the step from 0 to 1
 * schedules run on the worker, and the drain loop subtracts the signals it handled. It can fuse
 * with a QueueDisposable upstream and use that upstream as its queue, and it can let the
 * downstream poll its own queue. done and error are written before a drain is scheduled.
 */
package app.rx.operators;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.observers.BasicIntQueueDisposable;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

public final class ObservableObserveOn<T> extends UpstreamObservable<T, T> {

    final Scheduler scheduler;
    final boolean delayError;
    final int bufferSize;

    public ObservableObserveOn(ObservableSource<T> source, Scheduler scheduler, boolean delayError, int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Scheduler sch = scheduler;
        // For a TrampolineScheduler the downstream subscribes directly, with no thread hop and no
        // buffer.
        if (sch instanceof TrampolineScheduler) {
            source.subscribe(observer);
        } else {
            Scheduler.Worker w = sch.createWorker();
            source.subscribe(new ObserveOnObserver<>(observer, w, delayError, bufferSize));
        }
    }

    static final class ObserveOnObserver<T> extends BasicIntQueueDisposable<T>
            implements Observer<T>, Runnable {
        final Observer<? super T> downstream;
        final Scheduler.Worker worker;
        final boolean delayError;
        final int bufferSize;
        /**
         * Either an owned SpscLinkedArrayQueue, which is unbounded and grows in chunks of
         * bufferSize, or the upstream itself when fusion was granted.
         */
        SimpleQueue<T> queue;
        Disposable upstream;
        Throwable error;
        volatile boolean done;
        volatile boolean cancelled;
        /**
         * Fusion mode granted by the upstream: SYNC, ASYNC, or 0 (NONE) when not fused.
         */
        int sourceMode;
        /**
         * Set once the downstream is granted ASYNC fusion. run then signals through drainFused
         * instead of pushing items.
         */
        boolean outputFused;
        ObserveOnObserver(Observer<? super T> downstream, Scheduler.Worker worker,
                          boolean delayError, int bufferSize) {
            this.downstream = downstream;
            this.worker = worker;
            this.delayError = delayError;
            this.bufferSize = bufferSize;
        }

        @Override
        public void onNext(T item) {
            if (done) {
                return;
            }
            // In ASYNC mode the upstream already holds the item in its own queue, so onNext only
            // triggers a drain.
            if (sourceMode != QueueDisposable.ASYNC) {
                queue.offer(item);
            }
            schedule();
        }

        @Override
        public void onError(Throwable throwable) {
            if (done) {
                // A terminal event that arrives after done goes to the global RxJavaPlugins error
                // handler instead of the downstream.
                RxJavaPlugins.onError(throwable);
                return;
            }
            // error is stored before the volatile write to done, so a drain that reads done also
            // sees the error.
            error = throwable;
            done = true;
            schedule();
        }


        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                if (disposable instanceof QueueDisposable) {
                    @SuppressWarnings("unchecked")
                    QueueDisposable<T> qd = (QueueDisposable<T>) disposable;

                    // BOUNDARY tells the upstream that polling happens on another thread.
                    int m = qd.requestFusion(QueueDisposable.ANY | QueueDisposable.BOUNDARY);
                    // In SYNC mode the upstream queue already holds every item and signals its end
                    // with an empty poll. done is therefore set, and a drain is scheduled right
                    // away.
                    if (m == QueueDisposable.SYNC) {
                        sourceMode = m;
                        queue = qd;
                        done = true;
                        downstream.onSubscribe(this);
                        schedule();
                        return;
                    }
                    // In ASYNC mode the upstream fills its queue and calls onNext to announce
                    // items, so no drain starts here.
                    if (m == QueueDisposable.ASYNC) {
                        sourceMode = m;
                        queue = qd;

                         downstream.onSubscribe(this);

                        return;
                    }
                }

                // Without fusion, items are buffered in an owned queue.
                queue = new SpscLinkedArrayQueue<>(bufferSize);

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            schedule();
        }

        @Override
        public void dispose() {
            // Only the first call has any effect.
            if (!cancelled) {
                cancelled = true;
                upstream.dispose();
                worker.dispose();

                // If getAndIncrement returns 0, no drain is running, so the queue is cleared here;
                // otherwise the running drain sees cancelled and clears it. The increment also
                // stops later schedule calls from starting a drain.
                if (!outputFused) {
                    if (getAndIncrement() == 0) {
                        queue.clear();
                    }
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        /**
         * clear, isEmpty and poll serve a downstream that fused with this observer and reads the
         * queue itself.
         */
        @Override
        public void clear() {
            queue.clear();
        }

        @Override
        public boolean isEmpty() {
            return queue.isEmpty();
        }

        @Override
        public T poll() throws Exception {
            return queue.poll();
        }

        @Override
        public int requestFusion(int requestedMode) {
            // Only ASYNC fusion is granted; a request without the ASYNC bit gets NONE.
            if ((requestedMode & QueueDisposable.ASYNC) != 0) {
                outputFused = true;
                return QueueDisposable.ASYNC;
            }
            return QueueDisposable.NONE;
        }

        /**
         * Decides whether draining must stop. With delayError, the terminal signal waits until the
         * queue is empty. Without it, an error is sent at once and buffered items are cleared.
         * Example: with three items queued when an error arrives, delayError false delivers only
         * the error, while delayError true delivers the three items and then the error.
         */
        boolean checkTerminated(boolean d, boolean empty, Observer<? super T> a) {
            if (cancelled) {
                queue.clear();
                return true;
            }
            if (d) {
                Throwable e = error;
                if (delayError) {
                    if (empty) {
                        // Setting cancelled turns any later dispose into a no-op.
                        cancelled = true;
                        if (e != null) {
                            a.onError(e);
                        } else {
                            a.onComplete();
                        }
                        worker.dispose();
                        return true;
                    }
                } else {
                    if (e != null) {
                        cancelled = true;
                        queue.clear();
                        a.onError(e);
                        worker.dispose();
                        return true;
                    } else
                    if (empty) {
                        cancelled = true;
                        a.onComplete();
                        worker.dispose();
                        return true;
                    }
                }
            }
            return false;
        }

        void drainNormal() {
            int missed = 1;

            SimpleQueue<T> q = queue;
            Observer<? super T> a = downstream;

            for (;;) {
                // Checked before polling, so a cancellation, or an error without delayError, stops
                // emission even when items remain.
                if (checkTerminated(done, q.isEmpty(), a)) {
                    return;
                }
                for (;;) {
                    // done is read before poll. If it was already true and poll returns null, no
                    // further item can arrive, so terminating is correct.
                    boolean d = done;
                    T v;

                    try {
                        v = q.poll();
                    } catch (Throwable ex) {
                        // Fatal errors are rethrown. Other errors cancel the upstream, drop the
                        // queue and reach the downstream as onError.
                        Exceptions.throwIfFatal(ex);
                        cancelled = true;
                        upstream.dispose();
                        q.clear();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }

                    boolean empty = v == null;

                    if (checkTerminated(d, empty, a)) {
                        return;
                    }

                    if (empty) {
                        // Subtracts the signals handled so far. A non-zero result means schedule
                        // was called during this pass, so the outer loop runs again. Example:
                        // three schedule calls during a drain leave the counter at 4. Subtracting
                        // 1 leaves 3, so the loop repeats, and subtracting 3 then reaches 0.
                        missed = addAndGet(-missed);
                        if (missed == 0) {
                            return;
                        }
                        break;
                    }

                    a.onNext(v);
                }
            }
        }

        @Override
        public void run() {
            if (outputFused) {
                drainFused();
            } else {
                drainNormal();
            }
        }

        void drainFused() {
            int missed = 1;

            for (;;) {
                if (cancelled) {
                    return;
                }

                boolean d = done;
                Throwable ex = error;

                // Without delayError, a stored error ends the stream at once, before the
                // downstream is told to poll.
                if (!delayError && d && ex != null) {
                    cancelled = true;
                    downstream.onError(error);
                    worker.dispose();
                    return;
                }

                // null is not an item; it tells the fused downstream to poll this queue.
                downstream.onNext(null);

                // The downstream got onNext(null) just before, so it can drain what remains before
                // the terminal event.
                if (d) {
                    cancelled = true;
                    ex = error;
                    if (ex != null) {
                        downstream.onError(ex);
                    } else {
                        downstream.onComplete();
                    }
                    worker.dispose();
                    return;
                }

                // Same counter accounting as in drainNormal.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        void schedule() {
            // Only the call that lifts the counter from 0 schedules run. Later calls only raise
            // the count that the running drain will see.
            if (getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }
    }

}
