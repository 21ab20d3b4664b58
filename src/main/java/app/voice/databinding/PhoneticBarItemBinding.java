/*
 * Gives typed access to the root RelativeLayout and the three TextViews of one phonetic bar item
 * layout, so callers avoid repeated id lookups. An instance is built through inflate, which
 * creates the view tree, or through bind, which wraps a tree that already exists; inflate always
 * ends in bind. bind resolves the three ids in a fixed order and throws as soon as one is absent,
 * so a returned instance always has all four views. The fields are final and set once in the
 * constructor.
 */
package app.voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbeno.voice.R;

public final class PhoneticBarItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView textCl1;

  @NonNull
  public final TextView textCl2;

  @NonNull
  public final TextView textCl3;

  public PhoneticBarItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView textCl1,
      @NonNull TextView textCl2, @NonNull TextView textCl3) {
    this.root = rootView;
    this.textCl1 = textCl1;
    this.textCl2 = textCl2;
    this.textCl3 = textCl3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhoneticBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneticBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here so the inflater never attaches the view while parent can still supply
    // layout parameters; attaching is done by hand below, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lib_voice_phonetic_bar_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneticBarItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_cl_1;
      TextView textCl1 = ViewBindings.findChildViewById(rootView, id);
      if (textCl1 == null) {
        break missingId;
      }

      id = R.id.tv_cl_2;
      TextView textCl2 = ViewBindings.findChildViewById(rootView, id);
      if (textCl2 == null) {
        break missingId;
      }

      id = R.id.tv_cl_3;
      TextView textCl3 = ViewBindings.findChildViewById(rootView, id);
      if (textCl3 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new PhoneticBarItemBinding((RelativeLayout) rootView, textCl1, textCl2, textCl3);
    }
    // Reached only through a break, so id holds the first unresolved id; for example, if tv_cl_1
    // and tv_cl_2 are found but tv_cl_3 is not, the message ends with the full resource name of
    // tv_cl_3. The local variable may share the label's name because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
