package dispatch;

/**
 * Runs the app's tasks: post, postDelayed, runOnMain, runOnMainThread, runNow, execute,
 * executeDelayed and dispatch on the main thread; submit, runAsync and runInBackground on a
 * background thread.
 */
public interface Dispatcher {
    void post(Runnable task);

    void postDelayed(Runnable task, long delayMillis);

    void remove(Runnable task);

    void removeCallbacks(Runnable task);

    void runOnMain(Runnable task);

    void runOnMainThread(Runnable task);

    void runNow(Runnable task);

    void execute(Runnable task);

    void executeDelayed(Runnable task, long delayMillis);

    void dispatch(Runnable task);

    void submit(Runnable task);

    void runAsync(Runnable task);

    void runInBackground(Runnable task);
}
