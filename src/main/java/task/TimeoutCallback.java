package task;

/**
 * A task handed to AppState.dispatcher (execute, submit, dispatch), which runs it through run().
 * Each task overrides the step it names, execute(), onRun(), upload() or run() itself; run() calls
 * the three steps in that order, and those not overridden do nothing.
 */
public interface TimeoutCallback extends Runnable {

  default void execute() {
  }

  default void onRun() {
  }

  default void upload() {
  }

  @Override
  default void run() {
    execute();
    onRun();
    upload();
  }
}
