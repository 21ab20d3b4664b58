/*
 * Shows a list of words as toggleable items and tracks which positions are selected in a
 * position-to-word map. A click toggles that position, redraws every row and then calls the click
 * listener. selectAll and clearSelection change the map in bulk.
 */
package chat.message.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.voice.databinding.WordItemBinding;
import ui.adapter.SimpleBindingAdapter;
import ui.adapter.SimpleBindingAdapter.BindingViewHolder;
import app.util.CollectionUtils;

public class WordSelectAdapter extends SimpleBindingAdapter<String, WordItemBinding> {
    /**
     * Keyed by adapter position, so the selection follows positions, not word values.
     */
    public ArrayMap<Integer, String> selectedItems = new ArrayMap<>();

    public WordSelectAdapter(Context context, List<String> items) {
        super(context, items);
    }

    /**
     * Walks the positions in order over a copy of the map and joins the selected words with
     * spaces, adding a space after each selected word that is not at the last position. Example:
     * for words a, b and c with 0 and 1 selected, the result is "a b " with a trailing space.
     */
    public String getSelectedText() {
        final ArrayMap<Integer, String> copyedMap = new ArrayMap<>(selectedItems);
        StringBuffer sb = new StringBuffer();
        int selectedCount = 0;
        final int size = getItemCount();
        for (int i = 0; i < size; i++) {
            String text = copyedMap.get(i);
            if (text != null) {
                sb.append(text);
                selectedCount += 1;
                if (i + 1 < size && selectedCount >= 1) {
                    sb.append(" ");
                }
            }
        }
        return sb.toString();
    }

    public int getSelectedCount() {
        if (selectedItems.isEmpty()) {
            return 0;
        }
        return selectedItems.size();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void bindItem(WordItemBinding binding, String item, int position) {
        binding.wordText.setText(item);
        binding.wordText.setSelected(selectedItems.containsKey(position));
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View v) {
                if (selectedItems.containsKey(position)) {
                    selectedItems.remove(position);
                } else {
                    selectedItems.put(position, item);
                }
                // Redraws all rows so each item's selected state matches the map.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(v, position, item);
                }
            }
        });
    }
    
    public void selectAll() {
        final int size = getItemCount();
        for (int i = 0; i < size; i++) {
            selectedItems.put(i, items.get(i));
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Skips the redraw when nothing was selected.
        if (CollectionUtils.hasEntries(selectedItems)) {
            selectedItems.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public BindingViewHolder<WordItemBinding> createBindingHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        WordItemBinding binding = WordItemBinding.inflate(getInflater());
        return new BindingViewHolder<>(binding);
    }
}
