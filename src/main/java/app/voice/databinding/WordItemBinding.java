/*
 * Wraps the word item layout, a LinearLayout root with one TextView, and keeps both as final
 * fields. inflate builds the tree and passes it to bind, which checks the single id and throws at
 * once instead of using a labeled block. It implements BindingBase, whose getRoot it overrides.
 */
package app.voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import binding.BindingBase;
import androidx.viewbinding.ViewBindings;

import com.talbeno.voice.R;

public final class WordItemBinding implements BindingBase {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView wordText;

  public WordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView wordText) {
    this.root = rootView;
    this.wordText = wordText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching is done below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lib_voice_word_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordItemBinding bind(@NonNull View rootView) {
    int id = R.id.tv_word;
    TextView wordText = ViewBindings.findChildViewById(rootView, id);
    if (wordText == null) {
      // A tree without tv_word fails here with a message naming tv_word's full resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a LinearLayout root; any other root type throws ClassCastException.
    return new WordItemBinding((LinearLayout) rootView, wordText);
  }
}
