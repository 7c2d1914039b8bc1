package ir.hi.driver.utils;

import java.util.concurrent.TimeUnit;

public abstract class RxCountdownTimer {
    Long startValue;
    Long periodValue;
    private y3.b_2 disposable;
    TimeUnit timeUnit;

    public RxCountdownTimer(Long startValue, Long periodValue, TimeUnit timeUnit) {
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

    public void start(){
        v3.g_2<Long> observable;

        // emits one value per period, counting up from startValue
        observable = v3.g_2.g(startValue, startValue +1 > periodValue? (startValue+1)/periodValue : 1l, 1L, periodValue, timeUnit);

        disposable = observable
                .n(l4.a_2.b())
                .i(x3.a_2.a())
                .o(new j4.a_2<Long>() {
                    @Override
                    public void a() {
                        onFinish();
                    }

                    @Override
                    public void b(Throwable e) {

                    }

                    @Override
                    public void d(Long aLong) {

                        // Maps an upward count from startValue into a falling one, e.g. start 10
                        // emitting 12 gives 8.
                        onTick((int) (startValue - (aLong - startValue)));

                    }
                });

    }



}
