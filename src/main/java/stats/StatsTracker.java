package stats;

import android.os.SystemClock;

/**
 * Marks when the class started (the notice dialog of the lesson screen).
 */
public final class StatsTracker {

    private static final StatsTracker INSTANCE = new StatsTracker();

    public long startTime;

    public static StatsTracker getInstance() {
        return INSTANCE;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }
}
