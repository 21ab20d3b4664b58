/*
 * Holds typed references to the practice dialog's root LinearLayout and seventeen views inside it:
 * three panels, a title bar, image buttons, a wave view and several score and tip texts. A caller
 * gets an instance either from inflate, which builds the layout and may add it to a parent, or
 * from bind, which wraps an existing tree. bind resolves every id in one fixed sequence inside a
 * labeled block and turns the first miss into a NullPointerException carrying that id's resource
 * name. Because every field is final and checked before construction, code holding an instance can
 * use each view without null checks.
 */
package app.voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbeno.ffui.view.AUIImageView;
import com.talbeno.ffui.view.AUITextView;
import com.talbeno.ffui.view.AUIWaveView;
import com.talbeno.voice.R;
import com.gitee.dranotro.clip.ClipRelativeLayout;

public final class PracticeDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ClipRelativeLayout clipLayout;

  @NonNull
  public final AUIImageView audioPlayImage;

  @NonNull
  public final AUIImageView closeDialogImage;

  @NonNull
  public final AUIImageView micRecordImage;

  @NonNull
  public final AUIImageView recordPlayImage;

  @NonNull
  public final ConstraintLayout panel1;

  @NonNull
  public final LinearLayout panel2;

  @NonNull
  public final RelativeLayout panel2TitleBar;

  @NonNull
  public final RelativeLayout panel3;

  @NonNull
  public final AUIWaveView spreadRecord;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView fluencyText;

  @NonNull
  public final TextView integrityText;

  @NonNull
  public final TextView overallText;

  @NonNull
  public final TextView pronunciationText;

  @NonNull
  public final AUITextView recordTipText;

  @NonNull
  public final TextView wordText;

  public PracticeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ClipRelativeLayout clipLayout, @NonNull AUIImageView audioPlayImage,
      @NonNull AUIImageView closeDialogImage, @NonNull AUIImageView micRecordImage,
      @NonNull AUIImageView recordPlayImage, @NonNull ConstraintLayout panel1,
      @NonNull LinearLayout panel2, @NonNull RelativeLayout panel2TitleBar,
      @NonNull RelativeLayout panel3, @NonNull AUIWaveView spreadRecord,
      @NonNull TextView dialogTitle, @NonNull TextView fluencyText, @NonNull TextView integrityText,
      @NonNull TextView overallText, @NonNull TextView pronunciationText,
      @NonNull AUITextView recordTipText, @NonNull TextView wordText) {
    this.root = rootView;
    this.clipLayout = clipLayout;
    this.audioPlayImage = audioPlayImage;
    this.closeDialogImage = closeDialogImage;
    this.micRecordImage = micRecordImage;
    this.recordPlayImage = recordPlayImage;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.panel2TitleBar = panel2TitleBar;
    this.panel3 = panel3;
    this.spreadRecord = spreadRecord;
    this.dialogTitle = dialogTitle;
    this.fluencyText = fluencyText;
    this.integrityText = integrityText;
    this.overallText = overallText;
    this.pronunciationText = pronunciationText;
    this.recordTipText = recordTipText;
    this.wordText = wordText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PracticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is inflated without layout parameters
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters while leaving the
    // choice to attach to the flag handled below.
    View root = inflater.inflate(R.layout.lib_voice_practice_dialog, parent, false);
    if (attachToParent) {
      // Attaching is done only after inflation and before binding; with attachToParent true a null
      // parent would fail at this call.
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails in bind even after
    // the view has been added to parent.
    return bind(root);
  }

  @NonNull
  public static PracticeDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order listed, from clip_layout through tv_word; the first miss ends the
      // block, so ids after it are never searched.
      id = R.id.clip_layout;
      ClipRelativeLayout clipLayout = ViewBindings.findChildViewById(rootView, id);
      if (clipLayout == null) {
        break missingId;
      }

      id = R.id.iv_audio_play;
      AUIImageView audioPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayImage == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      AUIImageView closeDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogImage == null) {
        break missingId;
      }

      id = R.id.iv_mic_record;
      AUIImageView micRecordImage = ViewBindings.findChildViewById(rootView, id);
      if (micRecordImage == null) {
        break missingId;
      }

      id = R.id.iv_record_play;
      AUIImageView recordPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (recordPlayImage == null) {
        break missingId;
      }

      id = R.id.ll_panel_1;
      // findChildViewById is generic and takes its type from this variable; a view of another
      // class under ll_panel_1 fails here with ClassCastException rather than reaching the break.
      ConstraintLayout panel1 = ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = R.id.ll_panel_2;
      LinearLayout panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = R.id.ll_panel_2_title_bar;
      RelativeLayout panel2TitleBar = ViewBindings.findChildViewById(rootView, id);
      if (panel2TitleBar == null) {
        break missingId;
      }

      id = R.id.ll_panel_3;
      RelativeLayout panel3 = ViewBindings.findChildViewById(rootView, id);
      if (panel3 == null) {
        break missingId;
      }

      id = R.id.spread_record;
      AUIWaveView spreadRecord = ViewBindings.findChildViewById(rootView, id);
      if (spreadRecord == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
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

      id = R.id.tv_record_tip;
      AUITextView recordTipText = ViewBindings.findChildViewById(rootView, id);
      if (recordTipText == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView wordText = ViewBindings.findChildViewById(rootView, id);
      if (wordText == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast needs the layout's root to be a
      // LinearLayout, and the arguments must keep the constructor's parameter order.
      return new PracticeDialogBinding((LinearLayout) rootView, clipLayout, audioPlayImage,
          closeDialogImage, micRecordImage, recordPlayImage, panel1, panel2, panel2TitleBar,
          panel3, spreadRecord, dialogTitle, fluencyText, integrityText, overallText,
          pronunciationText, recordTipText, wordText);
    }
    // id is whatever was assigned before the failing lookup; for example, if everything through
    // tv_pronunciation is found but tv_record_tip is not, the message ends with tv_record_tip's
    // full resource name and tv_word is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
