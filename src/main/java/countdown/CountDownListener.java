package countdown;

/**
 * Both callbacks come from ListenerCountDownTimer, and only when a listener is set.
 */
public interface CountDownListener {

  /**
   * Callback fired on regular interval.
   * @param millisUntilFinished The amount of time until finished.
   */
  void onTick(long millisUntilFinished);

  /**
   * Callback fired when the time is up.
   */
  void onFinish();
}
