package model;

import java.io.Serializable;

/**
 * One runtime permission to ask for, as the explanation list shows it: the permission name, its
 * label (also the list title), an icon and what the app needs it for.
 */
public class ColorItem implements Serializable {
    public String permission;
    public String label;
    public String title;
    public int iconRes;
    public String summary;

    public ColorItem(String permission, String label, int iconRes, String summary) {
        this.permission = permission;
        this.label = label;
        this.title = label;
        this.iconRes = iconRes;
        this.summary = summary;
    }
}
