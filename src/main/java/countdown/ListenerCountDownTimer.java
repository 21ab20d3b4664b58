package countdown;

import android.os.CountDownTimer;

/**
 * Forwards ticks and finish to a listener; with a null listener both are dropped.
 */
public class ListenerCountDownTimer extends CountDownTimer {
  public CountDownListener listener;

  /**
   * @param millisInFuture
   *      The number of millis in the future from the call to {@link #start()}
   *      until the countdown is done and {@link #onFinish()} is called.
   * @param countDownInterval
   *      The interval along the way to receive
   *      {@link #onTick(long)} callbacks.
   */
  public ListenerCountDownTimer(long millisInFuture, long countDownInterval, CountDownListener listener) {
    // Both values are in milliseconds.
    super(millisInFuture, countDownInterval);
    this.listener = listener;
  }

  @Override
  public void onFinish() {
    if (listener != null) {
      listener.onFinish();
    }
  }

  @Override
  public void onTick(long millisUntilFinished) {
    if (listener != null) {
      listener.onTick(millisUntilFinished);
    }
  }
}
