/*
 * Wraps one phonetic item layout, exposing its RelativeLayout root and three TextViews as final
 * fields. Both inflate overloads build the tree and pass it to bind, and bind looks up tv_cl_1,
 * tv_cl_2 and tv_cl_3 in that order, stopping at the first one missing. The views are found once
 * and kept for the life of the instance, so later code reads fields instead of searching the tree
 * again.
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

public final class PhoneticItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView textCl1;

  @NonNull
  public final TextView textCl2;

  @NonNull
  public final TextView textCl3;

  public PhoneticItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView textCl1,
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
  public static PhoneticItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneticItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters only; attaching is left to the next step, which
    // calls addView on parent and so needs it non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lib_voice_phonetic_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneticItemBinding bind(@NonNull View rootView) {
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

      // This line is reached only when all three lookups succeed; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new PhoneticItemBinding((RelativeLayout) rootView, textCl1, textCl2, textCl3);
    }
    // id still holds the value set just before the failing lookup, so a tree lacking only tv_cl_2
    // yields a message naming tv_cl_2's resource name, and tv_cl_3 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
