/*
 * Abstract countdown built on a Handler. start() fixes an end time on the elapsed-realtime clock
 * and posts a message, and each handled message then either ticks and reschedules or calls
 * onFinish. start, cancel and the handler all lock the timer object, and the cancelled flag stops
 * a message that is already being handled.
 */
package ir.hi.driver.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {

    private long stopTimeMillis;
    private final long millisInFuture;
    private final long countdownInterval;
    private boolean cancelled = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the timer, so
     * ticks and finish run on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            synchronized (CountdownTimer.this) {
                if (cancelled) {
                    return;
                }
                final long millisUntilFinished = stopTimeMillis - SystemClock.elapsedRealtime();
                if (millisUntilFinished <= 0) {
                    onFinish();
                } else if (millisUntilFinished < countdownInterval) {
                    // With less than one interval left, no tick is sent; the handler just waits
                    // out the remainder so onFinish lands on the end time.
                    sendMessageDelayed(obtainMessage(MSG), millisUntilFinished);
                } else {
                    final long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisUntilFinished);

                    long delay = lastTickStart + countdownInterval
                            - SystemClock.elapsedRealtime();

                    // Keeps the next tick on the interval grid when onTick overruns. With interval
                    // 1000 and a 2500 ms onTick, delay starts at -1500 and becomes 500, skipping
                    // the missed ticks.
                    while (delay < 0) {
                        delay += countdownInterval;
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

    public CountdownTimer(long millisInFuture, long countdownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
    }

    public final synchronized void cancel() {
        cancelled = true;
        if (handler != null)
            handler.removeMessages(MSG);

        releaseHandler();
    }

    public synchronized final CountdownTimer start() {

        cancelled = false;
        // A zero or negative duration calls onFinish synchronously inside start() and posts
        // nothing.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    public void releaseHandler() {
        handler = null;
    }

    public abstract void onTick(long millisUntilFinished);
    public abstract void onFinish();

    private static final int MSG = 1;
}
