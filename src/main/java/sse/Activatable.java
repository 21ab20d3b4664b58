package sse;

/**
 * A running request (an SSE stream) that can tell whether it is still open.
 */
public interface Activatable {
    boolean isActive();
}
