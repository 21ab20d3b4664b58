/*
 * Wraps the views of the chat_dialog_english_option layout in final typed fields. Unlike the two
 * talk bindings, its root is a LinearLayout. inflate builds the tree and passes it to bind, which
 * checks fifteen child ids in a fixed order and reports the first missing one by resource name.
 * Only when all are present does bind call the constructor, casting the root to LinearLayout.
 */
package chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.BindingBase;
import binding.ViewLookup;

import com.talbeno.chat.R;
import com.talbeno.ffui.view.AUIImageView;

public final class ChatDialogEnglishOptionBinding implements BindingBase {
  /**
   * Top view of the layout, cast from the view given to bind and returned by getRoot.
   */
  public final LinearLayout root;

  public final AUIImageView ivClose;

  public final AUIImageView ivMeiPlayer;

  public final AUIImageView ivMeiSentPlayer;

  public final AUIImageView ivWorkCollection;

  public final AUIImageView ivYingPlayer;

  public final HorizontalScrollView llPlayer;

  public final RelativeLayout loadLayout;

  public final ProgressBar progressBarLoad;

  public final RelativeLayout retryLayout;

  public final TextView tvMei;

  public final TextView tvRetry;

  public final TextView tvWork;

  public final TextView tvWorkInfo;

  public final TextView tvYing;

  public final RelativeLayout workLayout;

  /**
   * Arguments must follow this exact order. tvMei, tvRetry, tvWork, tvWorkInfo and tvYing are five
   * TextView parameters in a row, so swapping two of them compiles without complaint and binds the
   * wrong views.
   */
  public ChatDialogEnglishOptionBinding(LinearLayout root, AUIImageView ivClose,
      AUIImageView ivMeiPlayer, AUIImageView ivMeiSentPlayer, AUIImageView ivWorkCollection,
      AUIImageView ivYingPlayer, HorizontalScrollView llPlayer, RelativeLayout loadLayout,
      ProgressBar progressBarLoad, RelativeLayout retryLayout, TextView tvMei, TextView tvRetry,
      TextView tvWork, TextView tvWorkInfo, TextView tvYing, RelativeLayout workLayout) {
    this.root = root;
    this.ivClose = ivClose;
    this.ivMeiPlayer = ivMeiPlayer;
    this.ivMeiSentPlayer = ivMeiSentPlayer;
    this.ivWorkCollection = ivWorkCollection;
    this.ivYingPlayer = ivYingPlayer;
    this.llPlayer = llPlayer;
    this.loadLayout = loadLayout;
    this.progressBarLoad = progressBarLoad;
    this.retryLayout = retryLayout;
    this.tvMei = tvMei;
    this.tvRetry = tvRetry;
    this.tvWork = tvWork;
    this.tvWorkInfo = tvWorkInfo;
    this.tvYing = tvYing;
    this.workLayout = workLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root into
   * a hierarchy itself.
   */
  public static ChatDialogEnglishOptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is called on it directly.
   */
  public static ChatDialogEnglishOptionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching stays false so the inflated layout root, not parent, is what bind receives. A
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.chat_dialog_english_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null lookup leads to NullPointerException. A view of another type at one of these ids, or a
   * root that is not a LinearLayout, leads to ClassCastException instead.
   */
  public static ChatDialogEnglishOptionBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // On a break, id still holds the lookup that failed and control skips to the throw. If
    // iv_close is absent, it is reported and none of the later ids are checked at all.
    missingId: {
      id = R.id.iv_close;
      AUIImageView ivClose = (AUIImageView) ViewLookup.findChildView(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_mei_player;
      AUIImageView ivMeiPlayer = (AUIImageView) ViewLookup.findChildView(rootView, id);
      if (ivMeiPlayer == null) {
        break missingId;
      }

      id = R.id.iv_mei_sent_player;
      AUIImageView ivMeiSentPlayer = (AUIImageView) ViewLookup.findChildView(rootView, id);
      if (ivMeiSentPlayer == null) {
        break missingId;
      }

      id = R.id.iv_work_collection;
      AUIImageView ivWorkCollection = (AUIImageView) ViewLookup.findChildView(rootView, id);
      if (ivWorkCollection == null) {
        break missingId;
      }

      id = R.id.iv_ying_player;
      AUIImageView ivYingPlayer = (AUIImageView) ViewLookup.findChildView(rootView, id);
      if (ivYingPlayer == null) {
        break missingId;
      }

      // The view under ll_player is cast to HorizontalScrollView. A view of any other type there
      // fails with ClassCastException, not with the missing-view message.
      id = R.id.ll_player;
      HorizontalScrollView llPlayer = (HorizontalScrollView) ViewLookup.findChildView(rootView, id);
      if (llPlayer == null) {
        break missingId;
      }

      id = R.id.load_layout;
      RelativeLayout loadLayout = (RelativeLayout) ViewLookup.findChildView(rootView, id);
      if (loadLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_load;
      ProgressBar progressBarLoad = (ProgressBar) ViewLookup.findChildView(rootView, id);
      if (progressBarLoad == null) {
        break missingId;
      }

      id = R.id.retry_layout;
      RelativeLayout retryLayout = (RelativeLayout) ViewLookup.findChildView(rootView, id);
      if (retryLayout == null) {
        break missingId;
      }

      id = R.id.tv_mei;
      TextView tvMei = (TextView) ViewLookup.findChildView(rootView, id);
      if (tvMei == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = (TextView) ViewLookup.findChildView(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_work;
      TextView tvWork = (TextView) ViewLookup.findChildView(rootView, id);
      if (tvWork == null) {
        break missingId;
      }

      id = R.id.tv_work_info;
      TextView tvWorkInfo = (TextView) ViewLookup.findChildView(rootView, id);
      if (tvWorkInfo == null) {
        break missingId;
      }

      id = R.id.tv_ying;
      TextView tvYing = (TextView) ViewLookup.findChildView(rootView, id);
      if (tvYing == null) {
        break missingId;
      }

      id = R.id.work_layout;
      RelativeLayout workLayout = (RelativeLayout) ViewLookup.findChildView(rootView, id);
      if (workLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups passed. The root cast to LinearLayout is done last.
      return new ChatDialogEnglishOptionBinding((LinearLayout) rootView, ivClose, ivMeiPlayer,
          ivMeiSentPlayer, ivWorkCollection, ivYingPlayer, llPlayer, loadLayout, progressBarLoad,
          retryLayout, tvMei, tvRetry, tvWork, tvWorkInfo, tvYing, workLayout);
    }
    // The numeric id becomes a resource name of the form package:type/entry, for example ending in
    // id/work_layout, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
