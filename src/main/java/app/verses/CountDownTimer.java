package app.verses;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 *
 * Example of showing a 30 second countdown in a text field:
 *
 * <pre class="prettyprint">
 * new CountDownTimer(30000, 1000) {
 *
 *     public void onTick(long millisUntilFinished) {
 *         mTextField.setText(&quot;seconds remaining: &quot; + millisUntilFinished / 1000);
 *     }
 *
 *     public void onFinish() {
 *         mTextField.setText(&quot;done!&quot;);
 *     }
 *  }.start();
 * </pre>
 *
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class CountDownTimer {

  /**
   * The number of millis from {@link #start()} until the countdown is done.
   */
  public long millisInFuture;

  /**
   * The interval in millis that the user receives callbacks
   */
  public final long countDownInterval;

  /**
   * Absolute deadline on the elapsedRealtime clock, set by start(); every handler pass measures
   * the time left against it.
   */
  public long stopTimeMillis;

  /**
   * boolean representing if the timer was cancelled
   */
  public boolean cancelled;

  /**
   * @param millisInFuture    The number of millis in the future from the call
   *   to {@link #start()} until the countdown is done and {@link #onFinish()}
   *   is called.
   * @param countDownInterval The interval along the way to receive
   *   {@link #onTick(long)} callbacks.
   */
  public CountDownTimer(long millisInFuture, long countDownInterval) {
    this.millisInFuture = millisInFuture;
    this.countDownInterval = countDownInterval;
  }

  /**
   * Callback fired when the time is up.
   */
  public abstract void onFinish();

  /**
   * Callback fired on regular interval.
   * @param millisUntilFinished The amount of time until finished.
   */
  public abstract void onTick(long millisUntilFinished);

  /**
   * Start the countdown.
   */
  public synchronized final CountDownTimer start() {
    cancelled = false;
    // A zero or negative duration calls onFinish() at once on the calling thread, with no ticks
    // and no message posted.
    if (millisInFuture <= 0) {
      onFinish();
      return this;
    }
    // elapsedRealtime keeps counting during deep sleep and ignores wall-clock changes, so the
    // deadline holds if the user changes the time.
    stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
    // The first tick is posted rather than called, so every onTick() runs on the handler's thread.
    handler.sendMessage(handler.obtainMessage(1));
    return this;
  }


  /**
   * Callback fired on regular interval.
   */
  public final Handler handler = new Handler() {
    // Messages are handled on the looper of the thread that constructed this timer.
    @Override
    public void handleMessage(Message msg) {
      // Same lock as start(), so a restart and a tick never interleave.
      synchronized (CountDownTimer.this) {
        // Once cancelled is set, a queued message ends the chain without ticking or finishing.
        if (cancelled) {
          return;
        }

        // Time left is recomputed from the deadline on every pass, so scheduling delays do not add
        // up.
        final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

        if (millisLeft <= 0) {
          onFinish();
        } else {
          long lastTickStart = SystemClock.elapsedRealtime();
          onTick(millisLeft);

          // take into account user's onTick taking time to execute
          long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
          long delay;

          // Within the last interval, wait only for what remains so onFinish lands on the
          // deadline. For example, 400 ms left and a 50 ms onTick gives 350.
          if (millisLeft < countDownInterval) {
            // just delay until done
            delay = millisLeft - lastTickDuration;

            // special case: user's onTick took more than interval to
            // complete, trigger onFinish without delay
            if (delay < 0) delay = 0;
          } else {
            // Interval 1000 and a 2300 ms onTick gives -1300, then -300, then 700: missed ticks
            // are dropped and the cadence is kept.
            delay = countDownInterval - lastTickDuration;

            // special case: user's onTick took more than interval to
            // complete, skip to next interval
            while (delay < 0) delay += countDownInterval;
          }

          // Only this branch reposts; after onFinish nothing is queued, so the chain stops.
          sendMessageDelayed(obtainMessage(1), delay);
        }
      }
    }
  };
}
