package tag;

/**
 * One posted notification kept under a tag by NotificationRegistry.
 */
public class TaggedNotification {
    public final int id;

    public TaggedNotification(int id) {
        this.id = id;
    }
}
