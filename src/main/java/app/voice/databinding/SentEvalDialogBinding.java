/*
 * Gives typed access to the sentence evaluation dialog's root LinearLayout and seventeen views
 * inside it, including three panels, a tab bar with two tab buttons, an indicator, two
 * RecyclerViews and several score texts. inflate builds the layout, optionally adds it to a
 * parent, and passes the tree to bind; bind can also wrap a tree created elsewhere. bind checks
 * every id in a fixed order and stops at the first one not found, reporting it by resource name in
 * a NullPointerException. Only a tree that contains all ids produces an instance, and its final
 * fields stay fixed afterwards.
 */
package app.voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbeno.ffui.view.AUIImageView;
import com.talbeno.ffui.view.AUITextView;
import com.talbeno.voice.R;
import com.talbeno.voice.indicator.IndicatorView;

public final class SentEvalDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AUITextView playerAudioButton;

  @NonNull
  public final AUITextView tabFayinButton;

  @NonNull
  public final AUITextView tabPingfenButton;

  @NonNull
  public final IndicatorView indicatorDot;

  @NonNull
  public final AUIImageView closeDialogImage;

  @NonNull
  public final LinearLayout panel1;

  @NonNull
  public final ConstraintLayout panel2;

  @NonNull
  public final LinearLayout panel3;

  @NonNull
  public final RecyclerView phoneticRecycler;

  @NonNull
  public final RecyclerView wordRecycler;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final TextView fluencyText;

  @NonNull
  public final TextView integrityText;

  @NonNull
  public final TextView overallText;

  @NonNull
  public final TextView pronunciationText;

  @NonNull
  public final TextView wordDescText;

  @NonNull
  public final TextView wordScoresText;

  /**
   * The constructor trusts its arguments; bind is the caller that ensures each view exists, so any
   * other caller must pass non-null views of the declared types.
   */
  public SentEvalDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AUITextView playerAudioButton, @NonNull AUITextView tabFayinButton,
      @NonNull AUITextView tabPingfenButton, @NonNull IndicatorView indicatorDot,
      @NonNull AUIImageView closeDialogImage, @NonNull LinearLayout panel1,
      @NonNull ConstraintLayout panel2, @NonNull LinearLayout panel3,
      @NonNull RecyclerView phoneticRecycler, @NonNull RecyclerView wordRecycler,
      @NonNull LinearLayout tabBar, @NonNull TextView fluencyText, @NonNull TextView integrityText,
      @NonNull TextView overallText, @NonNull TextView pronunciationText,
      @NonNull TextView wordDescText, @NonNull TextView wordScoresText) {
    this.root = rootView;
    this.playerAudioButton = playerAudioButton;
    this.tabFayinButton = tabFayinButton;
    this.tabPingfenButton = tabPingfenButton;
    this.indicatorDot = indicatorDot;
    this.closeDialogImage = closeDialogImage;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.panel3 = panel3;
    this.phoneticRecycler = phoneticRecycler;
    this.wordRecycler = wordRecycler;
    this.tabBar = tabBar;
    this.fluencyText = fluencyText;
    this.integrityText = integrityText;
    this.overallText = overallText;
    this.pronunciationText = pronunciationText;
    this.wordDescText = wordDescText;
    this.wordScoresText = wordScoresText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SentEvalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and never attaches, so the inflated root has no layout parameters from a
    // container until one is added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SentEvalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so parent only shapes layout parameters; the optional attach
    // happens by hand on the next lines.
    View root = inflater.inflate(R.layout.lib_voice_sent_eval_dialog, parent, false);
    if (attachToParent) {
      // Runs before bind, so a parent may already hold the new view when bind then throws for a
      // missing id; a true flag with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SentEvalDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked from btn_player_audio through tv_word_scores in this order; a miss breaks
      // out at once, leaving id set to that id and skipping every later lookup.
      id = R.id.btn_player_audio;
      AUITextView playerAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (playerAudioButton == null) {
        break missingId;
      }

      id = R.id.btn_tab_fayin;
      AUITextView tabFayinButton = ViewBindings.findChildViewById(rootView, id);
      if (tabFayinButton == null) {
        break missingId;
      }

      id = R.id.btn_tab_pingfen;
      AUITextView tabPingfenButton = ViewBindings.findChildViewById(rootView, id);
      if (tabPingfenButton == null) {
        break missingId;
      }

      id = R.id.indicator_dot;
      // The generic lookup takes its type from this variable, so a view under indicator_dot that
      // is not an IndicatorView throws ClassCastException here instead of being treated as
      // missing.
      IndicatorView indicatorDot = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDot == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      AUIImageView closeDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogImage == null) {
        break missingId;
      }

      id = R.id.ll_panel_1;
      LinearLayout panel1 = ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = R.id.ll_panel_2;
      ConstraintLayout panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = R.id.ll_panel_3;
      LinearLayout panel3 = ViewBindings.findChildViewById(rootView, id);
      if (panel3 == null) {
        break missingId;
      }

      id = R.id.rv_phonetic;
      RecyclerView phoneticRecycler = ViewBindings.findChildViewById(rootView, id);
      if (phoneticRecycler == null) {
        break missingId;
      }

      id = R.id.rv_word;
      RecyclerView wordRecycler = ViewBindings.findChildViewById(rootView, id);
      if (wordRecycler == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tv_fluency;
      TextView fluencyText = ViewBindings.findChildViewById(rootView, id);
      if (fluencyText == null) {
        break missingId;
      }

      id = R.id.tv_integrity;
      TextView integrityText = ViewBindings.findChildViewById(rootView, id);
      if (integrityText == null) {
        break missingId;
      }

      id = R.id.tv_overall;
      TextView overallText = ViewBindings.findChildViewById(rootView, id);
      if (overallText == null) {
        break missingId;
      }

      id = R.id.tv_pronunciation;
      TextView pronunciationText = ViewBindings.findChildViewById(rootView, id);
      if (pronunciationText == null) {
        break missingId;
      }

      id = R.id.tv_word_desc;
      TextView wordDescText = ViewBindings.findChildViewById(rootView, id);
      if (wordDescText == null) {
        break missingId;
      }

      id = R.id.tv_word_scores;
      TextView wordScoresText = ViewBindings.findChildViewById(rootView, id);
      if (wordScoresText == null) {
        break missingId;
      }

      // Reached only after all seventeen views are found; the cast requires a LinearLayout root,
      // and arguments must match the constructor's order, as panel2 is a ConstraintLayout between
      // two LinearLayouts.
      return new SentEvalDialogBinding((LinearLayout) rootView, playerAudioButton, tabFayinButton,
          tabPingfenButton, indicatorDot, closeDialogImage, panel1, panel2, panel3, phoneticRecycler,
          wordRecycler, tabBar, fluencyText, integrityText, overallText, pronunciationText,
          wordDescText, wordScoresText);
    }
    // id names the first lookup that failed; for example, if every view through tv_word_desc is
    // present but tv_word_scores is not, the message ends with tv_word_scores's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
