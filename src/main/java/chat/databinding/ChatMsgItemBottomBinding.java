/*
 * Binds chat_msg_item_bottom, whose root is the only view referenced. bind looks up no children
 * and stores the same RelativeLayout as both root and container. Only the three-argument inflate
 * exists here.
 */
package chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import binding.BindingBase;

import com.talbeno.chat.R;

public final class ChatMsgItemBottomBinding implements BindingBase {
  public final RelativeLayout root;

  public final RelativeLayout container;

  public ChatMsgItemBottomBinding(RelativeLayout root, RelativeLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static ChatMsgItemBottomBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_msg_item_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatMsgItemBottomBinding bind(View rootView) {
    // Checked explicitly because, with no lookups, the first use of rootView is the cast below,
    // and a cast lets null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout container = (RelativeLayout) rootView;

    // The same object is passed twice, so root and container are one view, and changes made
    // through either field affect both.
    return new ChatMsgItemBottomBinding(container, container);
  }
}
