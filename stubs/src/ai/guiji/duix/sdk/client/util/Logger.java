// Stand-in for the DUIX digital-human SDK (ai.guiji.duix, not served): the SDK's log switch.
package ai.guiji.duix.sdk.client.util;

public final class Logger {
    public static boolean enabled;

    private Logger() {
    }

    public static void debugEnable(boolean enable) {
        enabled = enable;
    }
}
