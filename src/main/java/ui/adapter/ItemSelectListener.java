/*
 * Callback for a list selection, given the chosen position and item.
 */
package ui.adapter;

public interface ItemSelectListener<T> {
void onSelect(int index, T model);
}
