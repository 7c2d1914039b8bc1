/*
 * Abstract countdown driven by an RxJava intervalRange that runs on the io scheduler and delivers
 * ticks and completion on the Android main thread. cancel disposes the subscription, after which
 * neither onTick nor onFinish fires.
 */
package ir.hi.driver.utils;

import java.util.concurrent.TimeUnit;

public abstract class RxCountdownTimer {
    Long startValue;
    Long periodValue;
    private io.reactivex.disposables.Disposable disposable;
    TimeUnit timeUnit;

    public RxCountdownTimer(long startValue, long periodValue, TimeUnit timeUnit) {
        this.startValue = startValue;
        this.periodValue = periodValue;
        this.timeUnit = timeUnit;
    }

    public abstract void onFinish();

    public void cancel() {
        if (disposable != null)
            disposable.dispose();
    }

    public abstract void onTick(int time);

    /**
     * The count is (startValue + 1) / periodValue when startValue + 1 exceeds the period,
     * otherwise 1, and the first value arrives after one time unit. With start 10 and period 1 it
     * emits 10 through 20, ticking 10 down to 0 before onFinish.
     */
    public void start(){
        io.reactivex.Observable<Long> observable;

        // emits one value per period, counting up from startValue
        observable = io.reactivex.Observable.intervalRange(startValue, startValue +1 > periodValue? (startValue+1)/periodValue : 1l, 1L, periodValue, timeUnit);

        disposable = observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Long>() {
                    @Override
                    public void onComplete() {
                        onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                        // Maps an upward count from startValue into a falling one, e.g. start 10
                        // and period 1 emitting 12 gives 8.
                        onTick((int) (startValue - (aLong - startValue) * periodValue));

                    }
                });

    }



}
