package model;

/**
 * One choice of a list (a wheel or a sheet): the name shown and the value it stands for.
 */
public class ListItem {
    public String name;
    public String value;

    public ListItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * The text shown for the item, which is its name.
     */
    public String getText() {
        return name;
    }
}
