package permissiondata;

import model.ColorItem;

/**
 * The permission item AppWebActivity builds: the same thing as ColorItem.
 */
public class PermissionItem extends ColorItem {
    public PermissionItem(String permission, String label, int iconRes, String summary) {
        super(permission, label, iconRes, summary);
    }
}
