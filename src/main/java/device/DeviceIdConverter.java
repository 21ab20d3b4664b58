package device;

/**
 * The app's device id from the id the UTDevice SDK gives: trimmed, "" when there is none.
 */
public final class DeviceIdConverter {

    public static String convert(String utdid) {
        return utdid == null ? "" : utdid.trim();
    }
}
