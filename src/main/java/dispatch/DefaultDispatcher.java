package dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The main-thread Handler and a pool of background threads behind AppState.dispatcher.
 */
public class DefaultDispatcher implements Dispatcher {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor;

    public DefaultDispatcher() {
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "dispatcher-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public void post(Runnable task) {
        mainHandler.post(task);
    }

    @Override
    public void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    @Override
    public void remove(Runnable task) {
        mainHandler.removeCallbacks(task);
    }

    @Override
    public void removeCallbacks(Runnable task) {
        mainHandler.removeCallbacks(task);
    }

    @Override
    public void runOnMain(Runnable task) {
        runNow(task);
    }

    @Override
    public void runOnMainThread(Runnable task) {
        runNow(task);
    }

    /**
     * Runs the task at once when called on the main thread, else posts it there.
     */
    @Override
    public void runNow(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Posts the task to the main thread: the action queue runs its UI-thread actions and their
     * onFinish through execute (TaskQueue.run, Action.finish), and those touch views and players.
     */
    @Override
    public void execute(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Waits on the main thread's clock, then runs the task there.
     */
    @Override
    public void executeDelayed(final Runnable task, long delayMillis) {
        mainHandler.postDelayed(() -> execute(task), delayMillis);
    }

    /**
     * Posts the task to the main thread, in order: the lesson socket hands each text frame to
     * the lesson screen through dispatch, and the screen updates its views with it.
     */
    @Override
    public void dispatch(Runnable task) {
        mainHandler.post(task);
    }

    @Override
    public void submit(Runnable task) {
        executor.execute(task);
    }

    @Override
    public void runAsync(Runnable task) {
        executor.execute(task);
    }

    @Override
    public void runInBackground(Runnable task) {
        executor.execute(task);
    }
}
