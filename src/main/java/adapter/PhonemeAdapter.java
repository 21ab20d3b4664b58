/*
 * Shows one evaluated word as a list: a header row at position 0, then either phoneme rows from
 * data or spelling-chunk rows from phonics, depending on the expanded flag. getItemCount,
 * getItemViewType and onBindViewHolder all read that flag. expand, collapse and setPhonics change
 * what is shown only once the adapter is notified, because they do not notify it themselves.
 * Holder wraps either binding, and onBindViewHolder tells the two row kinds apart by the binding's
 * class.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbeno.voice.R;
import com.talbeno.voice.entity.WordPhonemeItem;
import com.talbeno.voice.entity.WordPhonicItem;

import java.util.ArrayList;
import java.util.List;

import app.voice.databinding.PhoneticBarItemBinding;
import app.voice.databinding.PhoneticItemBinding;

/**
 * The breakdown of one evaluated word. Row 0 is the title bar. Expanded, the rows are the word's
 * phonemes with how each was read; collapsed, they are its spelling chunks with their scores.
 */
public class PhonemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    public List<WordPhonemeItem> data;
    public List<WordPhonicItem> phonics = new ArrayList<>();
    public boolean expanded = true;

    public PhonemeAdapter(Context context, List<WordPhonemeItem> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setData(List<WordPhonemeItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * A null list becomes an empty one, so the collapsed view then has one row, the header alone.
     */
    public void setPhonics(List<WordPhonicItem> phonics) {
        this.phonics = phonics != null ? phonics : new ArrayList<>();
    }

    /**
     * Only flips the flag; the row count also changes. For example, 5 data items and 3 phonics
     * give 5 rows expanded and 4 collapsed, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void expand() {
        expanded = true;
    }

    public void collapse() {
        expanded = false;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and appears only at position 0; every other row is type 1, and
        // onCreateViewHolder inflates the matching binding for each type.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // data holds the blank title item at 0, then the phonemes
        return expanded ? data.size() : 1 + phonics.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new Holder<>(PhoneticBarItemBinding.inflate(inflater, parent, false));
        }
        return new Holder<>(PhoneticItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object binding = ((Holder<?>) holder).binding;
        if (binding instanceof PhoneticBarItemBinding) {
            PhoneticBarItemBinding bar = (PhoneticBarItemBinding) binding;
            // The three header labels change with the mode, so they describe the columns that the
            // rows below currently show.
            bar.textCl1.setText(expanded ? R.string.lib_voice_phoneme : R.string.lib_voice_phonic);
            bar.textCl2.setText(expanded ? R.string.lib_voice_read_type : R.string.lib_voice_score);
            bar.textCl3.setText(expanded ? R.string.lib_voice_read_ok : R.string.lib_voice_read_level);
            return;
        }
        PhoneticItemBinding row = (PhoneticItemBinding) binding;
        if (expanded) {
            // Position n reads data index n directly, because index 0 is reserved for the header
            // slot.
            WordPhonemeItem item = data.get(position);
            row.textCl1.setText(item.toPronunciation());
            row.textCl2.setText(item.toType());
            row.textCl3.setText(item.isReadTypeOK() ? "\u2713" : "\u2717");
        } else {
            // phonics has no header entry, so row n shows phonics item n-1.
            WordPhonicItem item = phonics.get(position - 1);
            // A missing or non-numeric overall value parses to 0 and is graded poor. Examples: 85
            // is good, 70 is fair and 59 is poor.
            int score = parse(item.getOverall());
            row.textCl1.setText(item.getSpell());
            row.textCl2.setText(item.getOverall());
            row.textCl3.setText(score >= 80 ? R.string.lib_voice_level_good : score >= 60
                    ? R.string.lib_voice_level_fair : R.string.lib_voice_level_poor);
        }
    }

    /**
     * Any exception gives 0, whether the value is null, empty, or not an integer (such as "85.5").
     */
    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The holder is generic over the binding type, so one holder class serves both the header
     * layout and the row layout.
     */
    public static class Holder<B extends androidx.viewbinding.ViewBinding> extends RecyclerView.ViewHolder {
        public final B binding;

        public Holder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
