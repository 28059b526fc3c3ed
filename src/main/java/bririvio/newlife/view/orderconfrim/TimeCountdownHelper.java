/*
 * Wraps an Android CountDownTimer so a single listener hears about start, each one-second tick
 * with whole seconds remaining, and the end. start notifies the listener before the timer runs;
 * stop ends the timer early and reports finish.
 */
package bririvio.newlife.view.orderconfrim;

import android.os.CountDownTimer;

public class TimeCountdownHelper {

    private static final int TICK_MILLIS = 1000;
    private Timer timer;
    private CountDownListener countDownListener;

    public TimeCountdownHelper(final int mils, final CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
        timer = new Timer(mils, TICK_MILLIS);
    }

    public void start() {
        countDownListener.start();
        timer.start();
    }

    public void stop() {
        // The listener's finish is reached twice here, directly and through onFinish, so it must
        // tolerate repeated calls.
        countDownListener.finish();
        timer.cancel();
        timer.onFinish();
    }

    class Timer extends CountDownTimer {


        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms remaining shows as "59".
            countDownListener.onTick(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            countDownListener.finish();
        }
    }

    /**
     * 定时器操作回调
     */
    public interface CountDownListener {

        void start();

        void onTick(String leftTime);

        void finish();

    }
}
