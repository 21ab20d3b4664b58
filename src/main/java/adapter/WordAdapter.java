/*
 * Binds each EvalWordItem's word into a row and marks the row whose index equals selected. A tap
 * stores that row's position, rebinds every row so that only the new one is marked, then passes
 * the tapped item to resultCallback if one is set.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talbeno.voice.entity.EvalWordItem;

import java.util.List;

import app.voice.databinding.WordItemBinding;
import callback.result.ResultCallback;
import ui.adapter.SimpleBindingAdapter;

/**
 * The words of an evaluated sentence in a strip; a tapped word is selected and handed to the
 * result callback.
 */
public class WordAdapter extends SimpleBindingAdapter<EvalWordItem, WordItemBinding> {
    /**
     * A position in the list, starting at 0, so the first word is highlighted before any tap.
     */
    public int selected = 0;
    public ResultCallback<EvalWordItem> resultCallback;

    public WordAdapter(Context context, List<EvalWordItem> items) {
        super(context, items);
    }

    public void setOnResultCallback(ResultCallback<EvalWordItem> callback) {
        this.resultCallback = callback;
    }

    @Override
    public BindingViewHolder<WordItemBinding> createBindingHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(WordItemBinding.inflate(getInflater(), parent, false));
    }

    @Override
    public void bindItem(WordItemBinding binding, EvalWordItem item, int position) {
        binding.wordText.setText(item.getWord());
        binding.wordText.setSelected(position == selected);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captured this row's position at bind time. The full rebind that
                // follows clears the old highlight and draws the new one.
                selected = position;
                notifyDataSetChanged();
                if (resultCallback != null) {
                    resultCallback.onResult(item);
                }
            }
        });
    }
}
