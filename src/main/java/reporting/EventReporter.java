package reporting;

/**
 * Collects the app's notable events (tag, text) and writes them out as one report on flush.
 */
public interface EventReporter {
    void report(String tag, String event);

    void reset();

    void flush();
}
